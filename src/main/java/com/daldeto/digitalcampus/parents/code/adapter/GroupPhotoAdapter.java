/*
 * Shows a group's photos as thumbnails loaded by file id, in one of two modes set through flag.
 * With flag 1, tapping a thumbnail opens TribeImagePagerActivity on the full-size images. With
 * flag 2, tapping toggles the photo's check mark, keeps selectCount in step, and tells
 * SelectAllListener when the selection becomes or stops being complete. showCheckBox and
 * hideCheckBox control whether marks appear, setIsCancelable widens which photos can be marked,
 * and deleteData drops the checked items from the list.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.TribeImagePagerActivity;
import com.daldeto.digitalcampus.parents.code.model.GroupFileModel;
import com.daldeto.digitalcampus.parents.code.model.ImageItem;
import com.daldeto.digitalcampus.parents.code.utils.ImagePicker;
import com.daldeto.digitalcampus.parents.code.utils.TakePictureUtils;
import com.daldeto.digitalcampus.parents.code.yunwang.GroupPhotoActivity;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;

import java.util.ArrayList;
import java.util.Iterator;

public class GroupPhotoAdapter extends RecyclerView.Adapter<GroupPhotoAdapter.ViewHolder> {
    private  Activity mContext;
    private LayoutInflater inflater;
    /**
     * Replaced by setmImageItems without a redraw, so redrawing is the caller's job; the check
     * flags live on the GroupFileModel items themselves.
     */
    private ArrayList<GroupFileModel> mImageItems = new ArrayList<>();
    private ImagePicker imagePicker;
    private TakePictureUtils takePictureUtils;
    public boolean isCheck;
    private SelectAllListener selectAllListener;
    /**
     * Number of checked photos; flag 2 thumbnail taps keep it in step and selectAll resets it.
     */
    public int selectCount=0;
    private boolean hideCheckBox=true;   //隐藏checkbox
    private boolean isCanDel=false;  //为true时所有图片都可选，否则只能选自己上传的
    private int flag=1;   //两种操作类型，1、查看图片，2、选择图片
    /**
     * Read once at construction from preferences, then compared with each photo's upload user to
     * decide which photos the current user may mark.
     */
    private final String userId;

    public GroupPhotoAdapter(Activity mContext)
    {
        this.mContext=mContext;
        this.inflater=LayoutInflater.from(mContext);
        imagePicker=ImagePicker.getInstance();
        takePictureUtils=TakePictureUtils.getInstance();
        userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setmImageItems(ArrayList<GroupFileModel> mImageItems) {
        this.mImageItems=mImageItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.item_group_photo,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Recorded before the empty-list check so the item-level click listener reports this
        // position.
        holder.clickPosition = position;
        if (mImageItems == null || mImageItems.size()<=0) return;

        final GroupFileModel item = mImageItems.get(position);
        // The thumbnail URL is the file base URL followed by file/thumbnail/ and the file id.
        // default_image covers both loading and failure, and a one-tenth size thumbnail loads
        // first.
        Glide.with(mContext).load(RetrofitClient.getFileBaseUrl(mContext) + "file/thumbnail/"+item.getFileid()).centerCrop().crossFade()
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image).thumbnail(0.1f).crossFade().into(holder.ivThumb);

        // The mark is hidden whenever hideCheckBox is set. Otherwise it is shown on every photo
        // when isCanDel is true, or only on photos whose uploader equals userId.
        if(hideCheckBox){
            holder.iv_cb.setVisibility(View.GONE);
        }else{
            if (isCanDel)
            {
                holder.iv_cb.setVisibility(View.VISIBLE);
            }
            else
            {
                if(userId.equals(item.getUploaduser())){
                    holder.iv_cb.setVisibility(View.VISIBLE);
                }else{
                    holder.iv_cb.setVisibility(View.GONE);
                }

            }
        }

        // The image follows isCheck even when the mark is hidden, so a recycled view never keeps
        // another photo's checked state.
        if (item!=null && item.isCheck())
        {
            holder.iv_cb.setImageResource(R.drawable.ic_checked);
        }
        else
        {
            holder.iv_cb.setImageResource(R.drawable.ic_choice_normal);
        }
        holder.ivThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag==1)
                {
                    Bundle bd = new Bundle();
                    // Every photo becomes an ImageItem with its original-data URL, so the pager
                    // can page through the whole list starting at the tapped position.
                    ArrayList<ImageItem> images = new ArrayList<ImageItem>();
                    for (GroupFileModel f : mImageItems) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.name = f.getFilename();
                        imageItem.path = RetrofitClient.getFileBaseUrl(mContext) + "file/originaldata/"+f.getFileid();
                        images.add(imageItem);
                    }
                    bd.putParcelableArrayList("img_page_urls", images);
                    bd.putInt("img_position", position);
                    bd.putBoolean("isCanDel",GroupPhotoActivity.isCanDel);
                    Intent intent=new Intent(mContext,TribeImagePagerActivity.class);
                    intent.putExtras(bd);
                    mContext.startActivityForResult(intent,IMAGE_PREVIEW);
                }
                else if (flag==2 && (isCanDel || GroupPhotoActivity.isCanDel || userId.equals(item.getUploaduser())))
                {
                    // Toggling applies only to photos the user may mark, meaning either isCanDel
                    // flag is set or the user uploaded the photo. The count is compared before it
                    // changes: with 5 photos, unchecking at selectCount 5 calls cancelSelectAll
                    // and leaves 4, while checking at 4 calls setSelectAll and leaves 5.
                    if (item.isCheck())
                    {
                        holder.iv_cb.setImageResource(R.drawable.ic_choice_normal);
                        item.setCheck(false);
                        if (selectCount==mImageItems.size())  //未点击前，选的数量和图片总数相等，点击后，取消选中，需要取消全选
                        {
                            if (selectAllListener!=null)
                            {
                                selectAllListener.cancelSelectAll(true);
                            }
                        }
                        selectCount--;
                    }
                    else
                    {
                        holder.iv_cb.setImageResource(R.drawable.ic_checked);
                        item.setCheck(true);
                        if (selectCount==mImageItems.size()-1) //未点击前，选的数量比图片总数小1，点击后，选中，需要全选图片
                        {
                            if (selectAllListener!=null)
                            {
                                selectAllListener.setSelectAll(true);
                            }
                        }
                        selectCount++;
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mImageItems==null?0:mImageItems.size();
    }

    //全选，全不选
    public void selectAll(boolean checked)
    {
        // Sets every item's flag and sets selectCount to the full size or to zero; an empty list
        // leaves selectCount untouched.
        for (GroupFileModel item : mImageItems)
        {
            item.setCheck(checked);
            if (checked)
            {
                selectCount=mImageItems.size();
            }
            else
            {
                selectCount=0;
            }
        }
       notifyDataSetChanged();
    }

    //删除数据
    public void deleteData()
    {
        // Removes through the iterator so checked items can be dropped during the loop without a
        // ConcurrentModificationException.
        Iterator<GroupFileModel> iterator=mImageItems.iterator();
        while (iterator.hasNext())
        {
            GroupFileModel item=iterator.next();
            if (item.isCheck())
            {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 隐藏多选框
     */
    public void hideCheckBox()
    {
      this.hideCheckBox=true;
      notifyDataSetChanged();
    }

    public void showCheckBox()
    {
        this.hideCheckBox=false;
        notifyDataSetChanged();
    }


    //设置是否可以选择所有图片
    public void setIsCancelable(boolean isCanDel)
    {
        // The value is only stored; bound rows reflect it at the next redraw.
        this.isCanDel=isCanDel;
    }


    /**
     * Each row binds its views and also listens for taps on the whole item, reporting the position
     * recorded at the last bind to listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.item_iv_thumb)
        ImageView ivThumb;

        @Bind(R.id.item_iv_cb)
        ImageView iv_cb;

        private int clickPosition;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, item taps are ignored; thumbnail taps are handled separately
            // in onBindViewHolder.
            if (listener != null) listener.onItemClick(clickPosition);
        }
    }


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

    public OnRecyclerViewItemClickListener listener;

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        listener = onRecyclerViewItemClickListener;
    }

   /**
    * Called from flag 2 thumbnail taps when the selection becomes complete or stops being
    * complete; both calls always pass true.
    */
   public interface SelectAllListener
    {
        public void setSelectAll(boolean selectAll);
        public void cancelSelectAll(boolean cancelAll);
    }

    /**
     * Request code used when opening the image pager for a result.
     */
    private static final int IMAGE_PREVIEW = 101;

    public void setSelectAllListener(SelectAllListener selectAllListener) {
        this.selectAllListener = selectAllListener;
    }
}
