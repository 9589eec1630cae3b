/*
 * Lists image folders as rows, each showing a cover image, the folder name, an image count and a
 * check mark on the single selected row. getView recycles rows through a ViewHolder stored as the
 * view's tag. setSelectIndex moves the check mark by changing lastSelected and redrawing.
 * getItemViewHeight measures one unattached row so callers can size a list from it.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.ImageFolder;

/**
 * 图片文件夹对应的adapter
 */
public class FolderListAdapter extends BaseListAdapter<ImageFolder> {

    /**
     * Index of the row that shows the check mark; it starts at the first folder.
     */
    private int lastSelected = 0;

    public FolderListAdapter(Activity context) {
        super(context);
    }

    public int getItemViewHeight() {
        View itemView = inflater.inflate(R.layout.adapter_folder_list_item, null);
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so the returned height is the
        // row's natural content height.
        itemView.measure(0, 0);
        return itemView.getMeasuredHeight();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_folder_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ImageFolder folder = mList.get(position);
        holder.tvFolderName.setText(folder.name);
        holder.tvImageCount.setText(mContext.getString(R.string.folder_image_count, folder.images.size()));
        Glide.with(mContext).load(folder.cover.path)
                .into(holder.ivCover);
        // Both branches set visibility because a recycled row keeps whatever state it had for the
        // row it last showed.
        if (lastSelected == position) {
            holder.ivFolderCheck.setVisibility(View.VISIBLE);
        } else {
            holder.ivFolderCheck.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public void setSelectIndex(int i) {
        // Passing the index that is already selected returns early and avoids a full redraw.
        if (lastSelected == i) return;

        lastSelected = i;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return lastSelected;
    }

    static class ViewHolder {
        @Bind(R.id.iv_cover)
        ImageView ivCover;
        @Bind(R.id.tv_folder_name)
        TextView tvFolderName;
        @Bind(R.id.tv_image_count)
        TextView tvImageCount;
        @Bind(R.id.iv_folder_check)
        ImageView ivFolderCheck;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
