/*
 * Screen where a user writes a personal post, optionally attaches images or a recorded video, and
 * publishes it. Text goes into tweetPubContent, and an emoji pager built in initEmoji inserts
 * image spans at the cursor. The bottom area switches between the soft keyboard and that pager,
 * whose height comes from a keyboard height cached in the preference config. The header's right
 * action runs publishListener, which takes one of three paths: selected images are uploaded one
 * after another through ChunkUpLoadUtil and then committed; a video is uploaded, converted on the
 * file server and then committed; or the text alone is committed. doCommit sends a DynamicModel
 * through Retrofit and, on success, posts a PersonalDynamicEvent on EventBus and finishes; image
 * selection lives in the shared ImagePicker instance, which is cleared both at setup and on
 * destroy.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.ImagePickerAdapter;
import com.daldeto.digitalcampus.parents.code.model.DynamicModel;
import com.daldeto.digitalcampus.parents.code.model.FileModel;
import com.daldeto.digitalcampus.parents.code.model.ImageItem;
import com.daldeto.digitalcampus.parents.code.model.PersonalDynamicEvent;
import com.daldeto.digitalcampus.parents.code.model.UploadModel;
import com.daldeto.digitalcampus.parents.code.model.myGroup.MyGroup;
import com.daldeto.digitalcampus.parents.code.utils.BarLengthUtils;
import com.daldeto.digitalcampus.parents.code.utils.ChunkUpLoadUtil;
import com.daldeto.digitalcampus.parents.code.utils.ImagePicker;
import com.daldeto.digitalcampus.parents.code.utils.ImageUtils;
import com.daldeto.digitalcampus.parents.code.utils.PermissionTool;
import com.daldeto.digitalcampus.parents.code.widget.CustomDialog;
import com.daldeto.digitalcampus.parents.code.widget.CustomGallery;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.widget.inputbar.BackIcon;
import com.daldeto.digitalcampus.parents.code.widget.inputbar.EmojiFragmenAdapter;
import com.daldeto.digitalcampus.parents.code.widget.inputbar.EmojiRuls;
import com.daldeto.digitalcampus.parents.code.widget.inputbar.MEmojiAdapter;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the click listener for the three video controls registered in setListener and as the
 * item listener for the image grid adapter.
 */
public class PublisPersonalDynamicActivity extends BaseActivity implements
        View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;

    private DisplayMetrics dm;
    private ImagePicker imagePicker;
    /**
     * uploadImg treats this value as a request to start at index 0; onItemClick tests the same
     * value as a literal -1 to open ImageGrideActivity.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    /**
     * Request code for ImagePagerActivity; its result carries the images to remove.
     */
    private static final int IMAGE_PREVIEW = 101;
    private ImagePickerAdapter imgPickAdapter;
    /**
     * Both the request code and the result code must match in onActivityResult before a recorded
     * video path is accepted.
     */
    public static final int RECORD_VIDEO_REQUEST_CODE = 1011;
    public static final int RECORD_VIDEO_RESULT_CODE = 1022;
    /**
     * Path of the recorded video. Null or empty means no video is attached, and publishListener,
     * playVideo and recordVideo each test for that.
     */
    private String videoPath;
    private IConfig config;

    @Bind(R.id.rv_addPic)
    RecyclerView rvAddPic;

    @Bind(R.id.with_meoji_layout)
    LinearLayout withMeojiLayout;

    @Bind(R.id.bottom_layout)
    LinearLayout bottomLayout;

    @Bind(R.id.iv_video)
    ImageView ivVideo;

    @Bind(R.id.tweet_pub_content)
    EditText tweetPubContent;
    @Bind(R.id.video_controller)
    ImageView videoController;
    @Bind(R.id.video_time)
    TextView videoTime;
    @Bind(R.id.video_delete)
    ImageView videoDelete;
    @Bind(R.id.video_record_layout)
    RelativeLayout videoRecordLayout;
    @Bind(R.id.layout_emoji)
    View layoutEmoji;
    @Bind(R.id.emoji_face)
    ViewPager vpEmoji;
    @Bind(R.id.frag_point)
    RadioGroup fragPoint;
    @Bind(R.id.layout_bottom_bar)
    LinearLayout layoutBottomBar;

    /**
     * One indicator dot per emoji page, indexed by page so that onPageSelected can check the
     * matching dot.
     */
    private RadioButton[] pointViews;
    /**
     * Emojis per page; with seven columns this gives four rows per page.
     */
    private static int ITEM_PAGE_COUNT = 28;

    private String selectId = "";
    private ArrayList<MyGroup> scopes = new ArrayList<>();
    private List<String> selects = new ArrayList<String>();
    /**
     * Length at which afterTextChanged starts warning; nothing in this class cuts the text.
     */
    private int maxLength = 150;
    private String userId;
    /**
     * Created lazily on the first preview and then reused; its keys are overwritten on each later
     * preview.
     */
    private Bundle bd;

    /**
     * Attachment lists filled by the upload callbacks and handed to doCommit. publishListener
     * clears the relevant list before each attempt, so a retry starts empty.
     */
    private List<FileModel> pictureFileList = new ArrayList<>();
    private List<FileModel> videoFileList = new ArrayList<>();

    private List<FileModel> voiceFileList = new ArrayList<>();

    private ChunkUpLoadUtil chunkUpLoadUtil;

    /**
     * Checks the text first, then picks one publish path. Selected images take precedence over a
     * video, and a post with neither is committed as text through doCommit(0). Empty text stops
     * here with a toast, and nothing is sent.
     */
    private View.OnClickListener publishListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String pubContent = String.valueOf(tweetPubContent.getEditableText());
            if (!StringUtils.isEmpty(pubContent)) {
                if (imagePicker.getSelectImageCount() > 0) {
                    pictureFileList.clear();
                    uploadImg(0);
                } else if (!StringUtils.isEmpty(videoPath)) {
                    videoFileList.clear();
                    uploadVideo();
                } else {
                    doCommit(0);
                }
            } else {
                showToast("请先输入内容");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_personal_dynamic);
        ButterKnife.bind(this);
        chunkUpLoadUtil = new ChunkUpLoadUtil(me);
        initView();
        setListener();
        // ADJUST_PAN shifts the window instead of resizing it when the keyboard opens, so the
        // layout height stays fixed while the emoji panel and keyboard swap.
        me.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    }

    private void initView() {
        headerTitle.setTitle("发动态");
        headerTitle.setRightText("发布");
        headerTitle.setRightTextColor("#618eff");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The preference config supplies the user id sent with the post and the cached keyboard
        // height read by initEmoji and inputContent, so it must be set before initEmoji runs.
        CustomApplication global = (CustomApplication) getApplicationContext();
        config = global.getPreferenceConfig();
        userId = config.getString("userid", "");

        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        initEmoji();
        initImg();
        initInputListener();
    }

    private String imgPath = ImageUtils.compressImgDir;
    private ArrayList<CustomGallery> commitPicList = new ArrayList<>();

    private void initInputListener() {
        tweetPubContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.toString().length();
                // Fires on every edit while the length is at or above the limit, so typing past it
                // shows the toast repeatedly; the text itself is kept.
                if (len >= maxLength) {
                    ToastUtil.showShortMessage(me, "最多只能输入" + maxLength + "字符");
                }
            }
        });
    }

    private void initEmoji() {
        // Cached keyboard height; it stays 0 until getSupportSoftInputHeight has stored a positive
        // measurement.
        int h = config.getInt("soft_input_height", 0);
        // The page count rounds up so that a partial last page still gets a page. For example, 100
        // ids would give 100 / 28 = 3.57, so four pages.
        int facePageCount = (int) Math.ceil(EmojiRuls.mImageIds.length
                / (double) ITEM_PAGE_COUNT);

        final List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        String[] describe = me.getResources().getStringArray(R.array.qq_emoji_vals);
        // Descriptions and image ids are paired by index, so the string array must not be longer
        // than EmojiRuls.mImageIds.
        for (int i = 0; i < describe.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("describe", describe[i]);
            map.put("imageId", EmojiRuls.mImageIds[i]);
            list.add(map);
        }

        GridView[] allPageViews = new GridView[facePageCount];
        pointViews = new RadioButton[facePageCount];
        for (int x = 0; x < facePageCount; x++) {
            int startPos = x * ITEM_PAGE_COUNT;
            int endPos;
            int totalCount = EmojiRuls.mImageIds.length;
            // Clamps the last page's end to the total so subList stays in range; with 100 ids,
            // page 3 runs from 84 to 100 instead of 84 to 112.
            if ((ITEM_PAGE_COUNT + startPos) > totalCount) {
                endPos = totalCount;
            } else {
                endPos = startPos + ITEM_PAGE_COUNT;
            }
            List<HashMap<String, Object>> items = list.subList(startPos, endPos);
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("describe", BackIcon.emojiStr);
            map.put("imageId", BackIcon.value);
            GridView view = new GridView(me);
            final MEmojiAdapter faceAdapter = new MEmojiAdapter(me, items);
            view.setNumColumns(7); // 最多7列
            view.setHorizontalSpacing(5);
            if (h != 0) {
                // Spreads the four rows over the cached keyboard height minus fixed amounts; for h
                // = 840 the spacing is (840 - 440) / 4 = 100 pixels.
                view.setVerticalSpacing((h - 340 - 30 - 30 - 40) / 4); //30 40 ---> padding
            } else {
                view.setVerticalSpacing(20);
            }
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(5, 30, 5, 30);
            view.setBackgroundResource(android.R.color.transparent);
            view.setSelector(android.R.color.transparent);
            view.setVerticalScrollBarEnabled(false);
            view.setGravity(Gravity.CENTER);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.FILL_PARENT,
                    FrameLayout.LayoutParams.FILL_PARENT);
            params.setMargins(0, 10, 0, 10);
            view.setLayoutParams(params);
            view.setAdapter(faceAdapter);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The text carried in the tapped item view's tag is wrapped in an ImageSpan
                    // covering exactly that text. The editable therefore keeps the text while
                    // showing the drawable, sized 45 by 45, in its place. The adapter's item id is
                    // used as the drawable resource id, and the span is inserted at the cursor.
                    SpannableString ss = new SpannableString(view.getTag().toString());
                    Drawable d = getResources().getDrawable((int) faceAdapter.getItemId(position));
                    if (d != null) {
                        d.setBounds(0, 0, 45, 45);
                    }
                    ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                    ss.setSpan(span, 0, view.getTag().toString().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tweetPubContent.getText().insert(tweetPubContent.getSelectionStart(), ss);

                }
            });
            allPageViews[x] = view;

            RadioButton tip = new RadioButton(me);
            tip.setBackgroundResource(R.drawable.selector_bg_tip);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(8, 8);
            layoutParams.leftMargin = 10;
            fragPoint.addView(tip, layoutParams);
            // The first page's dot starts checked; the RadioGroup unchecks the others whenever
            // onPageSelected checks a new one.
            if (x == 0) {
                tip.setChecked(true);
            }
            pointViews[x] = tip;
        }
        EmojiFragmenAdapter emojiFragmenAdapter = new EmojiFragmenAdapter(allPageViews);
        vpEmoji.setAdapter(emojiFragmenAdapter);
        vpEmoji.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pointViews[position].setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @OnClick({R.id.tweet_pub_content, R.id.iv_emoji})
    void inputContent(View view) {
        switch (view.getId()) {
            // Tapping the text box opens the keyboard and collapses the emoji panel to zero
            // height, so it takes no space while the bottom layout shows.
            case R.id.tweet_pub_content:
                showKeyboard(tweetPubContent);
                layoutEmoji.getLayoutParams().height = 0;
                layoutEmoji.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_emoji:
                // The emoji button toggles the panel. A shown panel is hidden; otherwise the panel
                // is sized to the keyboard height, using the cached value and measuring only when
                // none is stored.
                if (layoutEmoji.isShown()) {
                    layoutEmoji.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    int softHigh = config.getInt("soft_input_height", 0);
                    int emojiLayoutHeight;
                    if (softHigh == 0) {
                        emojiLayoutHeight = getSupportSoftInputHeight();
                    } else {
                        emojiLayoutHeight = softHigh;
                    }
                    layoutEmoji.getLayoutParams().height = emojiLayoutHeight;
                    hideKeyboard(tweetPubContent);
                    // The panel and the bottom layout swap 200 ms after the keyboard is asked to
                    // hide, so the keyboard can close before the panel takes its place.
                    layoutEmoji.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutEmoji.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.GONE);
                        }
                    }, 200);
                }
                break;
        }
    }

    /**
     * Video controls route to this class's onClick; publishing is wired to the header's right
     * action.
     */
    private void setListener() {
        ivVideo.setOnClickListener(this);
        videoDelete.setOnClickListener(this);
        videoController.setOnClickListener(this);
        headerTitle.setRightImageClickListener(publishListener);
    }

    @Override
    public void onItemClick(int position) {
        // Position -1 opens ImageGrideActivity under request code 1. Any other position opens a
        // preview of the selected images starting at that position, and both cases close the emoji
        // panel first.
        if (position == -1) {
            bottomLayout.setVisibility(View.VISIBLE);
            layoutEmoji.setVisibility(View.GONE);
            Intent intent = new Intent(this, ImageGrideActivity.class);
            startActivityForResult(intent, 1);
        } else {
            if (bd == null) {
                bd = new Bundle();
            }
            bd.putParcelableArrayList("img_page_urls", imagePicker.getSelectedImages());
            bd.putInt("img_position", position);
            bottomLayout.setVisibility(View.VISIBLE);
            layoutEmoji.setVisibility(View.GONE);
            Intent intent = new Intent(me, ImagePagerActivity.class);
            intent.putExtras(bd);
            startActivityForResult(intent, IMAGE_PREVIEW);
        }

    }

    public static final String MULTIPART_FORM_DATA = "multipart/form-data";

    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }

    /**
     * Uploads the recorded video in one uploadFile call and records the result as attachment type
     * "1". It then asks the server to convert it, and a successful conversion commits the post
     * through doCommit(2). A null result shows a toast and ends the chain, so nothing is posted.
     */
    private void uploadVideo() {
        File files = new File(videoPath);
        chunkUpLoadUtil.uploadFile(new ChunkUpLoadUtil.OnReturn() {
                                       @Override
                                       public void onReturn(UploadModel.ResultBean noteModel) {
                                           if (noteModel != null) {
                                               FileModel fileModel = new FileModel();
                                               fileModel.fileName = noteModel.getFilename();
                                               fileModel.suffix = noteModel.getExt();
                                               fileModel.attachmentId = noteModel.getId();
                                               fileModel.attachmentType = "1";
                                               videoFileList.add(fileModel);
                                               convert(noteModel.getId());
                                           } else {
                                               ToastUtil.showShortMessage(me, "文件上传失败");
                                           }
                                       }
                                   }
                , files);
    }

    /**
     * Uploads the selected images one at a time. It scans from pos for the next item with a
     * non-blank path and uploads it, and the callback calls uploadImg again with the next index.
     * When no such item remains, doCommit(1) posts the collected list. For three images where the
     * second has a blank path, uploadImg(0) uploads image 0, uploadImg(1) skips 1 and uploads 2,
     * and uploadImg(3) finds nothing and commits. A null upload result stops the chain with a
     * toast.
     */
    private void uploadImg(int pos) {
        int i = 0;
        int enablePos = -1;
        if (pos == IMAGE_ITEM_ADD) {
            i = 0;
        } else {
            i = pos;
        }
        for (; i < imagePicker.getSelectImageCount(); i++) {
            if (!StringUtils.isBlank(imagePicker.getSelectedImages().get(i).path)) {
                enablePos = i;
                break;
            }
        }

        if (enablePos != -1) {
            File files = new File(imagePicker.getSelectedImages().get(enablePos).path);
            // Copied so the callback knows which index it finished.
            int currentPos = enablePos;
            chunkUpLoadUtil.uploadFile(new ChunkUpLoadUtil.OnReturn() {
                                           @Override
                                           public void onReturn(UploadModel.ResultBean noteModel) {
                                               if (noteModel != null) {
                                                   FileModel fileModel = new FileModel();
                                                   fileModel.fileName = noteModel.getFilename();
                                                   fileModel.suffix = noteModel.getExt();
                                                   fileModel.attachmentId = noteModel.getId();
                                                   fileModel.attachmentType = "0";
                                                   pictureFileList.add(fileModel);
                                                   int nextPos = currentPos + 1;
                                                   uploadImg(nextPos);
                                               } else {
                                                   ToastUtil.showShortMessage(me, "文件上传失败");
                                               }
                                           }
                                       }
                    , files);
        } else {
            doCommit(1);
        }
    }

    /**
     * 提交信息
     *
     * @param type 1:图片，2：视频，0：文字
     */
    private void doCommit(int type) {
        // Type 1 attaches the image list with file type "0", and type 2 attaches the video list
        // with file type "1". Type 0 sets neither, so a text post leaves both lists and the file
        // type unset.
        DynamicModel dynamicModel = new DynamicModel();
        if (type == 1) {
            dynamicModel.pictureFileList = pictureFileList;
            dynamicModel.fileType = "0";  //0：图片，1视频
        } else if (type == 2) {
            dynamicModel.videoFileList = videoFileList;
            dynamicModel.fileType = "1";//0：图片，1视频
        }
        dynamicModel.dynamicType = "1";
        dynamicModel.yhId = userId;
        dynamicModel.content = String.valueOf(tweetPubContent.getText()).trim();

        Call<BaseModel> call = RetrofitClient.getApiInterface(me)
                .publishPersonalPost(dynamicModel);
        call.enqueue(new ResponseCallBack<BaseModel>(me, true, "正在上传...") {
            @Override
            public void onSuccess(Response<BaseModel> response) {

                if (response != null) {
                    // On success, other listeners are told through EventBus, the video path is
                    // reset and the screen closes.
                    EventBus.getDefault().post(new PersonalDynamicEvent(true));
                    showToast("发送成功");
                    deleteVideoFile();
                    finish();
                }
            }

            // The failure callback is empty, so the screen stays open and publishing can be tried
            // again, which clears and rebuilds the attachment list.
            @Override
            public void onField() {

            }
        });
    }

    /**
     * Asks the file service to convert the uploaded attachment by its id; only a non-null success
     * response leads to committing the video post.
     */
    private void convert(String attachmentId) {
        Call<BaseModel> call = RetrofitClient.getFileSystemInerFace(me)
                .convert(attachmentId);
        call.enqueue(new ResponseCallBack<BaseModel>(me, false, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {

                if (response != null) {
                    doCommit(2);
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Only the keyboard button is routed here, and it just makes the bottom bar visible.
     */
    @OnClick(R.id.iv_keyboard)
    void voiceClick(View view) {
        switch (view.getId()) {
            case R.id.iv_keyboard:
                layoutBottomBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Configures the shared picker for multiple selection with a camera option, no crop and no
     * original image. It clears any selection left by an earlier screen and sizes the adapter from
     * the resulting limit.
     */
    private void initImg() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setMultiMode(true);
        // The limit is read after the clear, so it is always 9.
        imagePicker.clearSelectedImages();
        imagePicker.setSelectLimit(9 - imagePicker.getSelectImageCount());    //选中数量限制
        imagePicker.setUseOriginalImg(false);

        imagePicker.setCrop(false);                           //不进行裁剪
        imagePicker.clear();
        imgPickAdapter = new ImagePickerAdapter(this, imagePicker.getSelectLimit());
        rvAddPic.setLayoutManager(new GridLayoutManager(this, 4));
        rvAddPic.setHasFixedSize(true);
        rvAddPic.setAdapter(imgPickAdapter);
        imgPickAdapter.setOnItemClickListener(this);
    }

    /**
     * Holds the items returned by ImageGrideActivity; it is cleared and refilled on each result,
     * then handed to the adapter.
     */
    ArrayList<ImageItem> list = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from onItemClick. Result codes 3 and 5 both load the returned
        // images and hide the video button, but only 3 also makes the grid visible.
        if (requestCode == 1) {
            if (resultCode == 3) {
                List<ImageItem> tempList = data.getParcelableArrayListExtra("imageItemList");
                list.clear();
                list.addAll(tempList);
                imgPickAdapter.setImageData(list);
                ivVideo.setVisibility(View.GONE);
                rvAddPic.setVisibility(View.VISIBLE);
                // Calling onResume directly reapplies its resets: the emoji panel is hidden, focus
                // is cleared and the keyboard is closed.
                onResume();

            } else if (resultCode == 5) {
                List<ImageItem> tempList = data.getParcelableArrayListExtra("imageItemList");
                list.clear();
                list.addAll(tempList);
                imgPickAdapter.setImageData(list);
                ivVideo.setVisibility(View.GONE);
                onResume();
            }

        } else if (requestCode == IMAGE_PREVIEW && resultCode == Activity.RESULT_OK) {
            // An is_remove_all value of 0 removes each listed item from the picker's selection,
            // which relies on ImageItem equality. A value of 1 clears the selection and shows the
            // video button again. Any other value leaves the selection as it is.
            ArrayList<ImageItem> removePositions = data.getParcelableArrayListExtra("remove_images");
            int isRemoveAll = data.getIntExtra("is_remove_all", -1);
            if (isRemoveAll == 0) {
                for (int i = 0; i < removePositions.size(); i++) {
                    imagePicker.getSelectedImages().remove(removePositions.get(i));
                }
                imgPickAdapter.setImageData(imagePicker.getSelectedImages());
            } else if (isRemoveAll == 1) {
                imagePicker.clear();
                imgPickAdapter.setImageData(null);
                ivVideo.setVisibility(View.VISIBLE);
            }
            onResume();
        } else if (requestCode == RECORD_VIDEO_REQUEST_CODE
                && resultCode == RECORD_VIDEO_RESULT_CODE) {

            videoPath = data.getStringExtra("result_data");
            if (!StringUtils.isEmpty(videoPath)) {
                // getBitmapsFromVideo sets videoSeconds as a side effect, so the duration test
                // below depends on it running first. A clip under one second yields 0 after
                // integer division and is rejected with a message, and the path is cleared.
                Bitmap bm = getBitmapsFromVideo(videoPath);
                if (videoSeconds > 0) {
                    videoController.setImageBitmap(bm);
                    videoTime.setText(String.valueOf(videoSeconds) + " 秒");
                    videoRecordLayout.setVisibility(View.VISIBLE);
                    rvAddPic.setVisibility(View.GONE);
                } else {
                    showMessage("视频时间太短，请重新录制！");
                    videoPath = "";
                    videoSeconds = 0;
                }

            }
            onResume();
        }
    }

    /**
     * Duration of the current clip in whole seconds, written by getBitmapsFromVideo and capped at
     * 30.
     */
    int videoSeconds = 0;

    /**
     * Dispatches the three video controls registered in setListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_video:
                recordVideo();
                break;
            case R.id.video_controller:
                playVideo();
                break;

            case R.id.video_delete:
                deleteVideo();
                break;
        }

    }

    private void playVideo() {
        if (!StringUtils.isEmpty(videoPath)) {
            Intent intent = new Intent(me, PlayVideoActivity.class);
            intent.putExtra("video_path", videoPath);
            startActivity(intent);
        }
    }

    /**
     * Asks for confirmation before removing the attached video; only the positive button calls
     * doDdeletVideo.
     */
    private void deleteVideo() {
        Dialog alertDialog = new CustomDialog.Builder(this)
                .setTitle("确定删除吗？")
                .setMessage("您确定删除该段视频吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doDdeletVideo();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * Clears the path and swaps the video preview back for the image grid.
     */
    private void doDdeletVideo() {
        deleteVideoFile();
        videoRecordLayout.setVisibility(View.GONE);
        rvAddPic.setVisibility(View.VISIBLE);
        onResume();
    }

    /**
     * Only resets the path string; no file is deleted here. It is called both when the user
     * removes the video and after a successful post.
     */
    private void deleteVideoFile() {
        if (!StringUtils.isEmpty(videoPath)) {
            videoPath = "";
        }
    }

    /**
     * If any of the four permissions is missing, only the missing ones are requested, with request
     * code 1, and the recorder is not started, so the user has to tap again after granting. Once
     * all permissions are granted, an existing video leads to a re-record prompt; otherwise the
     * recorder opens.
     */
    private void recordVideo() {
        hideKeyboard(tweetPubContent);
        premissingHad.clear();
        for (String permission : permissionRequierd) {
            if (!PermissionTool.hasPermission(me, permission)) {
                premissingHad.add(permission);
            }
        }
        if (premissingHad.size() > 0) {
            PermissionTool.getPermissions(me, 1, premissingHad.toArray(new String[premissingHad.size()]));
        } else {
            if (!StringUtils.isEmpty(videoPath)) {
                tipsDeleteVideo();
            } else {
                Intent intent = new Intent(this, RecorderActivity.class);
                startActivityForResult(intent, RECORD_VIDEO_REQUEST_CODE);
            }
        }

    }

    /**
     * Reads the clip duration in milliseconds, converts it to whole seconds and grabs the sync
     * frame nearest to 4 s for clips over 4 seconds, or to 2 s otherwise. For 29500 ms the seconds
     * come to 29, which is raised to 30, and the frame is taken near 4,000,000 µs. The frame is
     * also saved as a JPEG at quality 70 to a fixed cache path.
     */
    public Bitmap getBitmapsFromVideo(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        String time = retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        videoSeconds = Integer.valueOf(time) / 1000;
        if (videoSeconds >= 29) {
            videoSeconds = 30;
        }
        int k = 2;
        if (videoSeconds > 4) {
            k = 4;
        }
        Bitmap bitmap = retriever.getFrameAtTime(k * 1000 * 1000,
                MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        String videoFrameImagePath = ImageUtils.downPathRootDir
                + "cache_video" + File.separator + "videoScreenShot.jpg";
        try {
            // The retriever is released before the save, and a failed save is only logged, so the
            // frame is still returned.
            retriever.release();
            ImageUtils.saveImageToSD(me, videoFrameImagePath, bitmap, 70);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Confirming a re-record first clears the current video and restores the image grid, then
     * starts the recorder under the same request code; cancelling keeps the existing clip.
     */
    private void tipsDeleteVideo() {
        CustomDialog.Builder builder = new CustomDialog.Builder(me);
        builder.setTitle("录制视频");
        builder.setMessage(R.string.re_record_video_dialog);
        builder.setPositiveButton(R.string.sure_record_video,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        doDdeletVideo();
                        dialog.dismiss();
                        // 录制视频
                        startActivityForResult(new Intent(me,
                                RecorderActivity.class), RECORD_VIDEO_REQUEST_CODE);
                    }
                });
        builder.setNegativeButton(R.string.cancel_record,
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Storage, camera and microphone permissions that recordVideo checks before opening the
     * recorder.
     */
    private String[] permissionRequierd = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};
    /**
     * Rebuilt on each recordVideo call with the permissions that are still missing.
     */
    private ArrayList<String> premissingHad = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared picker so the next screen does not inherit this selection.
        imagePicker.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, and on each direct call from the result and delete paths,
        // this hides the emoji panel and keyboard and clears focus from the text box.
        layoutEmoji.setVisibility(View.GONE);
        tweetPubContent.clearFocus();
        hideKeyboard(tweetPubContent);
    }

    /**
     * 获取软件盘的高度
     *
     * @return 软键盘的高度
     */
    private int getSupportSoftInputHeight() {
        // Estimates the keyboard height as the root view height minus the bottom of the visible
        // frame, then subtracts the soft navigation bar on API 20 and above. For a 1920 px root, a
        // visible bottom of 1100 and a 126 px bar, the result is 1920 - 1100 - 126 = 694. Only
        // positive results are cached under soft_input_height, where initEmoji and inputContent
        // read them later. Zero or negative results are returned unchanged, and negatives also log
        // a warning.
        Rect r = new Rect();
        /**
         * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
         * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
         */
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        //计算软键盘的高度
        int softInputHeight = screenHeight - r.bottom;

        if (Build.VERSION.SDK_INT >= 20) {
            softInputHeight = softInputHeight - BarLengthUtils.getSoftButtonsBarHeight(me);
        }

        if (softInputHeight < 0) {
            Log.w("EmotionInputDetector", "Warning: value of softInputHeight is below zero!");
        }
        if (softInputHeight > 0) {
            config.setInt("soft_input_height", softInputHeight);
        }

        return softInputHeight;
    }
}
