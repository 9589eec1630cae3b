/*
 * Drives the image picker grid. When the shared ImagePicker says to show a camera, the first cell
 * is a camera tile, followed by one cell per ImageItem passed to refreshData. Positions map to
 * mImageItems with an offset of one whenever hasCamera is true, and getItemCount, getItemViewType
 * and onBindViewHolder all apply that offset. Selection state lives in the ImagePicker singleton,
 * not in the adapter: checkbox clicks add or remove items there, respect its select limit and
 * report the new count through UpDateBtnNumListener. Tapping a thumbnail crops it, opens a
 * preview, or returns a single pick to the hosting Activity.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.activity.ImagePreViewActivity;
import com.daldeto.digitalcampus.parents.code.activity.MyUCrop;
import com.daldeto.digitalcampus.parents.code.activity.MyUCropActivity;
import com.daldeto.digitalcampus.parents.code.model.ImageItem;
import com.daldeto.digitalcampus.parents.code.utils.ImagePicker;
import com.daldeto.digitalcampus.parents.code.utils.TakePictureUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.ExternalOverFroyoUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class ImageGrideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned only for position 0, and only when the camera tile is shown; onCreateViewHolder
     * inflates the camera layout for it.
     */
    private static final int ITEM_TYPE_CAMERA = 0;  //第一个条目是相机
    private static final int ITEM_TYPE_NORMAL = 1;  //普通图片条目

    /**
     * Kept as an Activity rather than a plain Context because the click handlers call
     * startActivityForResult, setResult and onBackPressed on it.
     */
    private Activity mContext;
    private LayoutInflater inflater;
    /**
     * Copied from ImagePicker once, in the constructor, and used only for checkbox visibility; the
     * thumbnail click asks imagePicker.isMultiMode() again at click time.
     */
    private boolean isMultiMode = true;

    private ImagePicker imagePicker;
    /**
     * Also read once in the constructor, and every position offset here depends on it. For
     * example, with a camera and three images, getItemCount is 4 and position 2 shows
     * mImageItems.get(1).
     */
    private boolean hasCamera;

    /**
     * Owned by the adapter; refreshData copies the caller's items into it instead of keeping the
     * caller's list.
     */
    private ArrayList<ImageItem> mImageItems;               //当前需要显示的所有的图片数据

    /**
     * Optional; both places that report the selected count check it for null first.
     */
    private UpDateBtnNumListener updateBtnNum;

    private int mScreenWidth;
    private TakePictureUtils takePictureUtils;

    /**
     * The list starts empty, so the grid shows only the camera tile, if any, until refreshData is
     * called.
     */
    public ImageGrideAdapter(Activity activity) {
        mImageItems = new ArrayList<>();
        mContext = activity;
        inflater = LayoutInflater.from(activity);
        imagePicker = ImagePicker.getInstance();
        hasCamera = imagePicker.isShowCamera();
        isMultiMode = imagePicker.isMultiMode();
        takePictureUtils = TakePictureUtils.getInstance();
    }

    /** 创建ViewHolder */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for an unknown view type; getItemViewType only returns the two known types.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM_TYPE_CAMERA:
                View view = inflater.inflate(R.layout.adapter_camera_item, parent, false);
                viewHolder = new ImageCameraHolder(view);
                break;
            case ITEM_TYPE_NORMAL:
                View itemView = inflater.inflate(R.layout.adapter_image_list_item, parent, false);
                viewHolder = new ImageGrideHolder(itemView);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Switches on the holder's stored view type, so each cast below matches the holder that
        // onCreateViewHolder built for it.
        switch (holder.getItemViewType()){
            case ITEM_TYPE_CAMERA:
                ImageCameraHolder cameraHolder = (ImageCameraHolder) holder;
                cameraHolder.camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Refuses to open the camera once the selection is full. For example, with
                        // a limit of 9 and 9 selected, the limit toast appears instead.
                        if (imagePicker.getSelectLimit() <= imagePicker.getSelectImageCount()) {
                            ToastUtil.showShortMessage(mContext, mContext.getString(R.string.select_limit,
                                    imagePicker.getSelectLimit()));
                        } else {
                            takePictureUtils.getPhotoByCamera(mContext);
                        }
                    }
                });

                break;
            case ITEM_TYPE_NORMAL:
                final ImageGrideHolder grideHolder = (ImageGrideHolder) holder;
                final ImageItem item;
                // Skips the camera cell: with the camera shown, adapter position 3 reads
                // mImageItems index 2. Position 0 always has the camera type, so it never reaches
                // this branch.
                if (hasCamera) {
                    if(position == 0)
                        item = null;
                    else
                        item = mImageItems.get(position - 1);

                }else{
                    item = mImageItems.get(position);
                }
                final ImageItem finalItem = item;
                // With a null item, no image loads and no checkbox listener is set, but the
                // visibility and thumbnail code below still runs.
                if (item != null) {
                    Glide.with(mContext)                             //配置上下文
                            .load(item.path)                   //设置图片路径
                            .placeholder(R.drawable.default_image)         //设置占位符
                            .centerCrop()
                            .error(R.drawable.default_image)            //设置错误图片
                            .thumbnail(0.1f)
                            .crossFade()
                            .into(grideHolder.ivThumb);                            //设置ImageView
                    // Checked state and mask are restored from ImagePicker on every bind, because
                    // a recycled holder still shows the previous item's state.
                    if (imagePicker.isSelect(item)) {
                        grideHolder.cbCheck.setChecked(true);
                        grideHolder.mask.setVisibility(View.VISIBLE);
                    } else {
                        grideHolder.cbCheck.setChecked(false);
                        grideHolder.mask.setVisibility(View.GONE);
                    }
                    grideHolder.cbCheck.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // By the time onClick runs the checkbox has already toggled, so
                            // isChecked gives the state the user just asked for.
                            if(!grideHolder.cbCheck.isChecked()) {
                                grideHolder.mask.setVisibility(View.GONE);
                                // The isSelect guards keep a repeated click from removing or
                                // adding the same item twice in ImagePicker.
                                if(imagePicker.isSelect(finalItem)){
                                    imagePicker.removeImageItem(finalItem);
                                }
                                if(updateBtnNum != null)
                                    updateBtnNum.updateBtnNum(imagePicker.getSelectImageCount());
                            } else {
                                // At the limit the toggle is undone by unchecking again, so the
                                // box agrees with ImagePicker. For example, with a limit of 3 and
                                // 3 selected, a fourth check is rejected and the listener is not
                                // called.
                                if (imagePicker.getSelectLimit() <= imagePicker.getSelectImageCount()) {
                                    ToastUtil.showShortMessage(mContext, mContext.getString(R.string.select_limit,
                                            imagePicker.getSelectLimit()));
                                    grideHolder.cbCheck.setChecked(false);
                                } else {
                                    grideHolder.mask.setVisibility(View.VISIBLE);
                                    if(!imagePicker.isSelect(finalItem)){
                                        imagePicker.addImageItem(finalItem);
                                    }
                                    if(updateBtnNum != null)
                                        updateBtnNum.updateBtnNum(imagePicker.getSelectImageCount());
                                }
                            }
                        }
                    });
                }
                if (isMultiMode) {
                    grideHolder.cbCheck.setVisibility(View.VISIBLE);
                } else {
                    grideHolder.cbCheck.setVisibility(View.GONE);
                }
                // The listener captures the position from bind time and applies the same one-cell
                // camera offset, this time read live from imagePicker.isShowCamera().
                grideHolder.ivThumb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View caemra) {
                        // Crop mode is checked before multi mode, so with both on, a tap crops
                        // rather than previews.
                        if(imagePicker.isCrop()){//裁切
                            if(imagePicker.isShowCamera())
                                doCrop(mImageItems.get(position - 1).path);
                            else
                                doCrop(mImageItems.get(position).path);
                        }else if(imagePicker.isMultiMode()) {
                            // Multi mode opens the preview for the whole list, starting at the
                            // tapped item; the preview's result returns to the Activity with
                            // request code 4.
                            Intent intent = new Intent(mContext, ImagePreViewActivity.class);
                            Bundle bd = new Bundle();
                            if(imagePicker.isShowCamera())
                                bd.putInt("selectPosition", position - 1);
                            else
                                bd.putInt("selectPosition", position);
                            bd.putBoolean("isSelectedPreview", false);
                            bd.putParcelableArrayList("imageItemList", mImageItems);
                            intent.putExtras(bd);
                            mContext.startActivityForResult(intent, 4);
                        } else {
                            // Single mode adds the pick to ImagePicker, returns the picker's
                            // selected list with result code 5, then leaves the screen through
                            // onBackPressed.
                            imagePicker.addImageItem(finalItem);
                            Intent intent = new Intent();
                            intent.putParcelableArrayListExtra("imageItemList", imagePicker.getSelectedImages());
                            mContext.setResult(5, intent);   //单选不需要裁剪，返回数据
                            mContext.onBackPressed();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**调用裁切*/
    public void doCrop(String path) {
        // Takes the file name after the last slash as the crop's destination name, so
        // a/b/photo.jpg is cropped into photo.jpg in the directory that getDiskCacheDir gives for
        // it.
        String temporaryImageName = path.substring(path.lastIndexOf("/") + 1);
        // Crops to a 1:1 aspect ratio and starts from the hosting Activity.
        MyUCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(ExternalOverFroyoUtils.getDiskCacheDir(mContext,temporaryImageName)))
                .withAspectRatio(1, 1)
                .withMaxResultSize(android.R.attr.maxWidth, android.R.attr.maxHeight)
                .withSkipActivity(MyUCropActivity.class)
                .start(mContext);
    }

    @Override
    public int getItemCount() {
        if (hasCamera) {
            // One extra cell for the camera tile in front of the images.
            return mImageItems.size() + 1;
        } else
            return mImageItems.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasCamera) {
            if (position == 0) return ITEM_TYPE_CAMERA;
            return ITEM_TYPE_NORMAL;
        } else {
            return ITEM_TYPE_NORMAL;
        }
    }

    private void setHeight(View convertView){
        // Integer division sets each cell's height to a third of mScreenWidth minus 8 pixels; for
        // example, 1080 gives 1080 / 3 - 8 = 352.
        int width = mScreenWidth/3 -8 ;
        convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width));
    }

    /** 当数据源需要改变的时候，执行该方法 */
    public void refreshData(ArrayList<ImageItem> imageItems) {
        // After copying, notifyDataSetChanged rebinds every cell, which also restores each cell's
        // selection state from ImagePicker.
        mImageItems.clear();
        mImageItems.addAll(imageItems);
        notifyDataSetChanged();
    }

    public void setUpdateBtnNumListener(UpDateBtnNumListener updateBtnNum){
        this.updateBtnNum = updateBtnNum;
    }

    /**
     * Static holder for an image cell; ButterKnife fills the three bound views in the constructor.
     */
    static class ImageGrideHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_thumb)
        ImageView ivThumb;
        @Bind(R.id.mask)
        View mask;
        @Bind(R.id.cb_check)
        CheckBox cbCheck;

        public ImageGrideHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Unlike ImageGrideHolder this is an inner, non-static class, so each instance keeps a
     * reference to its adapter.
     */
    public class ImageCameraHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.camera)
        RelativeLayout camera;

        public ImageCameraHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives ImagePicker's selected count after a checkbox unchecks an item or checks one within
     * the limit.
     */
    public interface UpDateBtnNumListener{
        void updateBtnNum(int selcts);
    }
}
