/*
 * Turns a list of maps into fixed-size emoji image cells for a grid. getView gets the drawable id
 * through getItemId and stores the emoji code as the view's tag, so a click handler can read the
 * code back from the cell.
 */
package com.daldeto.digitalcampus.parents.code.widget.inputbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;

/**
 * Cells of one emoji page. Each item holds "describe" (the emoji code) and "imageId" (its
 * drawable). getItemId returns the drawable id, and each cell carries the code as its tag.
 */
public class MEmojiAdapter extends BaseAdapter {
    private Context context;
    private List<HashMap<String, Object>> items;

    public MEmojiAdapter(Context context, List<HashMap<String, Object>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Unboxing cast: an item with no "imageId" entry, or with a non-Integer value, throws
        // here.
        return (Integer) items.get(position).get("imageId");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is assumed to be an ImageView made by this adapter; a reused cell keeps its
        // size and scale type and only gets a new image and tag.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // 32 dp converted to pixels; for example, at density 3.0 the cell is 96 by 96 px.
            int size = (int) (32 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        imageView.setImageResource((int) getItemId(position));
        // The tag is set on every call, including reused views, so a recycled cell never carries
        // the code of its earlier position.
        imageView.setTag(items.get(position).get("describe"));
        return imageView;
    }
}
