/*
 * Builds and sends a post for a class or group: text with inline emoji, up to eight pictures, one
 * hold-to-talk voice clip of at most 60 s, one recorded video, a set of mentioned children and a
 * comment setting. onCreate binds the views, then initView reads the intent extras and preferences
 * and sets up the recorder, player, EventBus subscription, emoji pager, picture grid and mention
 * grid. Touch handlers, activity results and AtChildEvent fill fields such as playTempPath,
 * voiceTime, videoPath, AtList and commentState. doCommit reads these fields, and the picture
 * selection held by the shared ImagePicker, into one multipart request. On success the temporary
 * voice, video and compressed picture files are deleted and the screen closes.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.daldeto.digitalcampus.parents.code.adapter.ClassPostAtChildAdapter;
import com.daldeto.digitalcampus.parents.code.adapter.ImagePickerAdapter;
import com.daldeto.digitalcampus.parents.code.event.AtChildEvent;
import com.daldeto.digitalcampus.parents.code.event.PublisDynamicEvent;
import com.daldeto.digitalcampus.parents.code.model.ClsOrGroupMenberInfo;
import com.daldeto.digitalcampus.parents.code.model.ImageItem;
import com.daldeto.digitalcampus.parents.code.utils.AudioRecordUtils;
import com.daldeto.digitalcampus.parents.code.utils.BarLengthUtils;
import com.daldeto.digitalcampus.parents.code.utils.FileUtil;
import com.daldeto.digitalcampus.parents.code.utils.ImagePicker;
import com.daldeto.digitalcampus.parents.code.utils.ImageUtils;
import com.daldeto.digitalcampus.parents.code.widget.CustomDialog;
import com.daldeto.digitalcampus.parents.code.widget.CustomGallery;
import com.daldeto.digitalcampus.parents.code.widget.NestedGridView;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.widget.inputbar.BackIcon;
import com.daldeto.digitalcampus.parents.code.widget.inputbar.EmojiFragmenAdapter;
import com.daldeto.digitalcampus.parents.code.widget.inputbar.EmojiRuls;
import com.daldeto.digitalcampus.parents.code.widget.inputbar.MEmojiAdapter;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @description：发表班级圈界面
 */

public class PublisDynamicActivity extends BaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @Bind(R.id.with_meoji_layout)//父布局输入框的
            LinearLayout withMeojiLayout;
    @Bind(R.id.tweet_audio_controller)//控制录音播放的按钮图标
            ImageView audio;
    @Bind(R.id.tweet_audio_time)//录音时间
            TextView audioTime;
    @Bind(R.id.iv_delete)//删除录音文件
            ImageView ivDelete;
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.iv_voice)
    ImageView ivVoice;
    @Bind(R.id.iv_addUser)
    ImageView ivAddUser;
    @Bind(R.id.layout_addUser)
    LinearLayout layoutAddUser;
    @Bind(R.id.iv_video)
    ImageView ivVideo;
    @Bind(R.id.layout_bottom_bar)
    LinearLayout layoutBottomBar;
    @Bind(R.id.btn_record)//录音键
            Button btnRecord;
    @Bind(R.id.layout_record)//录音按钮层
            LinearLayout layoutRecord;
    @Bind(R.id.tweet_pub_content)//输入框
            EditText tweetPubContent;
    @Bind(R.id.tweet_audio_layout)//点击播放声音的布局
            LinearLayout audioLayout;
    @Bind(R.id.voice_play_layout)//录音结束后的数据layout(包含播放图标和时间、删除图标)
            RelativeLayout voicePlayLayout;
    @Bind(R.id.video_controller)
    ImageView videoController;
    @Bind(R.id.video_time)
    TextView videoTime;
    @Bind(R.id.video_delete)
    ImageView videoDelete;
    @Bind(R.id.video_record_layout)
    RelativeLayout videoRecordLayout;

    @Bind(R.id.add_user_layout)
    LinearLayout addUserLayout;
    /**
     * Handles taps on the text box and on the emoji button. A tap on the text box raises the
     * keyboard and collapses the emoji panel to zero height. A tap on the emoji button toggles the
     * panel. Opening sizes it to the keyboard height so that it takes the place the keyboard had.
     */
    @OnClick({R.id.tweet_pub_content, R.id.iv_emoji})
    void inputContent(View view) {
        switch (view.getId()) {
            case R.id.tweet_pub_content:
                showKeyboard(tweetPubContent);
                layoutEmoji.getLayoutParams().height = 0;
                layoutEmoji.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_emoji:
                if (layoutEmoji.isShown()) {
                    layoutEmoji.setVisibility(View.GONE);
                } else {
                    // A stored 0 means the keyboard height was never measured.
                    // getSupportSoftInputHeight then measures it from the current window and
                    // stores it if positive.
                    int softHigh = config.getInt("soft_input_height", 0);
                    int emojiLayoutHeight = softHigh == 0 ? getSupportSoftInputHeight() : softHigh;
                    layoutEmoji.getLayoutParams().height = emojiLayoutHeight;
                    hideKeyboard(tweetPubContent);
                    // The panel appears 200 ms after hideKeyboard, so the keyboard is already
                    // closing and the two are not laid out together.
                    layoutEmoji.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutEmoji.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                }
                break;
        }
    }

    @Bind(R.id.rg_comment)//控制允许评论的按钮组
    RadioGroup rgComment;
    @Bind(R.id.tweet_pub_voice_rcd_hint_anim)
    ImageView mvVolume;
    @Bind(R.id.tweet_pub_voice_rcd_hint_anim_area)
    RelativeLayout mvAnimArea;
    @Bind(R.id.tweet_pub_voice_rcd_hint_cancel_area)
    RelativeLayout mvCancelArea;
    @Bind(R.id.tweet_pub_voice_rcd_hint_rcding)
    FrameLayout mvFrame;
    @Bind(R.id.tweet_pub_voice_rcd_hint_tooshort)
    LinearLayout mvTooShort;
    @Bind(R.id.tweet_pub_record_status_show)
    LinearLayout mRecardStatusShow;
    @Bind(R.id.emoji_face)
    ViewPager vpEmoji;
    @Bind(R.id.frag_point)
    RadioGroup fragPoint;
    @Bind(R.id.tweet_pub_record_status_time_mes)
    TextView timeLeftMsg;
    @Bind(R.id.layout_emoji)
    View layoutEmoji;//包括表情和录音的布局,键盘弹出到上面;
    @Bind(R.id.gvAtChild)
    NestedGridView gvAtChild;
    @Bind(R.id.tv_all_menber)
    TextView tvAllMenber;
    @Bind(R.id.rv_addPic)
    RecyclerView rvAddPic;

    private String clsOrGroupId = "";//班级或者群组
    private String groupType = "";//判断是班级或者是群组
    /**
     * 28 emoji per page fill the 7-column grid built in initEmoji with 4 rows.
     */
    private static int ITEM_PAGE_COUNT = 28;//表情每一页的gridview的最大条目数
    /**
     * Position the picture adapter reports for its add cell. onItemClick opens the picker for it
     * and a preview for any other position.
     */
    public static final int IMAGE_ITEM_ADD = -1;//选择图片的时候，图片索引为负数原则
    /**
     * Request code for the picture preview; its result lists the pictures removed there.
     */
    private static final int IMAGE_PREVIEW = 101;//预览图片返回数据
    /**
     * RecorderActivity is started with the request code. onActivityResult accepts only the result
     * code as a finished recording.
     */
    public static final int RECORD_VIDEO_REQUEST_CODE = 1011;//录制视频的请求码
    public static final int RECORD_VIDEO_RESULT_CODE = 1022;//录制视频的返回结果码
    /**
     * Sent as commentStatus: "0" closed, "1" open, "2" only myself. Each screen starts with "1".
     */
    private String commentState = "1";//是否允许评论的标志
    private Bundle bd;//页面传递参数
    private ClassPostAtChildAdapter atAdapter;//标记小孩
    /**
     * AtList keeps every selected child and supplies the ids sent as atUserIds. gvAtList holds at
     * most the first 12 of them for the grid; onEvent fills both.
     */
    private ArrayList<ClsOrGroupMenberInfo> AtList = new ArrayList<>();//所有的标记的小孩
    private ArrayList<ClsOrGroupMenberInfo> gvAtList = new ArrayList<>();//显示的标记的小孩
    private String userId;
    private IConfig config;
    private RadioButton[] pointViews;

    /**
     * Right header action. Content that StringUtils.isEmpty rejects shows a prompt and sends
     * nothing, so a post made only of pictures, voice or video is not published.
     */
    private View.OnClickListener publishListener = new View.OnClickListener() {//发布监听
        @Override
        public void onClick(View v) {
            String pubContent = String.valueOf(tweetPubContent.getEditableText());
            if (!StringUtils.isEmpty(pubContent)) {
                doCommit();
            } else {
                showToast("请先输入内容");
            }
        }
    };

    private ImagePickerAdapter imgPickAdapter;//图片选择集合
    /**
     * Reused buffer for the comma-joined mention ids; doCommit empties it before each use.
     */
    private StringBuilder stringBuilder = new StringBuilder();
    private ImagePicker imagePicker;
    /**
     * Folder for the compressed upload copies of the pictures. It is cleared after both a
     * successful and a failed upload.
     */
    private String imgPath = ImageUtils.compressImgDir;

    /**
     * Plays the prompt sound at the start of each press. It is released and recreated on every
     * ACTION_DOWN.
     */
    private MediaPlayer md = null;
    /**
     * Y position of the finger at ACTION_DOWN. Later MOVE events are compared with it to detect
     * the cancel gesture.
     */
    int startY = 0;
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";
    private AudioRecordUtils recordUtils;          //录音封装类
    private Handler mHandler;                   //录音Handler
    private static final int POLL_INTERVAL = 300;   //录音波率显示频率
    /**
     * Clips shorter than this many whole seconds are discarded as too short.
     */
    private static final int RECORDER_TIME_MINTIME = 1;  //录音的最小时间
    /**
     * Values for state and for showRecarderStatus. SHORT is only passed to showRecarderStatus and
     * is never stored in state.
     */
    private static final byte RECORDER_STATE_RECARDING = 0;
    private static final byte RECORDER_STATE_SHORT = 1;
    private static final byte RECORDER_STATE_CANALE = 3;
    /**
     * Voice length in whole seconds as text, sent as voiceTimeLength. It is "0" until a clip is
     * measured, and doDeleteVoice empties it.
     */
    private String voiceTime = "0";
    private DisplayMetrics dm;
    /**
     * Each ACTION_MOVE sets it to RECARDING or CANALE, and ACTION_UP reads it to decide whether
     * the clip is kept.
     */
    byte state = 0;
    /**
     * Set when the 60 s countdown finishes. Until the next press, lifting the finger is ignored, because
     * onFinish has already stopped and kept the recording.
     */
    private boolean isOverTime = false;
    private String videoPath;
    /**
     * Reads the recorder amplitude, updates the volume image and posts itself again every
     * POLL_INTERVAL ms. startRecorder posts it first. Only the removeCallbacks calls in stopRecord
     * and onDestroy end the loop.
     */
    private Runnable mPollTask = new Runnable() {
        @Override
        public void run() {

            double amp = recordUtils.getAmplitude();
            updateDisplay(amp);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        }
    };
    /**
     * Cached File for the voice folder, created on the first touch. The folder is recreated with
     * mkdirs whenever it is missing.
     */
    private File saveVoiceFile;
    /**
     * Static, so one player and one animation are shared by every instance of this screen.
     * initView replaces the player each time a screen is created.
     */
    public static MediaPlayer player;
    public static AnimationDrawable anima;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, and bind before initView and
        // setListener, because both of those use the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dynamic);
        ButterKnife.bind(this);
        initView();
        setListener();
        // The keyboard stays hidden when the screen opens; the user raises it by tapping the text
        // box.
        me.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void initView() {
        headerTitle.setTitle("发表动态");
        headerTitle.setRightText("发布");
        headerTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CustomApplication global = (CustomApplication) getApplicationContext();
        config = global.getPreferenceConfig();
        userId = config.getString("userid", "");

        // Extras are optional. Without them, type and clsOrGroupId stay empty strings and are sent
        // that way. The same bundle is later reused to carry extras to the preview and mention
        // screens.
        bd = getIntent().getExtras();
        if (bd != null) {
            groupType = bd.getString("type", "");
            clsOrGroupId = bd.getString("clsOrGroupId", "");
        }
        recordUtils = new AudioRecordUtils();
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mHandler = new Handler();
        player = new MediaPlayer();
        // Registered here and unregistered in onDestroy. onEvent receives the mention choice made
        // in AtChildActivity.
        EventBus.getDefault().register(this);
        initEmoji();
        initImg();
        initAtAdapter();
    }


    private void initAtAdapter() {

        atAdapter = new ClassPostAtChildAdapter(me);
        gvAtChild.setAdapter(atAdapter);
        // onEvent refills gvAtList in place and then calls notifyDataSetChanged on this adapter.
        atAdapter.setList(gvAtList);

    }

    /**
     * 初始化表情布局
     */
    private void initEmoji() {
        // Keyboard height measured earlier, or 0 if it was never measured; it sets the row spacing
        // below.
        int h = config.getInt("soft_input_height", 0);          //得到softInputHeight的高度
        int total = EmojiRuls.mImageIds.length;
        // Ceiling division. For example, 60 emoji give 60 / 28 = 2 full pages plus one page for
        // the remaining 4, so 3 pages.
        int pages = total / ITEM_PAGE_COUNT + (total % ITEM_PAGE_COUNT == 0 ? 0 : 1);
        List<HashMap<String, Object>> list = new ArrayList<>();
        String[] describe = me.getResources().getStringArray(R.array.qq_emoji_vals);
        // Pairs each description with the image id at the same index. The pages below slice list
        // up to total, so both arrays are expected to have the same length.
        for (int i = 0; i < describe.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("describe", describe[i]);
            map.put("imageId", EmojiRuls.mImageIds[i]);
            list.add(map);
        }
        GridView[] allPageViews = new GridView[pages];
        pointViews = new RadioButton[pages];

        for (int x = 0; x < pages; x++) {
            // Page x covers items start to end - 1, with end capped at total. With 60 emoji, the
            // last page holds items 56 to 59.
            int start = x * ITEM_PAGE_COUNT;
            int end = (start + ITEM_PAGE_COUNT) > total ? total : (start + ITEM_PAGE_COUNT);
            List<HashMap<String, Object>> itemDatas = list.subList(start, end);
            HashMap<String, Object> map = new HashMap<>();
            map.put("describe", BackIcon.emojiStr);
            map.put("imageId", BackIcon.value);
            GridView view = new GridView(me);
            final MEmojiAdapter faceAdapter = new MEmojiAdapter(me, itemDatas);
            view.setNumColumns(7);
            view.setHorizontalSpacing(5);
            if (h != 0) {
                //设置gridview的垂直间隔算法：
                //(softInputHeight（softInputHeight的高度）-340（emoji_tab的高度）-30（上面的paddingtop）-30（下面的paddingbottom）
                // -40（录音pagerendbar的高度）)/4,因为是四条间隔所以除以4
                view.setVerticalSpacing((h - 340 - 30 - 30 - 40) / 4);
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
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 10, 0, 10);
            view.setLayoutParams(params);
            view.setAdapter(faceAdapter);
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each item's tag holds its text code. The code is inserted at the cursor with
                    // a 45x45 px ImageSpan over it, so the box shows the picture while the text
                    // sent by doCommit contains the code.
                    SpannableString ss = new SpannableString(view.getTag().toString());
                    Drawable d = getResources().getDrawable((int) faceAdapter.getItemId(position));
                    if (d != null) {
                        d.setBounds(0, 0, 45, 45);//设置表情图片的显示大小
                    }
                    ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
                    ss.setSpan(span, 0, view.getTag().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tweetPubContent.getText().insert(tweetPubContent.getSelectionStart(), ss);
                }
            });
            allPageViews[x] = view;

            // One dot per page inside fragPoint. They are direct RadioButton children of the
            // RadioGroup, so checking one unchecks the others.
            RadioButton tip = new RadioButton(me);
            tip.setBackgroundResource(R.drawable.selector_bg_tip);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(8, 8);
            layoutParams.leftMargin = 10;
            fragPoint.addView(tip, layoutParams);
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
                // Pages and dots share indexes, so the dot at the new page index is checked.
                pointViews[position].setChecked(true);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setListener() {
        // The record button uses a touch listener rather than a click, because recording follows
        // the press, the move and the release.
        btnRecord.setOnTouchListener(recodeTouchListener);
        ivDelete.setOnClickListener(this);
        audioLayout.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        videoDelete.setOnClickListener(this);
        videoController.setOnClickListener(this);
        headerTitle.setRightImageClickListener(publishListener);
        ivAddUser.setOnClickListener(this);
        addUserLayout.setOnClickListener(this);
        rgComment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id leaves commentState unchanged.
                switch (checkedId) {
                    case R.id.rb_close_comment:
                        commentState = "0";
                        break;
                    case R.id.rb_open_comment:
                        commentState = "1";
                        break;
                    case R.id.rb_only_myself:
                        commentState = "2";
                        break;
                }
            }
        });
    }


    @Override
    public void onItemClick(int position) {
        if (position == IMAGE_ITEM_ADD) {
            Intent intent = new Intent(this, ImageGrideActivity.class);
            startActivityForResult(intent, 1);
        } else {
            if (bd == null) {
                bd = new Bundle();
            }
            bd.putParcelableArrayList("img_page_urls", imagePicker.getSelectedImages());
            bd.putInt("img_position", position);
            Intent intent = new Intent(me, ImagePagerActivity.class);
            intent.putExtras(bd);
            startActivityForResult(intent, IMAGE_PREVIEW);
        }
    }

    /**
     * Wraps a plain value as a multipart text part.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }


    /**
     * Collects every part into one map and sends it with a progress dialog. File parts are added
     * only when present: pictures from the ImagePicker selection, then the video, then the voice
     * clip. The text fields are always added, as empty strings when unset.
     */
    private void doCommit() {
        HashMap<String, RequestBody> param = new HashMap<>();

        //上传图片
        for (int i = 0; i < imagePicker.getSelectImageCount(); i++) {
            // Each picture is first compressed into imgPath under the names file0, file1 and so
            // on, and the compressed copy is uploaded.
            String newCompressFile = ImageUtils.submitThumbnailImage(me, imagePicker.getSelectedImages().get(i).path, "file" + i, imgPath);
            File file = new File(newCompressFile);
            RequestBody photo = RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), file);
            param.put("pictureFiles[" + i + "]\";filename=\"" + file.getName(), photo);
        }
        //上传视频文件
        if (!StringUtils.isEmpty(videoPath)) {
            File file = new File(videoPath);
            RequestBody video = RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), file);
            param.put("videoFile\";filename=\"" + file.getName(), video);
        }
        //上传录音文件
        if (!StringUtils.isEmpty(playTempPath)) {
            File file = new File(playTempPath);
            RequestBody voice = RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), file);
            param.put("voiceFile\";filename=\"" + file.getName(), voice);
        }

        param.put("userId", createPartFromString(userId));
        param.put("content", createPartFromString(String.valueOf(tweetPubContent.getText()).trim()));
        param.put("clsOrGroupId", createPartFromString(clsOrGroupId));
        param.put("type", createPartFromString(groupType));
        param.put("voiceTimeLength", createPartFromString(voiceTime));
        // Emptied so that publishing again after a failed upload does not append the ids twice.
        stringBuilder.setLength(0);
        // Ids are joined with a leading comma, which is then removed: ids 5 and 9 give ",5,9" and
        // then "5,9". When everyone is mentioned or no child is selected, atUserIds is sent empty.
        if (!isAtAll && AtList != null && AtList.size() > 0) {
            for (int i = 0; i < AtList.size(); i++) {
                stringBuilder = stringBuilder.append(",").append(AtList.get(i).id);
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(0);
        }
        param.put("atUserIds", createPartFromString(String.valueOf(stringBuilder)));
        param.put("commentStatus", createPartFromString(commentState));
        Call<BaseModel<String>> call = RetrofitClient.getApiInterface(me).commitDynamic(param);
        call.enqueue(new ResponseCallBack<BaseModel<String>>(me, true, "正在上传...") {
            @Override
            public void onSuccess(Response<BaseModel<String>> response) {
                // On success, other screens are told a post was published, the sent voice, video
                // and compressed files are removed, and the screen closes.
                if (response != null) {
                    EventBus.getDefault().post(new PublisDynamicEvent(true));
                    showToast("发送成功");
                    deleteVideoFile();
                    deleteVoiceFile(playTempPath);
                    FileUtil.clearFileWithPath(imgPath);
                    finish();
                }
            }

            @Override
            public void onField() {
                FileUtil.clearFileWithPath(imgPath);
            }
        });
    }

    /**
     * Deletes the file at a non-empty path and logs whether that worked. The caller must clear the
     * path field itself.
     */
    private void deleteVoiceFile(String fileName) {
        if (!StringUtils.isEmpty(fileName)) {
            File newPath = new File(fileName);
            boolean res = newPath.delete();
            Logger.i("删除录音文件结果：" + res);
        }
    }

    private String playTempPath;

    /**
     * Measures the voice clip with a temporary MediaPlayer that is released in finally. Returns
     * whole seconds as text, truncated: 0.8 s gives "0", and 59.6 s gives 59, which is raised to
     * "60". A missing path or file, or a failed prepare, gives "0".
     */
    private String getAmrDuration() {
        int duration = 0;
        if (!StringUtils.isEmpty(playTempPath)) {
            if (FileUtil.checkFilePathExists(playTempPath)) {
                MediaPlayer md = new MediaPlayer();
                try {
                    md.setDataSource(playTempPath);
                    md.prepare();
                    duration = md.getDuration();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    md.release();
                }
            }
        }
        int audio_time = duration / 1000;
        if (audio_time >= 59) {
            audio_time = 60;
        }
        return String.valueOf(audio_time);
    }


    /**
     * Timestamped name set on each press, in the form <userId>_yyyyMMddHHmmss.amr.
     */
    private String tempFileName;// 保存的录音文件名

    /**
     * Voice folder path ending in a separator, set on every touch; tempFileName is appended to it.
     */
    private String savePath;

    /**
     * 按住 说话
     */
    private View.OnTouchListener recodeTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (ImageUtils.isCanUseSD()) {
                savePath = ImageUtils.downPathRootDir + File.separator + "cache_sounds" + File.separator;
                if (saveVoiceFile == null) {
                    saveVoiceFile = new File(savePath);
                }
                if (!saveVoiceFile.exists()) {
                    saveVoiceFile.mkdirs();
                }
                switch (event.getAction()) {
                    // The press plays a prompt sound, and recording starts only in the sound's
                    // completion callback. A press released before the sound ends therefore
                    // records nothing.
                    case MotionEvent.ACTION_DOWN:
                        isOverTime = false;
                        if (md != null) {
                            md.release();
                        }

                        md = MediaPlayer.create(me, R.raw.notificationsound);
                        md.start();
                        md.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                startRecorder(tempFileName);
                            }
                        });

                        btnRecord.setText("松开  结束");
                        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss",
                                Locale.getDefault()).format(new Date());
                        // tempFileName is set after the callback is registered but before the
                        // sound can finish, so startRecorder receives the new name.
                        tempFileName = userId + "_" + timeStamp + ".amr";
                        startY = (int) event.getY();
                        mRecardStatusShow.setVisibility(View.VISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Removing the completion callback keeps a recording from starting after
                        // the finger is already up.
                        if (md != null) {
                            md.setOnCompletionListener(null);
                        }
                        // Skipped after a timeout, because onFinish has already stopped and
                        // measured the clip.
                        if (!isOverTime) {
                            btnRecord.setText("按住  说话");
                            stopRecord();
                            playTempPath = savePath + tempFileName;
                            voiceTime = getAmrDuration();
                            // A clip is kept when it lasts at least RECORDER_TIME_MINTIME whole
                            // seconds and the last move was not a cancel. Otherwise the file is
                            // deleted and playTempPath is emptied, so doCommit sends no voice. For
                            // example, a 0.8 s clip measures "0" and shows the too-short hint.
                            if (Integer.parseInt(voiceTime) >= RECORDER_TIME_MINTIME && state != RECORDER_STATE_CANALE) {
                                timeLeftMsg.setVisibility(View.GONE);
                                voicePlayLayout.setVisibility(View.VISIBLE);
                                audioLayout.getLayoutParams().width = BarLengthUtils.getVoiceImgLength(me, getAmrDuration(), 80);
                                audioLayout.requestLayout();
                                audioTime.setText(getAmrDuration() + "s");
                                // mTimer exists here: a clip of at least one second means
                                // startRecorder, and with it recordingTiming, has run.
                                mTimer.cancel();
                            } else {
                                deleteVoiceFile(playTempPath);
                                playTempPath = "";
                                if (mTimer != null) {
                                    mTimer.cancel();
                                }
                                if (Integer.parseInt(voiceTime) < RECORDER_TIME_MINTIME) {
                                    showRecarderStatus(RECORDER_STATE_SHORT);
                                }
                                if (state == RECORDER_STATE_CANALE) {
                                    timeLeftMsg.setVisibility(View.GONE);
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int tempY = (int) event.getY();
                        // The cancel zone starts a third of the screen height from the press, in
                        // either direction. On a 1920 px tall screen, a move of more than 640 px
                        // cancels.
                        boolean res = Math.abs(startY - tempY) > dm.heightPixels / 3;
                        if (res) {
                            state = RECORDER_STATE_CANALE;
                            showRecarderStatus(RECORDER_STATE_CANALE);
                            timeLeftMsg.setVisibility(View.INVISIBLE);
                        } else {
                            state = RECORDER_STATE_RECARDING;
                            showRecarderStatus(RECORDER_STATE_RECARDING);
                        }
                        break;
                }
            } else {
                showToast("没有可用的存储卡");
            }
            return false;
        }

    };

    /**
     * The parameter shadows the state field. The too-short case shows its hint for 1000 ms, then
     * restores the overlay views for the next recording.
     */
    private void showRecarderStatus(byte state) {
        switch (state) {
            case RECORDER_STATE_RECARDING://正常录制状态
                mvAnimArea.setVisibility(View.VISIBLE);
                mvCancelArea.setVisibility(View.GONE);
                break;
            case RECORDER_STATE_SHORT://录音时间太短
                mvFrame.setVisibility(View.GONE);
                mRecardStatusShow.setVisibility(View.VISIBLE);
                mvTooShort.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecardStatusShow.setVisibility(View.GONE);
                        mvTooShort.setVisibility(View.GONE);
                        mvFrame.setVisibility(View.VISIBLE);
                    }
                }, 1000);
                break;
            case RECORDER_STATE_CANALE://取消录制的状态
                mvAnimArea.setVisibility(View.GONE);
                mvCancelArea.setVisibility(View.VISIBLE);
                break;
        }
    }

    //录音开始
    private void startRecorder(String name) {
        // The recorder starts first, then the 60 s countdown, then the first amplitude poll 300 ms
        // later.
        recordUtils.start(savePath, name);
        recordingTiming();
        mHandler.postDelayed(mPollTask, POLL_INTERVAL);
    }

    //录音结束
    private void stopRecord() {
        // Polling is removed before the recorder stops, so no amplitude is read after it. An
        // exception from stop is printed and ignored, and the volume image is reset either way.
        mRecardStatusShow.setVisibility(View.GONE);
        mHandler.removeCallbacks(mPollTask);
        try {
            recordUtils.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mvVolume.setImageResource(R.drawable.tweet_amp1);
    }

    /**
     * Created on the first recording and restarted for each later one.
     */
    private CountDownTimer mTimer;

    //录音倒计时计时
    private void recordingTiming() {
        if (mTimer == null) {
            mTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, truncated, so 9,700 ms shows 9. From 10 s down the
                    // remaining time is shown, and at 10 the phone vibrates once for 300 ms.
                    long time = millisUntilFinished / 1000;
                    if (time <= 10) {
                        if (time == 10) {
                            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                            vibrator.vibrate(300);
                        }
                        timeLeftMsg.setText("录音时间还剩下" + time + "秒");
                        timeLeftMsg.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinish() {
                    // At 60 s the clip is stopped and kept here. isOverTime makes the later
                    // ACTION_UP skip its own stop and measurement.
                    isOverTime = true;
                    stopRecord();
                    timeLeftMsg.setVisibility(View.GONE);
                    btnRecord.setText("按住 说话");
                    voicePlayLayout.setVisibility(View.VISIBLE);
                    playTempPath = savePath + "/" + tempFileName;
                    audioLayout.getLayoutParams().width = BarLengthUtils.getVoiceImgLength(me, getAmrDuration(), 80);
                    audioLayout.requestLayout();
                    audioTime.setText(getAmrDuration() + "s");
                    voiceTime = getAmrDuration();
                    mTimer.cancel();
                }
            };
        }
        mTimer.start();
    }

    //录音波动显示
    private void updateDisplay(double signalEMA) {
        // The amplitude is truncated and mapped at two units per image: 0-1 to amp1, 2-3 to amp2
        // and so on up to 10-11 to amp6, with 12 or more giving amp7. For example, 5.9 becomes 5
        // and shows amp3.
        switch ((int) signalEMA) {
            case 0:
            case 1:
                mvVolume.setImageResource(R.drawable.tweet_amp1);
                break;
            case 2:
            case 3:
                mvVolume.setImageResource(R.drawable.tweet_amp2);
                break;
            case 4:
            case 5:
                mvVolume.setImageResource(R.drawable.tweet_amp3);
                break;
            case 6:
            case 7:
                mvVolume.setImageResource(R.drawable.tweet_amp4);
                break;
            case 8:
            case 9:
                mvVolume.setImageResource(R.drawable.tweet_amp5);
                break;
            case 10:
            case 11:
                mvVolume.setImageResource(R.drawable.tweet_amp6);
                break;
            default:
                mvVolume.setImageResource(R.drawable.tweet_amp7);
                break;
        }
    }

    @OnClick({R.id.iv_voice, R.id.iv_keyboard})
    void voiceClick(View view) {
        switch (view.getId()) {
            case R.id.iv_voice:
                layoutBottomBar.setVisibility(View.GONE);
                layoutRecord.setVisibility(View.VISIBLE);
                hideKeyboard(tweetPubContent);
                break;
            case R.id.iv_keyboard:
                layoutBottomBar.setVisibility(View.VISIBLE);
                layoutRecord.setVisibility(View.GONE);
                break;
        }
    }

    private void initImg() {
        // ImagePicker is a shared instance, so old selections are cleared for this screen. The
        // limit is computed after the clear, so it is always 8.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(true);
        imagePicker.setMultiMode(true);                                                 //是否多选模式
        imagePicker.clearSelectedImages();                                              //清空以前选择数据
        imagePicker.setSelectLimit(8 - imagePicker.getSelectImageCount()); //设置最大图片数量
        imagePicker.setUseOriginalImg(false);                                           //是否直接使用原图
        imagePicker.setCrop(false);
        imagePicker.clear();
        // The grid shows up to the picker's limit, with four cells per row.
        imgPickAdapter = new ImagePickerAdapter(this, imagePicker.getSelectLimit());
        rvAddPic.setLayoutManager(new GridLayoutManager(this, 4));                      //一行显示4个
        rvAddPic.setHasFixedSize(true);
        rvAddPic.setAdapter(imgPickAdapter);
        imgPickAdapter.setOnItemClickListener(this);
    }

    private ArrayList<CustomGallery> commitPicList = new ArrayList<>();

    //图片选择集合
    ArrayList<ImageItem> list = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the picker opened from the add cell. Result codes 3 and 5 are handled
        // the same way, replacing the grid's list with the returned items; any other result leaves
        // the grid unchanged.
        if (requestCode == 1) {               //图片选择回来后刷新数据
            if (resultCode == 3) {
                List<ImageItem> tempList = data.getParcelableArrayListExtra("imageItemList");
                list.clear();
                list.addAll(tempList);
                imgPickAdapter.setImageData(list);
            } else if (resultCode == 5) {        //通知图片选择页面已选择的所有图片
                List<ImageItem> tempList = data.getParcelableArrayListExtra("imageItemList");
                list.clear();
                list.addAll(tempList);
                imgPickAdapter.setImageData(list);
            }
        } else if (requestCode == IMAGE_PREVIEW && resultCode == RESULT_OK) {           //预览图片返回数据
            // The preview reports what was removed. is_remove_all 0 removes the listed items from
            // the shared selection, 1 clears it, and the default -1 changes nothing.
            ArrayList<ImageItem> removePositions = data.getParcelableArrayListExtra("remove_images");
            int isRemoveAll = data.getIntExtra("is_remove_all", -1);
            if (isRemoveAll == 0) {                                          //删除了单个
                for (int i = 0; i < removePositions.size(); i++) {
                    imagePicker.getSelectedImages().remove(removePositions.get(i));
                }
                imgPickAdapter.setImageData(imagePicker.getSelectedImages());
            } else if (isRemoveAll == 1) {                                  //删除了全部
                imagePicker.clear();
                imgPickAdapter.setImageData(null);
            }
        } else if (requestCode == RECORD_VIDEO_REQUEST_CODE) {
            if (resultCode == RECORD_VIDEO_RESULT_CODE) {
                // getBitmapsFromVideo sets videoSeconds as a side effect, so it must run before
                // the check below. A clip under one second gives 0 and is rejected, and its path
                // is emptied so nothing is uploaded.
                videoPath = data.getStringExtra("result_data");
                if (!StringUtils.isEmpty(videoPath)) {
                    Bitmap bm = getBitmapsFromVideo(videoPath);
                    if (videoSeconds > 0) {
                        videoController.setImageBitmap(bm);
                        videoTime.setText(String.valueOf(videoSeconds) + " 秒");
                        videoRecordLayout.setVisibility(View.VISIBLE);
                    } else {
                        showMessage("视屏时间太短，请重新录制！");
                        videoPath = "";
                        videoSeconds = 0;
                    }
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_video://点击录制视频
                recordVideo();
                break;
            case R.id.iv_delete:
                deleteVoice();
                break;
            case R.id.tweet_audio_layout:
                placeVoice();
                break;
            case R.id.video_controller://视屏预览点播播放
                playVideo();
                break;
            case R.id.video_delete://删除视频
                deleteVideo();
                break;
            case R.id.add_user_layout:
                skipAt();
                break;
            case R.id.iv_addUser:
                skipAt();
                break;
        }
    }

    /**
     * Passes the current mention choice to AtChildActivity. The new choice comes back through
     * AtChildEvent in onEvent, not through an activity result.
     */
    private void skipAt() {


        if (bd == null) {
            bd = new Bundle();
        }
        bd.putBoolean("isAtAll", isAtAll);
        bd.putParcelableArrayList("AtList", AtList);
        startActivity(AtChildActivity.class, bd);

    }

    /**
     * True until an AtChildEvent says otherwise. While it is true, doCommit sends no mention ids.
     */
    boolean isAtAll = true;

    /**
     * Nothing happens while no video is attached.
     */
    private void playVideo() {
        if (!StringUtils.isEmpty(videoPath)) {
            Intent intent = new Intent(me, PlayVideoActivity.class);
            intent.putExtra("video_path", videoPath);
            startActivity(intent);
        }


    }

    /**
     * The video file is deleted only after the user confirms.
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

    private void doDdeletVideo() {
        deleteVideoFile();
        videoRecordLayout.setVisibility(View.GONE);
    }

    /**
     * Clearing videoPath is what keeps doCommit from sending a video part and lets recordVideo
     * start a new recording.
     */
    private void deleteVideoFile() {
        if (!StringUtils.isEmpty(videoPath)) {
            FileUtil.deleteFileWithPath(videoPath);
            videoPath = "";
        }
    }

    int videoSeconds = 0;

    /**
     * With a video already attached, the user is asked to replace it, since only one video is
     * kept.
     */
    private void recordVideo() {
        hideKeyboard(tweetPubContent);
        if (!StringUtils.isEmpty(videoPath)) {
            tipsDeleteVideo();
        } else {
            startActivityForResult(new Intent(this, RecorderActivity.class), RECORD_VIDEO_REQUEST_CODE);
        }
    }

    /**
     * Reads the duration in ms, stores whole seconds in videoSeconds and raises 29 to 30. The
     * preview frame is taken at 2 s, or at 4 s for clips over 4 s, using the nearest sync frame.
     * For example, 12,345 ms gives 12 s and a frame near 4,000,000 µs. The frame is also saved as
     * a JPEG at quality 70 in the cache_video folder.
     */
    public Bitmap getBitmapsFromVideo(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        videoSeconds = Integer.valueOf(time) / 1000;
        if (videoSeconds >= 29) {
            videoSeconds = 30;
        }
        int frameSeconds = 2;
        if (videoSeconds > 4) {
            frameSeconds = 4;
        }
        Bitmap bitmap = retriever.getFrameAtTime(frameSeconds * 1000 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        String videoFrameImagePath = ImageUtils.downPathRootDir + "cache_video" + File.separator + "videoScreenShot.jpg";
        try {
            retriever.release();
            ImageUtils.saveImageToSD(me, videoFrameImagePath, bitmap, 70);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Confirming deletes the current video before opening the recorder, so the old file is gone
     * even if the new recording is abandoned.
     */
    private void tipsDeleteVideo() {
        CustomDialog.Builder builder = new CustomDialog.Builder(me);
        builder.setTitle("录制视频");
        builder.setMessage(R.string.re_record_video_dialog);
        builder.setPositiveButton(R.string.sure_record_video, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doDdeletVideo();
                dialog.dismiss();
                startActivityForResult(new Intent(me, RecorderActivity.class), RECORD_VIDEO_REQUEST_CODE);
            }
        });
        builder.setNegativeButton(R.string.cancel_record, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * voiceTime becomes an empty string, not "0". Until another clip is recorded, doCommit sends
     * an empty voiceTimeLength.
     */
    private void doDeleteVoice() {
        deleteVoiceFile(playTempPath);
        voicePlayLayout.setVisibility(View.GONE);
        playTempPath = "";
        voiceTime = "";
    }

    /**
     * Plays the recorded clip on the shared player together with the wave animation. Any playback
     * in progress is first stopped and reset, so a tap during playback restarts the clip from its
     * beginning. The record button is disabled while playing and enabled again in the completion
     * callback, which also resets the player for the next setDataSource.
     */
    private void placeVoice() {
        if (!StringUtils.isEmpty(playTempPath)) {
            if (FileUtil.checkFilePathExists(playTempPath)) {
                closeMediaPlayer();
                // The icon's drawable must be an AnimationDrawable, or this cast throws.
                anima = (AnimationDrawable) audio.getDrawable();
                try {
                    player.setDataSource(playTempPath);
                    player.prepare();
                    audio.setVisibility(View.VISIBLE);
                    audioLayout.setVisibility(View.VISIBLE);
                    anima.setOneShot(false);
                    anima.stop();
                    anima.selectDrawable(0);
                    if (player != null) {
                        if (player.isPlaying()) {
                            player.pause();
                            anima.stop();
                        } else {
                            player.start();
                            anima.start();
                        }
                        btnRecord.setClickable(false);
                        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                            @Override
                            public void onPrepared(final MediaPlayer mp) {
                                int time = mp.getDuration() / 1000;
                                audioTime.setText(time + "s");

                            }
                        });

                        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                try {
                                    mp.stop();
                                    mp.reset();
                                    anima.stop();
                                    anima.selectDrawable(0);
                                    btnRecord.setClickable(true);
                                } catch (Exception e) {
                                    showMessage("读取语音文件失败");
                                }
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    anima.stop();
                    showMessage("读取语音文件失败");
                }
            }
        }
    }

    /**
     * Only a player that is playing is stopped and reset, together with its animation; an idle
     * player is left as it is.
     */
    private void closeMediaPlayer() {
        if (player != null && player.isPlaying()) {
            player.stop();
            player.reset();
            anima.stop();
            anima.selectDrawable(0);
        }
    }

    /**
     * The voice file is deleted only after the user confirms.
     */
    private void deleteVoice() {
        Dialog alertDialog = new CustomDialog.Builder(this)
                .setTitle("确定删除吗？")
                .setMessage("您确定删除该段录音吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doDeleteVoice();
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

    @Override
    protected void onDestroy() {
        // Matches initView: unregisters from EventBus and stops the amplitude polling and the
        // countdown, so neither touches views after the screen is gone. The shared picture
        // selection is cleared too.
        super.onDestroy();
        imagePicker.clear();
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacks(mPollTask);
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Subscribe
    public void onEvent(AtChildEvent event) {
        isAtAll = event.isAtAll();
        if (isAtAll) {
            tvAllMenber.setVisibility(View.VISIBLE);
            gvAtChild.setVisibility(View.GONE);
        } else {
            tvAllMenber.setVisibility(View.GONE);
            gvAtChild.setVisibility(View.VISIBLE);
            if (event.getSelectList() != null) {
                AtList.clear();
                AtList.addAll(event.getSelectList());
                gvAtList.clear();
                if (event.getSelectList().size() > 12) {
                    gvAtList.addAll(event.getSelectList().subList(0, 12));
                } else {
                    gvAtList.addAll(event.getSelectList());
                }
                atAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onPause() {
        // Playback stops whenever the screen leaves the foreground.
        super.onPause();
        closeMediaPlayer();
    }

    @Override
    protected void onResume() {
        // Each return to the screen starts with the emoji panel hidden, the text box unfocused and
        // the keyboard down.
        super.onResume();
        layoutEmoji.setVisibility(View.GONE);
        tweetPubContent.clearFocus();
        hideKeyboard(tweetPubContent);
    }

    /**
     * The keyboard height is the root view height minus the bottom of the visible frame: 1920 -
     * 1100 = 820 px. On API 20 and above, a 96 px navigation bar is then subtracted, giving 724
     * px. Only a positive result is stored. With the keyboard hidden, the result is 0 or less and
     * the next call measures again.
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;

        if (Build.VERSION.SDK_INT >= 20) {
            /// When SDK Level >= 20, the softInputHeight will contain the height of softButtonsBar (if has)
            softInputHeight = softInputHeight - BarLengthUtils.getSoftButtonsBarHeight(me);
        }

        if (softInputHeight < 0) {
            Log.w("EmotionInputDetector", "Warning: value of softInputHeight is below zero!");
        }

        if (softInputHeight > 0) {          //存一份到本地
            config.setInt("soft_input_height", softInputHeight);
        }
        return softInputHeight;
    }
}
