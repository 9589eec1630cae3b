/*
 * Shows one fixed-size page of a longer entry list in a GridView. Each local position maps to an
 * index in the full list by adding pageIndex * pageSize.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.ProductListBean;

import java.util.List;

/**
 * One page of the home entry grid: shows the slice all[pageIndex * pageSize ...] of at most
 * pageSize entries, each an icon over a name.
 */
public class MyGridViewAdapter extends BaseAdapter {
    private List<ProductListBean> all;
    private int pageIndex;
    private int pageSize;
    private LayoutInflater inflater;

    public MyGridViewAdapter(Context context, List<ProductListBean> all, int pageIndex, int pageSize) {
        this.all = all;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Example with 10 entries and pageSize 8: page 0 has min(8, 10) = 8 cells, page 1 has
        // min(8, 2) = 2, and a page past the end gets 0 rather than a negative count.
        return Math.max(0, Math.min(pageSize, all.size() - pageIndex * pageSize));
    }

    @Override
    public Object getItem(int position) {
        return all.get(position + pageIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index in the full list, so ids stay distinct across pages.
        return position + pageIndex * pageSize;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_home_grid, parent, false);
        }
        // The icon is a drawable resource id taken from the entry, not a URL.
        ProductListBean bean = (ProductListBean) getItem(position);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(bean.getImgId());
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.getName());
        return view;
    }
}
