/*
 * Shows images full screen so the user can check or uncheck the current one for selection, within
 * a limit. The image list and start position come from intent extras. The selection, its limit and
 * the original-size option live in the shared ImagePicker instance, which doAddImg changes and
 * onPageSelected reads to keep the check box in sync. A photo tap toggles the top and bottom bars
 * together with the status bar. The OK button returns RESULT_OK without extras, leaving the
 * outcome in ImagePicker.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.adapter.ImagePreViewAdapter;
import com.daldeto.digitalcampus.parents.code.model.ImageItem;
import com.daldeto.digitalcampus.parents.code.utils.ImagePicker;
import com.daldeto.digitalcampus.parents.code.utils.MeasureUtils;
import com.daldeto.digitalcampus.parents.code.widget.HackyViewPager;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;

import java.util.ArrayList;

/**
 * 图片预览界面
 */
public class ImagePreViewActivity extends ImageBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    @Bind(R.id.vp_preview)
    HackyViewPager vpPreview;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.tv_des)
    TextView tvDes;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.btn_del)
    ImageView btnDel;
    @Bind(R.id.cb_origin)
    CheckBox cbOrigin;
    @Bind(R.id.cb_check)
    CheckBox cbCheck;
    @Bind(R.id.bottom_bar)
    RelativeLayout bottomBar;
    @Bind(R.id.topBar)
    View topBar;
    @Bind(R.id.content)
    RelativeLayout content;

    private ImagePicker imagePicker;
    private ArrayList<ImageItem> imgItems;
    /**
     * initView unboxes this flag, so it must be read from ImagePicker before initView runs.
     */
    private Boolean isUseOriginalImg;
    private int mPosition;
    private Context mContext;
    private int limitNum;

    @Override
    protected void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_img_preview);
        mContext = this;
        ButterKnife.bind(this);

        // The cast assumes topBar's parent is a RelativeLayout; using the status bar height as the
        // top margin keeps the bar below the status bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
        params.topMargin = MeasureUtils.getStatusHeight(ImagePreViewActivity.this);
        topBar.setLayoutParams(params);

        imagePicker = ImagePicker.getInstance();
        isUseOriginalImg = imagePicker.isUseOriginalImg();
        // initView fills mPosition and imgItems, which the counter, adapter and check box below
        // all need.
        initView();
        tvDes.setText(getString(R.string.preview_image_count, mPosition + 1, imgItems.size()));
        adapter = new ImagePreViewAdapter(this, imgItems);
        vpPreview.setAdapter(adapter);
        vpPreview.addOnPageChangeListener(this);

        vpPreview.setCurrentItem(mPosition);
        vpPreview.setPageMargin(0);
        // Keeps three pages on each side of the current one alive.
        vpPreview.setOffscreenPageLimit(3);
        adapter.setPhotoViewClickListener(photoViewClickListener);
        cbCheck.setOnClickListener(this);
        // The box is only set when the start image is selected; otherwise it keeps its layout
        // state.
        if(imagePicker.isSelect(imgItems.get(mPosition))){
            cbCheck.setChecked(true);
        }
        limitNum = imagePicker.getSelectLimit();
        btnOk.setText(getString(R.string.select_complete, imagePicker.getSelectImageCount(), limitNum));
        setListener();
    }
    private ImagePreViewAdapter adapter;

    private void initView() {
        Bundle bd = getIntent().getExtras();
        // Defaults to -1 when the extra is absent; the value is used directly as a list index.
        mPosition = bd.getInt("selectPosition", -1);
        imgItems = bd.getParcelableArrayList("imageItemList");
        // When previewing already-selected images, the original-size box is hidden. Otherwise it
        // shows only when ImagePicker allows originals, with the total size filled in.
        boolean isPreviewSelected = bd.getBoolean("isSelectedPreview", false);
        if (isPreviewSelected) {
            cbOrigin.setVisibility(View.GONE);
        } else {
            if (isUseOriginalImg) {
                cbOrigin.setVisibility(View.VISIBLE);
                getImgsSize();
            } else {
                cbOrigin.setVisibility(View.GONE);
            }
        }
    }

    private void setListener() {
        btnBack.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        tvDes.setText(getString(R.string.preview_image_count, position + 1, imgItems.size()));
        mPosition = position;
        imagePicker.getSelectedImages();
        // Each page change re-syncs the check box with whether the new page's image is in the
        // selection.
        if (imagePicker.isSelect(imgItems.get(mPosition))) {
            cbCheck.setChecked(true);
        } else {
            cbCheck.setChecked(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The check box toggles before its click listener runs, so doAddImg sees the new
            // state.
            case R.id.cb_check:
                doAddImg();
                break;
            case R.id.btn_back:
                // Finishing without setResult leaves the result as canceled.
                finish();
                break;
            case R.id.btn_ok:
                // No data is attached because the selection made here is already in ImagePicker.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    private void doAddImg(){
        ImageItem imgItem = imgItems.get(mPosition);
        boolean cbIsCheck = cbCheck.isChecked();
        if (cbIsCheck == false) {
            imagePicker.removeImageItem(imgItem);
        } else {
            // Example: with a limit of 9 and 9 images selected, checking another image shows the
            // limit toast and unchecks the box; with 8 selected, the image is added and the button
            // reads 9 of 9.
            if (limitNum <= imagePicker.getSelectImageCount()) {
                ToastUtil.showShortMessage(this, getString(R.string.select_limit, limitNum));
                cbCheck.setChecked(false);
            } else {
                imagePicker.addImageItem(imgItem);
            }
        }
        // The original-size label tracks the selection, so it is recomputed after every change.
        if (isUseOriginalImg) {
            getImgsSize();
        }
        btnOk.setText(getString(R.string.select_complete, imagePicker.getSelectImageCount(), limitNum));
    }

    private void getImgsSize() {
        int imgsSize = 0;
        ArrayList<ImageItem> allImgs = imagePicker.getSelectedImages();
        // Sums the size field of every selected image, not only those in this preview, into an int
        // total.
        for (ImageItem imgItem : allImgs) {
            imgsSize += imgItem.size;
        }
        // formatFileSize turns the byte total into a short readable string for the origin_size
        // text.
        String fileSize = Formatter.formatFileSize(this, imgsSize);
        cbOrigin.setText(getString(R.string.origin_size, fileSize));
    }

    ImagePreViewAdapter.PhotoViewClickListener photoViewClickListener = new ImagePreViewAdapter.PhotoViewClickListener() {
        @Override
        public void onPhotoTapListener(View view, float v, float v1) {
            // When the bars are hidden, the top bar slides in, the bottom bar fades in, the status
            // bar is tinted and the content is laid out full screen behind it. When the bars are
            // shown, the reverse happens, and SYSTEM_UI_FLAG_FULLSCREEN hides the status bar.
            if(bottomBar.getVisibility() == View.GONE) {
                topBar.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_in));
                bottomBar.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
                topBar.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                tintManager.setStatusBarTintResource(com.daldeto.digitalcampus.parents.R.color.status_bar);//通知栏所需颜色
                // The flags are applied only on API 16 and later, where these system UI constants
                // exist.
                if (Build.VERSION.SDK_INT >= 16) {//4.1 以上设置全屏布局
                    content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }else{
                topBar.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.top_out));
                bottomBar.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_out));
                topBar.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                tintManager.setStatusBarTintResource(com.daldeto.digitalcampus.parents.R.color.transparent);
                if (Build.VERSION.SDK_INT >= 16) {
                    content.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }
        }
    };
}
