package com.daldeto.digitalcampus.parents.code.utils;

import com.daldeto.digitalcampus.parents.code.model.ImageItem;

import java.util.ArrayList;

/**
 * 图片选择器的共享状态：选择模式配置与已选图片（按选择顺序）。
 */
public class ImagePicker {

    private static ImagePicker mInstance;

    private boolean showCamera = true;      //显示拍照按钮
    private boolean multiMode = true;       //多选模式
    private boolean useOriginalImg = false; //直接使用原图
    private boolean crop = false;           //单选后裁剪
    private int selectLimit = 9;            //最多可选数量

    /** 已选图片，按选择的先后排列 */
    private ArrayList<ImageItem> mSelectedImages = new ArrayList<>();

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (mInstance == null) {
            mInstance = new ImagePicker();
        }
        return mInstance;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public boolean isUseOriginalImg() {
        return useOriginalImg;
    }

    public void setUseOriginalImg(boolean useOriginalImg) {
        this.useOriginalImg = useOriginalImg;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public int getSelectImageCount() {
        return mSelectedImages.size();
    }

    /** The live selection list; callers may remove from it directly. */
    public ArrayList<ImageItem> getSelectedImages() {
        return mSelectedImages;
    }

    /** Appends item at the end of the selection. */
    public void addImageItem(ImageItem item) {
        mSelectedImages.add(item);
    }

    public void removeImageItem(ImageItem item) {
        mSelectedImages.remove(item);
    }

    public boolean isSelect(ImageItem item) {
        return mSelectedImages.contains(item);
    }

    public void clearSelectedImages() {
        mSelectedImages.clear();
    }

    /**
     * Drops the selection. The mode settings and the limit stay, because screens set them just
     * before calling clear() and read them afterwards.
     */
    public void clear() {
        mSelectedImages.clear();
    }
}
