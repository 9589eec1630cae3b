/*
 * Shows the images picked for a post, followed by an add tile. setImageData copies the given items
 * and, while their number is below maxImageCount, appends one empty ImageItem and sets isAdded.
 * Each holder binds itself by position: the appended last cell gets the add icon and every other
 * cell gets a Glide thumbnail. Clicks reach the listener as the image's position, or as -1 for the
 * add tile.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.ImageItem;
import com.daldeto.digitalcampus.parents.code.utils.ListUtils;

import java.util.ArrayList;

/**
 * 描述：发布图片显示
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectImgViewHolder> {
    private ArrayList<ImageItem> list = new ArrayList<ImageItem>();
    private Context mContext;
    private int maxImageCount;//最大图片选择
    /**
     * Tells bind that the last list entry is the add placeholder rather than a real image.
     */
    private boolean isAdded;//是否额外添加了最后一个图片
    private LayoutInflater mInflater;

    public ImagePickerAdapter(Context context, int max) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.maxImageCount = max;
        // A new adapter starts empty, so with a max above zero it shows only the add tile.
        setImageData(new ArrayList<ImageItem>());
    }

    private OnRecyclerViewItemClickListener listener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SelectImgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.list_item_image, parent, false);
        return new SelectImgViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SelectImgViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**显示图片和添加按钮*/
    public void setImageData(ArrayList<ImageItem> list) {
        this.list.clear();
        ListUtils.addAllIfNotNull(this.list, list);
        // Counts the copied images before any placeholder is added. With a max of 9, four images
        // become five entries with the add tile last; nine images get no tile.
        if (getItemCount() < maxImageCount) {
            this.list.add(new ImageItem());
            isAdded = true;
        }else{
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    class SelectImgViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @Bind(R.id.iv_img)
        ImageView ivImg;
        /**
         * Reset on every bind, so a recycled holder reports the position it currently shows.
         */
        private int clickPosition;

        public SelectImgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        private void bind(int position) {
            ImageItem item = list.get(position);
            if(isAdded && position == getItemCount()-1){ //如果是添加按钮
                ivImg.setImageResource(R.drawable.selector_image_add);
                clickPosition = -1;
            } else {
                Glide.with(mContext)                             //配置上下文
                        .load(item.path)                   //设置图片路径
                        .centerCrop()
                        .placeholder(R.drawable.default_image)         //设置占位符
                        .thumbnail(0.1f)
                        .into(ivImg);                          //设置ImageView
                clickPosition = position;
            }
        }

        @Override
        public void onClick(View view) {
            // A click with no listener set is ignored.
            if(listener != null){
                listener.onItemClick(clickPosition);
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }
}
