/*
 * Shows one class post in detail, with its author, text, receivers, media and comments, and lets
 * the user post comments or replies and toggle whether the post is collected. onCreate binds the
 * views, then initView reads the user from preferences and the post from the intent. A parcelled
 * item is shown at once; otherwise the post is fetched by dyId and shown when it arrives. Both
 * paths set postId, call getCommentData and fill the header through fillData, and they share item,
 * totalNum and the comment list with the later click handlers. Network calls are enqueued, and
 * their success callbacks update the views and post events for other screens.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.ClassPostCommitAdapter;
import com.daldeto.digitalcampus.parents.code.event.CommentEvent;
import com.daldeto.digitalcampus.parents.code.model.ClassCollectionEvent;
import com.daldeto.digitalcampus.parents.code.model.ClassPostCommentInfo;
import com.daldeto.digitalcampus.parents.code.model.ClassPostInfo;
import com.daldeto.digitalcampus.parents.code.model.CommentInfo;
import com.daldeto.digitalcampus.parents.code.utils.BarLengthUtils;
import com.daldeto.digitalcampus.parents.code.utils.InputEmojiBuilder;
import com.daldeto.digitalcampus.parents.code.utils.MeasureListHight;
import com.daldeto.digitalcampus.parents.code.utils.PlayVoiceUtils;
import com.daldeto.digitalcampus.parents.code.utils.TimeUtils;
import com.daldeto.digitalcampus.parents.code.widget.AndroidBug5497Workaround;
import com.daldeto.digitalcampus.parents.code.widget.EmojiInputEditText;
import com.daldeto.digitalcampus.parents.code.widget.EmojiTextView;
import com.daldeto.digitalcampus.parents.code.widget.NestedListView;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.code.widget.multiImageView.MultiImageView;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class ClassPostInfoActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.cirimg_user)
    CircleImageView cirimgUser;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_content)
    EmojiTextView tvContent;
    @Bind(R.id.multiImagView)
    MultiImageView multiImagView;
    @Bind(R.id.iv_voice)
    ImageView ivVoice;
    @Bind(R.id.voice)
    LinearLayout voice;
    @Bind(R.id.tv_voice_time)
    TextView tvVoiceTime;
    @Bind(R.id.layout_voice)
    LinearLayout layoutVoice;
    @Bind(R.id.iv_video)
    ImageView ivVideo;
    @Bind(R.id.layout_video)
    FrameLayout layoutVideo;
    @Bind(R.id.a_child)
    TextView aChild;
    @Bind(R.id.view_all)
    TextView viewAll;
    @Bind(R.id.layout_a)
    RelativeLayout layoutA;
    @Bind(R.id.iv_comment)
    ImageView ivComment;
    @Bind(R.id.comment_num)
    TextView commentNum;
    @Bind(R.id.loadMore)
    NestedListView loadMore;
    @Bind(R.id.layout_content)
    LinearLayout layoutContent;
    @Bind(R.id.et_emoji)
    EmojiInputEditText etEmoji;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.layout_comment)
    LinearLayout layoutComment;
    @Bind(R.id.iv_collection)
    ImageView ivCollection;
    @Bind(R.id.collection_num)
    TextView tvCollection;
    @Bind(R.id.no_commont)
    LinearLayout noCommont;

    /**
     * Read from preferences in initView. It is sent with each comment, collect and post fetch
     * call, and compared with comment authors to tell the user's own comments apart.
     */
    private String userId;
    /**
     * Starts empty and is set from item.dtId before comments are fetched; comments are fetched and
     * sent under this id.
     */
    String postId = "";
    private String avater;
    private String teacherName;
    /**
     * Passed as the flag to the comment and post fetch callbacks and to adapter.setData.
     */
    boolean isFirstLoad = true;
    int pageNum = 1;
    private static final int pageSize = 20;
    /**
     * Given to the adapter in initView. doCommit inserts new comments at index 0 of this list and
     * then calls notifyDataSetChanged.
     */
    ArrayList<CommentInfo> list = new ArrayList<>();
    ClassPostCommitAdapter adapter;
    private PlayVoiceUtils utils;
    /**
     * Whether the receiver line is expanded; each tap on viewAll flips it.
     */
    private boolean isUnfold = false;
    /**
     * Created on the first image tap and reused for later taps, so the same keys are overwritten
     * each time. initView declares a local of the same name that shadows this field.
     */
    private Bundle bd;
    /**
     * The post being shown, set from the intent or by getOneDynamicInfo. It stays null until one
     * of these sets it, which is why the collect click checks it.
     */
    ClassPostInfo item;
    /**
     * Read from the intent and sent back in CommentEvent after a comment succeeds.
     */
    private int position;
    /**
     * Name of the user being replied to, or empty for a plain comment. It is copied into the
     * replyUserId of the comment built locally after a send.
     */
    private String replayer = "";
    private String commenter = "";
    private String replyUserId = "";
    /**
     * Built in initView. It runs the emoji panel and also decides whether a back press is
     * consumed.
     */
    private InputEmojiBuilder mDetector;
    /**
     * Fallback post id from the intent, used only when no item was parcelled.
     */
    private String dyId;

    /**
     * ButterKnife.bind must come before initView and setListener, because both use the bound view
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_post_info);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        ButterKnife.bind(this);
        initView();
        setListener();
    }

    /**
     * The view binder attaches this to the title bar's left area through a debounced click
     * listener.
     */
    @OnClick(R.id.ly_title_bar_left)
    void backLeft() {
        finish();
    }

    /**
     * The adapter is attached and given the list before any fetch is enqueued. The collect
     * listener is set only when the intent has extras, so without extras tapping the collect icon
     * does nothing.
     */
    private void initView() {
        headerTitle.setTitle("班级驿站详情");
        IConfig config = CustomApplication.getInstance().getPreferenceConfig();
        userId = config.getString("userid", "");
        teacherName = config.getString("fullName", "");
        avater = config.getString("avater", "");
        adapter = new ClassPostCommitAdapter(me);
        loadMore.setAdapter(adapter);
        adapter.setList(list);
        // Sets the list height from its rows; getCommentData does this again after each load.
        MeasureListHight.setHeightBasedOnChildren(loadMore);
        // This local bd shadows the field of the same name and is used only to read the intent
        // extras.
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            position = bd.getInt("position");
            item = bd.getParcelable("item");
            dyId = bd.getString("dyId");
            // A parcelled item is shown without a fetch. With no item but a dyId, the post is
            // fetched first and shown on success. With neither, no data is loaded.
            if (item != null) {
                postId = item.dtId;
                getCommentData();
                fillData(item);
            } else {
                if (dyId!=null)
                    getOneDynamicInfo();
            }
            // item is read at click time, so this also works for an item that arrives later from
            // getOneDynamicInfo. An sfsc of 0 means not collected and triggers a collect; any
            // other value triggers a cancel.
            ivCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item == null) {
                        return;
                    }
                    if (item.getSfsc() == 0) {
                        collectDynamic(item.getDtId());
                    } else {
                        cancelCollectDynamic(item.getDtId());
                    }
                }
            });
        }
        // Comments sent from this screen are shown under the user's full name from preferences.
        commenter = teacherName;
        // Binds the emoji panel inside etEmoji to its text field and face icon, with layoutContent
        // given as the content view.
        mDetector = InputEmojiBuilder.with(me)
                .setContentView(layoutContent)
                .setEmotionView(etEmoji.layoutEmoji)
                .bindToEditText(etEmoji.etContent)
                .bindToEmojiIcon(etEmoji.ivFace)
                .build();
    }

    /**
     * 填充
     *
     * @param item
     */
    final void fillData(ClassPostInfo item) {
        // Loads the author avatar and falls back to the default avatar image on error; centerCrop
        // fills the round view.
        Glide.with(me)
                .load(item.avatar)
                .error(R.drawable.image_default_avatar)
                .centerCrop()
                .into(cirimgUser);
        tvName.setText(item.fullName);
        tvTime.setText(item.publishTime);
        tvContent.setText(item.content);
        // A nonzero sfsc switches the icon to its selected image; zero leaves the image set in the
        // layout.
        tvCollection.setText(String.valueOf(item.sczs));
        if (item.getSfsc() != 0) {
            ivCollection.setImageResource(R.drawable.dynamic_collection_s);
        }
        if (item.receivers != null && item.receivers.size() > 0) {
            layoutA.setVisibility(View.VISIBLE);

            //封装接收人的属性，他们用“，”隔开
            StringBuffer childsName = new StringBuffer();
            // Each name is given a leading comma. For example, receivers A and B build ",A,B", and
            // substring(1) drops the first comma to show "@A,B".
            for (int i = 0; i < item.receivers.size(); i++) {
                childsName.append(",").append(item.receivers.get(i).fullName);
            }
            if (childsName.length() > 0)
                aChild.setText("@" + childsName.substring(1, childsName.length()));

            //展开、收起
            aChild.post(new Runnable() {
                @Override
                public void run() {
                    // Runs through post, after the text has been laid out, so getLineCount is
                    // meaningful; before layout it returns 0. More than two lines clamps the text
                    // to two and shows viewAll. For example, five lines show as two plus the
                    // toggle.
                    int lineCount = aChild.getLineCount();
                    if (lineCount > 2) {
                        aChild.setMaxLines(2);
                        viewAll.setVisibility(View.VISIBLE);
                    }
                    Log.v("LINE_NUMBERS", "" + lineCount);
                }
            });
        }
        // Only one media block is chosen, in this order: a video URL first, then a non-empty image
        // list, then a voice URL. For example, a post with both images and a voice shows only the
        // images.
        if (!StringUtils.isEmpty(item.videoUrl)) {
            layoutVideo.setVisibility(View.VISIBLE);
            multiImagView.setVisibility(View.GONE);
            layoutVoice.setVisibility(View.GONE);
            // The preview comes from the file base URL plus file/thumbnail/ and the video id.
            // thumbnail(0.1f) first shows a tenth-size copy while the full image loads.
            Glide.with(me)
                    .load(RetrofitClient.getFileBaseUrl(me) + "file/thumbnail/" + item.videoUrl)
                    .placeholder(R.drawable.image_no_02)
                    .error(R.drawable.image_no_02)
                    .thumbnail(0.1f)
                    .centerCrop()
                    .into(ivVideo);
        } else if (item.images != null && item.images.size() > 0) {
            multiImagView.setList(item.images);
            layoutVideo.setVisibility(View.GONE);
            multiImagView.setVisibility(View.VISIBLE);
            layoutVoice.setVisibility(View.GONE);
        } else if (!StringUtils.isEmpty(item.voiceUrl)) {
            layoutVoice.setVisibility(View.VISIBLE);
            multiImagView.setVisibility(View.GONE);
            // The bar width comes from BarLengthUtils with the duration and 80. Changing the
            // existing layout params needs requestLayout to take effect.
            voice.getLayoutParams().width = BarLengthUtils.getVoiceImgLength(me, item.voiceTimeLength, 80);
            voice.requestLayout();
            // The duration is followed by two single quotes, e.g. 12 shows as 12''.
            tvVoiceTime.setText((item.voiceTimeLength + "''"));
        }
        commentNum.setText(String.valueOf(item.commentTotal));
        // totalNum starts at the post's comment total. Fetched record counts are compared with it,
        // and each successful send adds one to it.
        totalNum = Integer.valueOf(item.commentTotal);
    }

    /**
     * Must be set by fillData before the comment callback compares against it, and doCommit
     * increments it.
     */
    int totalNum;

    /**
     * 获取数据
     */
    final void getCommentData() {
        //1、接口参数
        HashMap<String, String> param = new HashMap<>();
        //参数
        param.put("id", postId);
        param.put("pageNumber", String.valueOf(pageNum));
        param.put("pageSize", String.valueOf(pageSize));
        param.put("userId", userId);
        //2、执行
        Call<BaseModel<ClassPostCommentInfo>> call = RetrofitClient.getApiInterface(me).getCommitList(postId);
        // The callback gets isFirstLoad and an empty message; onField does nothing, so a failure
        // leaves the views as they were.
        call.enqueue(new ResponseCallBack<BaseModel<ClassPostCommentInfo>>(me, isFirstLoad, "") {
            @Override
            public void onField() {
            }

            @Override
            public void onSuccess(Response<BaseModel<ClassPostCommentInfo>> response) {
                // A null data leaves the empty view and the list unchanged, while an empty or null
                // records list shows noCommont.
                if (response.body().data != null) {
                    if (response.body().data.records != null && response.body().data.records.size() > 0) {
                        noCommont.setVisibility(View.GONE);
                        // tvMore is shown while fewer records have come back than totalNum says
                        // exist.
                        if (response.body().data.records.size() < totalNum) {
                            tvMore.setVisibility(View.VISIBLE);
                        } else {
                            tvMore.setVisibility(View.GONE);
                        }
                        // The header count here takes the response's totalCount, not totalNum.
                        commentNum.setText(String.valueOf(response.body().totalCount));
                        // The adapter receives the records together with isFirstLoad, and the list
                        // height is measured again afterwards.
                        adapter.setData(isFirstLoad, response.body().data.records);
                        MeasureListHight.setHeightBasedOnChildren(loadMore);
                    } else {
                        noCommont.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Runs after initView, so the adapter and the other fields these listeners read already exist.
     * Each listener reads those fields at tap time.
     */
    private void setListener() {

        // The send button is the only path that calls doCommit.
        etEmoji.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCommit();
            }
        });
        loadMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's CommentInfo comes from the adapter by position; inside this listener
                // the local item shadows the post field of the same name.
                CommentInfo item = (CommentInfo) parent.getItemAtPosition(position);

                // Tapping your own comment clears the reply target, so the next send is a plain
                // comment. Otherwise the reply target is the row's userName.
                if (!StringUtils.isEmpty(item.userId) && item.userId.equals(userId)) {
                    etEmoji.etContent.setHint("评论");
                    replayer = "";
                    replyUserId = "";

                } else {
                    etEmoji.etContent.setHint("回复" + item.userName);
                    replayer = item.userName;
                    replyUserId = item.userId;
                }
                // replyUserId is set from the tapped row, or cleared for your own comment, and sent
                // as the reply id in doCommit.
                commenter = teacherName;
            }
        });

        // These views all go to onClick below, which switches on the view id.
        viewAll.setOnClickListener(this);
        layoutVideo.setOnClickListener(this);
        layoutVoice.setOnClickListener(this);
        voice.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The image viewer receives the post's full image list and the index of the tapped
                // image.
                Intent intent = new Intent(me, ClassPostImageActivity.class);
                if (bd == null) {
                    bd = new Bundle();
                }
                bd.putParcelableArrayList("picList", item.images);
                bd.putInt("position", position);
                intent.putExtras(bd);
                startActivity(intent);
            }
        });
    }

    /**
     * 评论公共方法
     */
    private void doCommit() {
        // Only exactly empty text is refused, with a toast, and the field is made focusable again.
        if (etEmoji.getEditText().toString().equals("")) {
            showToast("还未输入评论！！！");
            etEmoji.etContent.setFocusable(true);
        } else {
            // replyUserId is empty for a plain comment and holds the tapped user's id for a reply.
            Call<BaseModel> call = RetrofitClient.getApiInterface(me).commitComment(postId, userId, etEmoji.getEditText().toString(), replyUserId);
            call.enqueue(new ResponseCallBack<BaseModel>(me, true, "正在提交...") {
                @Override
                public void onField() {
                }

                @Override
                public void onSuccess(Response<BaseModel> response) {
                    if (response != null) {
                        // Increments once per successful send; for example, 7 becomes 8, which is
                        // shown below.
                        totalNum++;
                        //可以自己生成评论，传递相应的参数即可
                        CommentInfo item = new CommentInfo();
                        // The new comment is built locally instead of refetched. It has an empty
                        // id, the reply target's name in replyUserId, the sender taken from
                        // preferences and the current time.
                        item.id = "";
                        item.replyUserId = replayer;
                        item.userName = commenter;
                        // The content is read before the field is cleared below, so these two
                        // steps must stay in this order.
                        item.content = String.valueOf(etEmoji.etContent.getEditableText());
                        item.avatar = avater;
                        item.userId = userId;
                        item.piTime = TimeUtils.getSystemDate("yyyy-MM-dd HH:mm:ss");

                        // Index 0 puts the new comment first; the list height is not recomputed
                        // here.
                        list.add(0, item);
                        adapter.notifyDataSetChanged();
                        etEmoji.etContent.setText("");
                        // After a send, the count shown is totalNum.
                        commentNum.setText(String.valueOf(totalNum));

                        //更新位置的评论数量
                        EventBus.getDefault().post(new CommentEvent(position));
                        // The same call that onBackPressed makes, here with its result ignored.
                        mDetector.interceptBackPress();
                        noCommont.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the screen only when mDetector does not consume the press.
        if (!mDetector.interceptBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_video:

                Intent intent = new Intent(me, PlayerActivity.class);
                Bundle bundle = new Bundle();
                // The playback URL is the file base URL plus file/m3u8/, the video id and
                // /playlist.m3u8. item is read at tap time.
                String url = RetrofitClient.getFileBaseUrl(me) + "file/m3u8/" + item.getVideoUrl() + "/playlist.m3u8";
                bundle.putString("videoUrl", url);
                intent.putExtras(bundle);
                me.startActivity(intent);
                break;
            case R.id.layout_voice:
                dealWithVoice();
                break;
            case R.id.voice:
                dealWithVoice();
                break;
            // Toggles between unlimited lines and two, switching the button text to match. For
            // example, a five-line receiver list goes from 2 lines to 5 and back to 2.
            case R.id.view_all:
                isUnfold = !isUnfold;
                if (isUnfold) {
                    viewAll.setText("收起");
                    aChild.setMaxLines(Integer.MAX_VALUE);
                } else {
                    viewAll.setText("查看全部人员");
                    aChild.setMaxLines(2);
                }
                break;
            case R.id.tv_more:
                // Fetches comments again with the current pageNum and isFirstLoad.
                getCommentData();
                break;
        }
    }

    /**
     * ivVoice's drawable must be an AnimationDrawable, or the cast fails. The animation is stopped
     * and reset to its first frame before playing, so a repeat tap starts it over. One
     * PlayVoiceUtils is created on first use and reused after that.
     */
    private void dealWithVoice() {
        if (!StringUtils.isEmpty(item.voiceUrl)) {
            AnimationDrawable anima = (AnimationDrawable) ivVoice.getDrawable();
            anima.stop();
            anima.selectDrawable(0);
            if (utils == null) {
                utils = new PlayVoiceUtils();
            }
            utils.playVoice(me, item.voiceUrl, anima);
        }
    }

    /**
     * 收藏班级驿站
     *
     * @param dynamicId
     */
    private void collectDynamic(final String dynamicId) {
        // On code "0" the icon, sfsc and sczs are changed locally without a refetch, so a count of
        // 3 becomes 4. A ClassCollectionEvent with true is then posted.
        Call<BaseModel> call = RetrofitClient.getApiInterface(this)
                .collectDynamic(userId, dynamicId);
        call.enqueue(new ResponseCallBack<BaseModel>(this, true, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response.body().code.equals("0")) {
                    showToast(response.body().message);
                    ivCollection.setImageResource(R.drawable.dynamic_collection_s);
                    item.setSfsc(1);
                    item.setSczs(item.getSczs() + 1);
                    tvCollection.setText(String.valueOf(item.getSczs()));
                    //发送事件给集合页面，刷新数据
                    EventBus.getDefault().post(new ClassCollectionEvent(dynamicId, true));
                }
            }

        });
    }

    /**
     * 取消收藏班级驿站
     *
     * @param dynamicId
     */
    private void cancelCollectDynamic(final String dynamicId) {
        // The arguments here are dynamicId then userId, the reverse of the order in
        // collectDynamic.
        Call<BaseModel> call = RetrofitClient.getApiInterface(this)
                .cancelCollectDynamic(dynamicId, userId);
        call.enqueue(new ResponseCallBack<BaseModel>(this, true, "") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response.body().code.equals("0")) {
                    showToast(response.body().message);
                    ivCollection.setImageResource(R.drawable.dynamic_collection);
                    item.setSfsc(0);
                    item.setSczs(item.getSczs() - 1);
                    // At zero the count text is emptied instead of showing 0; for example,
                    // cancelling at 1 leaves it blank.
                    if (item.getSczs() == 0) {
                        tvCollection.setText("");
                    } else {
                        tvCollection.setText(String.valueOf(item.getSczs()));
                    }
                    //发送事件给集合页面，刷新数据
                    EventBus.getDefault().post(new ClassCollectionEvent(dynamicId, false));
                }
            }
        });
    }

    /**
     * Fetches a list and uses its first element. A null or empty list leaves the screen unfilled.
     * On success it follows the parcelled-item path: set postId, fetch the comments, then fill the
     * views.
     */
    public void getOneDynamicInfo() {
        //2、执行
        Call<BaseModel<List<ClassPostInfo>>> call = RetrofitClient.getApiInterface(me).getDynamicOneInfo(dyId, userId);
        // isFirstLoad is passed as the callback flag; onField does nothing, so a failed fetch
        // leaves the screen empty.
        call.enqueue(new ResponseCallBack<BaseModel<List<ClassPostInfo>>>(me, isFirstLoad, "") {
            @Override
            public void onField() {
            }

            @Override
            public void onSuccess(Response<BaseModel<List<ClassPostInfo>>> response) {
                if (response.body().data != null && response.body().data.size() > 0) {
                    item = response.body().data.get(0);
                    //1、更新view
                    if (item != null) {
                        postId = item.dtId;
                        getCommentData();
                        fillData(item);
                    }
                }
            }
        });
    }
}
