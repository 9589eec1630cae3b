/*
 * Lets the user pick images from device folders. It loads the folder list, shows the first folder
 * in a three-column grid, and offers a popup list for switching folders. The current selection
 * lives in the ImagePicker singleton, which the grid adapter and the preview screen share.
 * Confirming returns the selected images through setResult with the "imageItemList" extra and
 * closes the screen. onActivityResult also handles a photo returned from the camera, which is
 * either sent straight back or first cropped with uCrop.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.adapter.FolderListAdapter;
import com.daldeto.digitalcampus.parents.code.adapter.ImageGrideAdapter;
import com.daldeto.digitalcampus.parents.code.model.ImageFolder;
import com.daldeto.digitalcampus.parents.code.model.ImageItem;
import com.daldeto.digitalcampus.parents.code.utils.GetImgFoldersUtils;
import com.daldeto.digitalcampus.parents.code.utils.ImagePicker;
import com.daldeto.digitalcampus.parents.code.utils.MediaScanner;
import com.daldeto.digitalcampus.parents.code.utils.TakePictureUtils;
import com.daldeto.digitalcampus.parents.code.widget.recycleview.SpacesItemDecoration;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageGrideActivity extends ImageBaseActivity implements View.OnClickListener {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.btn_ok)
    Button btnOk;
    @Bind(R.id.gridview)
    RecyclerView gridview;
    @Bind(R.id.btn_dir)
    Button btnDir;
    @Bind(R.id.btn_preview)
    Button btnPreview;
    @Bind(R.id.footer_bar)
    RelativeLayout footerBar;
    private TakePictureUtils takePictureUtils;
    private ImageGrideAdapter imageGrideAdapter;
    private List<ImageFolder> folderList;
    private FolderListAdapter folderAdapter;
    private ListPopupWindow mFolderPopupWindow;
    private MediaScanner mMediaScanner;
    /**
     * Tracks the images of the folder currently shown, so the grid can be redrawn from it after
     * returning from request 4.
     */
    private ArrayList<ImageItem> imageList = new ArrayList<ImageItem>();
    private ImagePicker imagePicker;
    /**
     * Reused for each preview launch; each launch overwrites the same keys.
     */
    private Bundle bd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iamge_gride);
        ButterKnife.bind(this);
        folderAdapter = new FolderListAdapter(this);
        // Read once at creation, so folders added while the screen is open do not appear until it
        // is recreated.
        folderList = GetImgFoldersUtils.getAllImgFolders(this);
        imagePicker = ImagePicker.getInstance();
        imageGrideAdapter = new ImageGrideAdapter(this);
        gridview.setLayoutManager(new GridLayoutManager(this, 3));
        gridview.setHasFixedSize(true);
        gridview.setAdapter(imageGrideAdapter);
        mMediaScanner = new MediaScanner(this);
        gridview.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.iamge_item_space)));
        // With no folders the grid stays empty and imageList keeps its empty initial list.
        if (folderList != null && folderList.size() > 0) {
            imageGrideAdapter.refreshData(folderList.get(0).images);
            // The cast relies on the folder's images being held in an ArrayList.
            imageList = (ArrayList<ImageItem>) folderList.get(0).images;
        }
        takePictureUtils = TakePictureUtils.getInstance();
        // In multi mode each label is formatted with the selected count, and the OK label also
        // gets the limit, e.g. 2 and 9. In single mode both buttons are invisible but still take
        // up their layout space.
        if (imagePicker.isMultiMode()) {
            btnPreview.setText(getString(R.string.preview_count, imagePicker.getSelectImageCount()));
            btnOk.setText(getString(R.string.select_complete, imagePicker.getSelectImageCount(), imagePicker.getSelectLimit()));
            btnPreview.setVisibility(View.VISIBLE);
            btnOk.setVisibility(View.VISIBLE);
        } else {
            btnOk.setVisibility(View.INVISIBLE);
            btnPreview.setVisibility(View.INVISIBLE);
        }
        setListener();
    }

    private void setListener() {
        btnBack.setOnClickListener(this);
        btnDir.setOnClickListener(this);
        // The adapter reports the new count whenever the selection changes, and both labels are
        // reformatted with it.
        imageGrideAdapter.setUpdateBtnNumListener(new ImageGrideAdapter.UpDateBtnNumListener() {
            @Override
            public void updateBtnNum(int selectNums) {
                btnOk.setText(getString(R.string.select_complete, selectNums, imagePicker.getSelectLimit()));
                btnPreview.setText(getString(R.string.preview_count, selectNums));
            }
        });
        btnOk.setOnClickListener(this);
        btnPreview.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dir:
                // The popup is built on first use, because its height depends on the folder
                // adapter's item height and count.
                if (mFolderPopupWindow == null) {
                    createPopList();
                }

                // The window is dimmed before the toggle. When the popup is dismissed, its dismiss
                // listener restores full opacity.
                backgroundAlpha(0.3f);
                if (mFolderPopupWindow.isShowing()) {
                    mFolderPopupWindow.dismiss();
                } else {
                    mFolderPopupWindow.show();
                    int index = folderAdapter.getSelectIndex();
                    // The list is scrolled to one row above the chosen folder, e.g. selected index
                    // 3 scrolls to 2. Index 0 is kept as 0 so the value never goes negative.
                    index = index == 0 ? index : index - 1;
                    mFolderPopupWindow.getListView().setSelection(index);
                }
                break;
            case R.id.btn_preview:
                Intent previewIntent = new Intent(this, ImagePreViewActivity.class);
                if (bd == null) {
                    bd = new Bundle();
                }
                // The preview opens on the current selection, starting at its first item.
                bd.putBoolean("isSelectedPreview", true);
                bd.putInt("selectPosition", 0);//默认从0开始
                bd.putParcelableArrayList("imageItemList", imagePicker.getSelectedImages());
                previewIntent.putExtras(bd);
                startActivity(previewIntent);
                break;
            case R.id.btn_back:
                finish();
                break;
            // The OK button returns the shared selection with result code 5, the same result used
            // when request 4 comes back OK.
            case R.id.btn_ok:
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("imageItemList", imagePicker.getSelectedImages());
                setResult(5, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /***
     * 创建文件夹列表弹窗
     */
    private void createPopList() {

        // The screen size is measured here, when the popup is first created, and sets both the
        // popup's width and its maximum height.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mFolderPopupWindow = new ListPopupWindow(this);
        mFolderPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mFolderPopupWindow.setAdapter(folderAdapter);
        folderAdapter.setList(folderList);
        mFolderPopupWindow.setModal(true);
        // Anchoring to the footer bar places the list relative to the bottom button row.
        mFolderPopupWindow.setAnchorView(footerBar);
        mFolderPopupWindow.setWidth(dm.widthPixels);
        mFolderPopupWindow.setWidth(dm.widthPixels);

        // The height is the smaller of all rows' total height and five eighths of the screen. For
        // example, on a 1920-pixel-high screen the cap is 1200: six rows of 150 give 900, and ten
        // rows give 1500, which is capped to 1200.
        int maxHeight = dm.heightPixels * 5 / 8;
        int realHeight = folderAdapter.getItemViewHeight() * folderAdapter.getCount();
        int popupHeight = realHeight > maxHeight ? maxHeight : realHeight;
        mFolderPopupWindow.setHeight(popupHeight);

        mFolderPopupWindow.setAnimationStyle(R.style.popupwindow_anim_style);
        // Every dismissal, whether from picking a folder or from the modal popup closing, restores
        // full window opacity.
        mFolderPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                backgroundAlpha(1f);
            }
        });
        mFolderPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The selected index is stored before the grid changes, so the next popup opening
                // scrolls to this folder.
                folderAdapter.setSelectIndex(position);
                ImageFolder imageFolder = (ImageFolder) adapterView.getItemAtPosition(position);
                if (imageFolder != null) {
                    imageGrideAdapter.refreshData(imageFolder.images);
                }
                // The folder's images are kept in imageList so that a later return from request 4
                // redraws this same folder.
                imageList = (ArrayList<ImageItem>) imageFolder.images;
                btnDir.setText(imageFolder.name);
                mFolderPopupWindow.dismiss();
                // The grid jumps back to the top so the new folder's first images are in view.
                gridview.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * Sets the alpha of the whole activity window; 1 is fully opaque and smaller values dim it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * 开启相机后，回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are dispatched by request code alone; only request 4 and the uCrop request also
        // check resultCode.
        switch (requestCode) {
            case 2:
                //通知图库图片增加了
                if (takePictureUtils.cameraFile != null) {
                    String currentFilePath = takePictureUtils.cameraFile.getPath();
                    if (new File(currentFilePath).exists()) {
                        // The photo is scanned before cropping or returning, so the media store
                        // knows about the new file either way.
                        updateGallery(currentFilePath);
                        if (imagePicker.isCrop()) {//拍照后裁剪
                            imageGrideAdapter.doCrop(currentFilePath);
                        } else {
                            ImageItem imageItem = new ImageItem();
                            imageItem.path = currentFilePath;
                            imagePicker.addImageItem(imageItem);
                            Intent intent = new Intent();
                            intent.putParcelableArrayListExtra("imageItemList", imagePicker.getSelectedImages());
                            setResult(3, intent);
                            finish();
                        }
                    }
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("imageItemList", imagePicker.getSelectedImages());
                    setResult(5, intent);
                    finish();
                } else {
                    imageGrideAdapter.refreshData(imageList);
                    btnOk.setText(getString(R.string.select_complete, imagePicker.getSelectImageCount(), imagePicker.getSelectLimit()));
                    btnPreview.setText(getString(R.string.preview_count, imagePicker.getSelectImageCount()));
                }
                break;
            // A successful crop is returned to the caller; any other result code goes to the error
            // handler.
            case UCrop.REQUEST_CROP:
                if (resultCode == RESULT_OK) {
                    handleCropResult(data);
                } else {
                    handleCropError(data);
                }
                break;
            case UCrop.RESULT_ERROR:
                handleCropError(data);
                break;
            default:
                break;
        }
    }

    /**
     * 裁剪出现错误时
     *
     * @param result
     */
    private void handleCropError(@NonNull Intent result) {
        // Logs the crop error and shows its message in a long toast. If no error is attached, a
        // short generic toast is shown instead; a null intent shows nothing.
        if (result != null) {
            final Throwable cropError = UCrop.getError(result);
            if (cropError != null) {
                Log.e("ImageGridActivity.class", "handleCropError: ", cropError);
                Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, R.string.toast_unexpected_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 裁剪后获取图片
     *
     * @param result
     */
    private void handleCropResult(@NonNull Intent result) {
        // The cropped file's Uri is read from the result. Its path is added to the selection and
        // returned with result code 3, just like an uncropped camera photo.
        final Uri resultUri = MyUCrop.getOutput(result);
        if (resultUri != null) {
            String path = resultUri.getPath();
            Log.i("Path", path);
            ImageItem imageItem = new ImageItem();
            imageItem.path = path;
            imagePicker.addImageItem(imageItem);
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("imageItemList", imagePicker.getSelectedImages());
            setResult(3, intent);
            finish();
        } else {
            // Without an output Uri, a toast is shown and the screen stays open.
            Toast.makeText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 通知图库更新
     *
     * @param filePath
     */
    private void updateGallery(String filePath) {
        // The file is always scanned with the JPEG MIME type, whatever its actual format.
        if (mMediaScanner != null) {
            mMediaScanner.scanFile(filePath, "image/jpeg");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the media scanner when the screen is destroyed.
        super.onDestroy();
        if (mMediaScanner != null) {
            mMediaScanner.unScanFile();
        }
    }
}
