/*
 * Shows one personal post in detail with its comments, and lets the user like, collect, comment
 * on, forward or delete it. The post comes either as a parcelable in the launching intent or, when
 * only an id is given, from a single-post request; both routes end in initData, which fills the
 * views, derives the forward fields and builds the emoji input. Each action sends a Retrofit call
 * whose callback updates the on-screen counters or the item, and posts an EventBus event for other
 * screens to react to. The callbacks share the activity's fields (item, list, the reply and
 * forward strings), so several click handlers return early while item is still null.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.adapter.PersonalPostCommitAdapter;
import com.daldeto.digitalcampus.parents.code.model.Attachments;
import com.daldeto.digitalcampus.parents.code.model.ClasspostImage;
import com.daldeto.digitalcampus.parents.code.model.DataModel;
import com.daldeto.digitalcampus.parents.code.model.PersonalCollectionEvent;
import com.daldeto.digitalcampus.parents.code.model.PersonalComment;
import com.daldeto.digitalcampus.parents.code.model.PersonalCommentEvent;
import com.daldeto.digitalcampus.parents.code.model.PersonalDynamicEvent;
import com.daldeto.digitalcampus.parents.code.model.PersonalPostInfo;
import com.daldeto.digitalcampus.parents.code.model.PersonalPostUpdateEvent;
import com.daldeto.digitalcampus.parents.code.utils.InputEmojiBuilder;
import com.daldeto.digitalcampus.parents.code.utils.MeasureListHight;
import com.daldeto.digitalcampus.parents.code.utils.TimeUtils;
import com.daldeto.digitalcampus.parents.code.widget.AndroidBug5497Workaround;
import com.daldeto.digitalcampus.parents.code.widget.ClearEditText;
import com.daldeto.digitalcampus.parents.code.widget.CustomDialog2;
import com.daldeto.digitalcampus.parents.code.widget.EmojiInputEditText;
import com.daldeto.digitalcampus.parents.code.widget.EmojiTextView;
import com.daldeto.digitalcampus.parents.code.widget.NestedListView;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.code.widget.multiImageView.MultiImageView;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.daldeto.digitalcampus.parents.framework.network.RequestManager;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;
import com.daldeto.digitalcampus.parents.framework.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements View.OnClickListener only for the more-comments text, which setListener registers
 * with this activity as its listener.
 */
public class PersonalPostInfoActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.headerTitle)
    TitleHeaderBar headerTitle;
    @Bind(R.id.cirimg_user)
    CircleImageView cirimgUser;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_content)
    EmojiTextView tvContent;
    @Bind(R.id.tv_inside_content)
    EmojiTextView tvInsideContent;
    @Bind(R.id.ll_inside_title)
    LinearLayout llInsideTitle;
    @Bind(R.id.multiImagView)
    MultiImageView multiImagView;
    @Bind(R.id.iv_video)
    ImageView ivVideo;
    @Bind(R.id.iv_play)
    ImageView ivPlay;
    @Bind(R.id.layout_video)
    FrameLayout layoutVideo;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.iv_prase)
    ImageView ivPrase;
    @Bind(R.id.tv_prase_num)
    TextView tvPraseNum;
    @Bind(R.id.prase_view)
    LinearLayout praseView;
    @Bind(R.id.iv_msg)
    ImageView ivMsg;
    @Bind(R.id.tv_comment_num)
    TextView tvCommentNum;
    @Bind(R.id.comment_view)
    LinearLayout commentView;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.tv_share_num)
    TextView tvShareNum;
    @Bind(R.id.share_view)
    LinearLayout shareView;
    @Bind(R.id.iv_delete)
    ImageView ivDelete;
    @Bind(R.id.layout_comment)
    LinearLayout layoutComment;
    @Bind(R.id.layout_inside_item)
    LinearLayout layoutInsideItem;
    @Bind(R.id.loadMore)
    NestedListView loadMore;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.layout_item)
    LinearLayout layoutItem;
    @Bind(R.id.layout_content)
    LinearLayout layoutContent;
    @Bind(R.id.et_transfer)
    ClearEditText etTransfer;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.layout_transfer)
    LinearLayout layoutTransfer;
    @Bind(R.id.et_emoji)
    EmojiInputEditText etEmoji;
    @Bind(R.id.no_commont)
    LinearLayout noCommont;
    @Bind(R.id.iv_collection)
    ImageView ivCollection;
    @Bind(R.id.collection_num)
    TextView tvCollection;

    /**
     * Shows the list field below; the adapter is given that same list object, so changes to list
     * appear after notifyDataSetChanged.
     */
    PersonalPostCommitAdapter adapter;
    /**
     * The post on display; null until it comes from the intent or from getOneDynamicInfo, and
     * changed in place by the collect handlers.
     */
    PersonalPostInfo item;
    /**
     * Post id from the dyId extra, used only when the intent carries no parcelable item.
     */
    public String dtId;
    /**
     * Index the caller passed for this post, sent back in PersonalCommentEvent after a comment is
     * added.
     */
    private int position;
    /**
     * Id used to list and submit comments; empty until initData copies it from item.
     */
    private String postId = "";
    /**
     * userId, teacherName and avater describe the current user and are read from preferences in
     * initView.
     */
    private String userId;
    private String teacherName;
    private String avater;
    private static final int pageSize = 20;
    boolean isFirstLoad = true;

    /**
     * Comments shown by the adapter; a non-empty first page replaces it, and a locally built
     * comment is inserted at index 0 after a successful submit.
     */
    ArrayList<PersonalComment> list = new ArrayList<PersonalComment>();
    /**
     * Fields sent by addContentNot; initData fills parentId, parentName and publisherId for every
     * post and the three atPerson values only for a forward, so otherwise those stay empty
     * strings.
     */
    String atPersonContent = "",atPersonId = "", atPersonName = "", parentId = "", parentName = "", publisherId = "";
    String tranferName = "";
    /**
     * Emoji panel controller built in initData; it is also asked to consume back presses and is
     * closed after a comment is sent.
     */
    private InputEmojiBuilder mDetector;
    /**
     * Set by fillData to an empty string, 0 or 1 according to the post type.
     */
    String attachmentType = "";
    /**
     * The reply state for the next comment starts empty, so a comment sent before any list item is
     * tapped goes out with an empty reply id.
     */
    private String replayer = "";
    private String commenter = "";
    private String replyUserId = "";
    /**
     * Bundle reused across image taps and created on the first one; the local of the same name in
     * initView is a separate variable.
     */
    private Bundle bd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_post_info);
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        // Binding must follow setContentView so that the views exist, and must precede initView,
        // which reads the bound fields.
        ButterKnife.bind(this);

        // initView fills item or starts the single-post request; setListener then wires the send
        // button and the comment list, which do not need item.
        initView();
        setListener();
    }

    private void initView(){
        headerTitle.setTitle("个人动态详情");
        // Each preference read defaults to an empty string, so userId is never null when initData
        // compares it with the author id.
        IConfig config = CustomApplication.getInstance().getPreferenceConfig();
        userId = config.getString("userid","");
        teacherName = config.getString("fullName","");
        avater = config.getString("avater","");

        // The adapter is attached to the still-empty list, and the list view is measured once
        // before any comments arrive.
        adapter = new PersonalPostCommitAdapter(me);
        loadMore.setAdapter(adapter);
        adapter.setList(list);
        MeasureListHight.setHeightBasedOnChildren(loadMore);

        // All the wiring below runs only when the intent carries extras; without extras no post
        // loads and the action views get no listeners.
        Bundle bd = getIntent().getExtras();
        if (bd!= null){
            position = bd.getInt("position");
            item = bd.getParcelable("item");
            dtId = bd.getString("dyId");
            // A parcelable item takes priority over dyId; the single-post request runs only when
            // no item was passed and an id was.
            if (item != null){
                initData();
            }else {
                if (dtId != null){
                    getOneDynamicInfo();
                }
            }

            // This guarded like listener is replaced by the one initData sets once item exists.
            praseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item == null) return;
                    // The current liked flag is passed along, but parse decides the new state from
                    // the server's reply message.
                    parse(item.getId(), item.getSfdz());
                }
            });
            // Share and comment switch between the two bottom inputs, so these handlers never show
            // the forward box and the emoji box together.
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutTransfer.setVisibility(View.VISIBLE);
                    etEmoji.setVisibility(View.GONE);
                }
            });
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layoutTransfer.setVisibility(View.GONE);
                    etEmoji.setVisibility(View.VISIBLE);
                }
            });
            ivCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (item == null) return;
                    // An sfsc of 0 means not yet collected; fillData shows the filled icon for any
                    // other value.
                    if (item.getSfsc() == 0){
                        collectDynamic(item.getId());
                    }else {
                        cancelCollectDynamic(item.getId());
                    }
                }
            });

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item == null) return;
                    // Deletion asks first: only the positive button starts the request, and the
                    // dialog is dismissed right after the call is enqueued, before any reply.
                    CustomDialog2.Builder builder = new CustomDialog2.Builder(me);
                    builder.setMessage(R.string.delete_dynamic);
                    builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String postId = item.getId();
                            deleteClassPost(postId);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });

            tvSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text comes from the forward box, not the emoji comment box; an empty
                    // entry shows a toast and sends nothing.
                    String content = etTransfer.getText().toString();
                    if (StringUtils.isEmpty(content)){
                        ToastUtil.showShortMessage(me,"请输入转发内容");
                    }else {
                        // Sends the forward with the fields initData derived, then switches back
                        // to the comment box and clears the text before the reply arrives.
                        addContentNot(atPersonContent, atPersonId, atPersonName, content, parentId, parentName, publisherId);
                        layoutTransfer.setVisibility(View.GONE);
                        etEmoji.setVisibility(View.VISIBLE);
                        etTransfer.setText("");
                    }
                }
            });
        }
    }

    /**
     * Fills the screen from item; both the intent path and getOneDynamicInfo call it, and item
     * must be set when it runs.
     */
    public void initData(){
        postId = item.getId();
        // the comment request is started before the counters are filled; when comments come back,
        // its handler sets the comment count again from the post's total
        getCommentData();
        fillData(item);
        // An empty parent id marks an original post, so a forward of it points at this post.
        // Otherwise this post is itself a forward: the new forward keeps the original as parent
        // and quotes this post. For content "nice", zfUser "X" and parent content "trip", the text
        // shown is nice//@X: trip.
        if (StringUtils.isEmpty(item.getParent().getId())){
            parentId = item.getId();
            parentName = item.getUserName();
            tvContent.setText(item.getContent());
        }else {
            parentId = item.getParent().getId();
            atPersonContent = item.getContent();
            atPersonId = item.getUserId();
            atPersonName = item.getUserName();
            parentName = item.getParent().getName();
            tvContent.setText(item.getContent() + "//@" + item.getZfUser() + ": " + item.getParent().getContent());
        }

        // The delete icon is shown only when the post's author id equals the current user's id.
        if (userId.equals(item.getUserId())){
            ivDelete.setVisibility(View.VISIBLE);
        }else {
            ivDelete.setVisibility(View.GONE);
        }

        tranferName = item.getUserName();
        // publisherId and commenter are the current user, since any forward or comment made here
        // is sent as that user.
        publisherId = userId;
        commenter = teacherName;
        // Links the content area, the emoji panel, the edit field and the face icon of the comment
        // box; it is rebuilt on each initData call.
        mDetector = InputEmojiBuilder.with(me)
                .setContentView(layoutContent)
                .setEmotionView(etEmoji.layoutEmoji)
                .bindToEditText(etEmoji.etContent)
                .bindToEmojiIcon(etEmoji.ivFace)
                .build();

        // The like count and icon are set again here; only the liked state recolours the number,
        // while the unliked case keeps the layout's colour.
        tvPraseNum.setText(String.valueOf(item.getDzTotal()));
        if (item.getSfdz() == 0) {
            ivPrase.setImageResource(R.drawable.ic_like);
        } else {
            ivPrase.setImageResource(R.drawable.ic_liked);
            tvPraseNum.setTextColor(me.getResources().getColor(R.color.img_sport_blue));
        }

        // Replaces the guarded listener set in initView; by the time this listener is set, item is
        // non-null.
        praseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                parse(item.getId(), item.getSfdz());
            }
        });
    }

    /**
     * Deletes the post for the current user with a progress message; on a non-null response it
     * posts PersonalDynamicEvent(true) and closes the screen, while a failure leaves the screen
     * open.
     */
    private void deleteClassPost(String postId){
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).deleteWeibo(postId, userId);
        call.enqueue(new ResponseCallBack<BaseModel>(call,me,true,"正在删除...") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response != null) {
                    EventBus.getDefault().post(new PersonalDynamicEvent(true));
                    finish();
                }
            }
        });
    }

    /**
     * Binds the header, counters and attachments of the given post; for a forward, the type and
     * the attachments come from the parent post.
     */
    private void fillData(final PersonalPostInfo item) {
        Glide.with(me)
                .load(item.getAvatar())
                .centerCrop()
                .placeholder(R.drawable.image_default_avatar)
                .error(R.drawable.image_default_avatar)
                .into(cirimgUser);
        tvName.setText(item.getUserName());
        tvTime.setText(item.getPublicTime());
        tvCollection.setText(String.valueOf(item.sczs));
        // Only the collected icon is set here; for an uncollected post the layout's default icon
        // stays.
        if (item.getSfsc() != 0) {
            ivCollection.setImageResource(R.drawable.dynamic_collection_s);
        }

        String type;
        // For a forward the parent's type is converted to a string, so both cases are compared as
        // text below.
        if (StringUtils.isEmpty(item.getParent().getId())){
            type = item.getType();
        }else {
            type = String.valueOf(item.getParent().getType());
        }

        // An empty type or 2 hides both attachment views, 0 shows images, 1 shows a video
        // thumbnail, and any other value only hides the video area.
        if (type.equals("") || type.equals("2")) {
            attachmentType = "";
            multiImagView.setVisibility(View.GONE);
            layoutVideo.setVisibility(View.GONE);
        } else if (type.equals("0")) {
            attachmentType = "0";
            layoutVideo.setVisibility(View.GONE);
            multiImagView.setVisibility(View.VISIBLE);
            List<ClasspostImage> images = new ArrayList<>();
            // A forward's images are download URLs built from the parent's attachment ids, as the
            // file base URL plus file/download/ plus the id; an original post uses its thumbnail
            // URLs as given.
            if (!StringUtils.isEmpty(item.getParent().getId())){
                List<Attachments> attachments = item.getParent().getAttachments();
                if (attachments != null && attachments.size() > 0){
                    for (int i = 0; i < attachments.size(); i++) {
                        ClasspostImage image = new ClasspostImage();
                        image.imageUrl = RetrofitClient.getFileBaseUrl(me) + "file/download/"
                                + attachments.get(i).getAttachmentId();
                        image.imageTitle = RetrofitClient.getFileBaseUrl(me) + "file/download/"
                                + attachments.get(i).getAttachmentId();
                        images.add(image);
                    }
                }
            }else {
                for (int i = 0; i < item.getThumbnailImage().size(); i++) {
                    ClasspostImage image = new ClasspostImage();
                    image.imageUrl = item.getThumbnailImage().get(i);
                    image.imageTitle = item.getThumbnailImage().get(i);
                    images.add(image);
                }
            }

            multiImagView.setList(images);
        } else if (type.equals("1")) {
            String thumbnailImageVideo;
            attachmentType = "1";
            multiImagView.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(item.getParent().getId())){
                // A forward's video uses the first parent attachment, and its thumbnail URL is the
                // file base URL plus file/thumbnail/ plus that id.
                String attachmentId = item.getParent().getAttachments().get(0).getAttachmentId();
                thumbnailImageVideo = RetrofitClient.getFileBaseUrl(me) + "file/thumbnail/" +
                        attachmentId;
                // thumbnail(0.1f) makes Glide show a tenth-size version while the full image
                // loads; placeholder and error use the same image.
                Glide.with(me)
                        .load(thumbnailImageVideo)
                        .placeholder(R.drawable.image_no_02)
                        .thumbnail(0.1f)
                        .centerCrop()
                        .error(R.drawable.image_no_02)
                        .into(ivVideo);
                layoutVideo.setVisibility(View.VISIBLE);
            }else {
                // An original post's thumbnail is requested with the post's videoUrl value used as
                // the file id.
                Glide.with(me)
                        .load(RetrofitClient.getFileBaseUrl(me) + "file/thumbnail/" + item.getVideoUrl())
                        .placeholder(R.drawable.image_no_02)
                        .thumbnail(0.1f)
                        .centerCrop()
                        .error(R.drawable.image_no_02)
                        .into(ivVideo);
                layoutVideo.setVisibility(View.VISIBLE);
            }
        } else {
            attachmentType = "";
            layoutVideo.setVisibility(View.GONE);
        }

        // The click handlers capture the item parameter, so they use the post passed to fillData.
        multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(me,ClassPostImageActivity.class);
                if (bd == null){
                    bd = new Bundle();
                }
                // The image list is rebuilt on every tap with the same rules used above.
                ArrayList<ClasspostImage> images = new ArrayList<>();
                if (!StringUtils.isEmpty(item.getParent().getId())){
                    List<Attachments> attachments = item.getParent().getAttachments();
                    if (attachments != null && attachments.size() > 0){
                        for (int i = 0; i < attachments.size(); i++) {
                            ClasspostImage image = new ClasspostImage();
                            image.imageUrl = RetrofitClient.getFileBaseUrl(me) + "file/download/"
                                    + attachments.get(i).getAttachmentId();
                            image.imageTitle = RetrofitClient.getFileBaseUrl(me) + "file/download/"
                                    + attachments.get(i).getAttachmentId();
                            images.add(image);
                        }
                    }
                }else {
                    for (int i = 0; i < item.getThumbnailImage().size(); i++) {
                        ClasspostImage image = new ClasspostImage();
                        image.imageUrl = item.getThumbnailImage().get(i);
                        image.imageTitle = item.getThumbnailImage().get(i);
                        images.add(image);
                    }
                }
                if (item != null) {
                    bd.putParcelableArrayList("picList", images);
                }
                // position here is the tapped image index from the listener parameter, not the
                // activity field of the same name.
                bd.putInt("position", position);
                intent.putExtras(bd);
                startActivity(intent);
            }
        });

        layoutVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String videoUrl ;
                // The video id is the post's videoUrl for an original and the first parent
                // attachment for a forward; the player gets the file base URL plus file/m3u8/, the
                // id and /playlist.m3u8.
                if (StringUtils.isEmpty(item.getParent().getId())){
                    videoUrl = item.getVideoUrl();
                }else {
                    videoUrl = item.getParent().getAttachments().get(0).getAttachmentId();
                }

                // Nothing opens when the video id is empty.
                if (item != null && !StringUtils.isEmpty(videoUrl)) {
                    Intent intent = new Intent(me,PlayerActivity.class);
                    Bundle bundle = new Bundle();
                    String url = RetrofitClient.getFileBaseUrl(me) + "file/m3u8/" +
                            videoUrl + "/playlist.m3u8";
                    bundle.putString("videoUrl", url);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // The counters are set last from the post totals.
        tvCommentNum.setText(String.valueOf(item.getPlTotal()));
        tvShareNum.setText(String.valueOf(item.getZfTotal()));
        tvPraseNum.setText(String.valueOf(item.getDzTotal()));
    }

    /**
     * Loads comments for postId into the shared list; start 1 and length 10 are fixed, so each
     * call asks for the same range.
     */
    private void getCommentData() {
        HashMap<String, Integer> param = new HashMap<String, Integer>();
        param.put("start", 1);
        param.put("length", 10);
        Call<BaseModel<DataModel<PersonalComment>>> call = RetrofitClient.getApiInterface(me).
                getWeiboCommitList(postId,param);
        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseModel<DataModel<PersonalComment>>>(me, isFirstLoad, "") {
            @Override
            public void onSuccess(Response<BaseModel<DataModel<PersonalComment>>> response) {
                // A non-empty page replaces the list; an empty one keeps whatever the list already
                // held, including comments added locally.
                if (response.body().collectEntity.data.size() != 0) {
                    list.clear();
                    list.addAll(response.body().collectEntity.data);

                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    MeasureListHight.setHeightBasedOnChildren(loadMore);
                    if (item != null) tvCommentNum.setText(String.valueOf(item.getPlTotal()));
                } else {
                    adapter.notifyDataSetChanged();
                    MeasureListHight.setHeightBasedOnChildren(loadMore);
                }
                // The empty-state view follows the list size after either branch, so it shows only
                // when no comment is held.
                if (list.size() > 0){
                    noCommont.setVisibility(View.GONE);
                }else {
                    noCommont.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onField() {
                // A failed load clears the list, so the empty state shows even if comments were on
                // screen before.
                list.clear();
                adapter.notifyDataSetChanged();
                MeasureListHight.setHeightBasedOnChildren(loadMore);
                if (list.size() > 0){
                    noCommont.setVisibility(View.GONE);
                }else {
                    noCommont.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Wires the emoji box's send button to doCommit, comment taps to the reply target, and the
     * more text to this activity's onClick.
     */
    private void setListener(){
        etEmoji.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCommit();
            }
        });

        loadMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PersonalComment item = (PersonalComment) parent.getItemAtPosition(position);
                // tapping one's own comment returns to plain commenting, with no reply target
                if (!StringUtils.isEmpty(item.getUserId()) && item.getUserId().equals(userId)){
                    etEmoji.etContent.setHint("评论");
                    replayer = "";
                    replyUserId = "";
                }else {
                    // otherwise the reply goes to the comment's author: the hint and replayer show
                    // the name, replyUserId sends the id
                    etEmoji.etContent.setHint("回复"+item.getUserName());
                    replayer = item.getUserName();
                    replyUserId = item.getUserId();
                }
                // commenter is reset to the current user's name on every tap, whichever branch
                // ran.
                commenter = teacherName;
            }
        });

        tvMore.setOnClickListener(this);
    }

    /**
     * Sends the emoji box text as a comment on postId, with replyUserId when set; on success it
     * adds a local copy at the top of the list instead of reloading.
     */
    private void doCommit() {
        String content = etEmoji.etContent.getText().toString();

        // Only an exactly empty text is rejected; text of only spaces is sent.
        if (content.equals("")) {
            showToast("还未输入评论！！！");
            etEmoji.etContent.setFocusable(true);
            return;
        }

        Call<BaseModel> call = RetrofitClient.getApiInterface(me).commitWeiboComment(postId,
                userId,content,replyUserId);

        RequestManager.addCall(call);
        call.enqueue(new ResponseCallBack<BaseModel>(me, true, "正在提交...") {

            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response != null) {
                    PersonalComment item = new PersonalComment();
                    // Keeps the part after the last slash of the stored avatar path, so a/b/c.jpg
                    // gives c.jpg; with no slash, lastIndexOf returns -1 and the whole string is
                    // kept.
                    String ava = avater.substring(avater.lastIndexOf('/') + 1);

                    item.setId("");
                    item.setReplyUserId(replayer);
                    item.setUserName(commenter);
                    // The text is read again before the box is cleared below; clearing it first
                    // would store an empty comment.
                    item.setContent(String.valueOf(etEmoji.etContent.getEditableText()));
                    item.setAvatar(ava);
                    item.setUserId(userId);
                    // The local comment is stamped with the device time in this format, because
                    // the response body is not read.
                    item.setPiTime(TimeUtils.getSystemDate("yyyy-MM-dd HH:mm:ss"));

                    list.add(0, item);

                    adapter.notifyDataSetChanged();
                    etEmoji.etContent.setText("");
                    // The shown count is parsed and raised by one, so 4 becomes 5; this relies on
                    // the view holding a plain number, as fillData sets it.
                    tvCommentNum.setText(String.valueOf(Integer.parseInt(tvCommentNum.getText().toString()) + 1));
                    // The event carries the position from the launching intent.
                    PersonalCommentEvent event = new PersonalCommentEvent(PersonalPostInfoActivity.this.position);
                    EventBus.getDefault().post(event);
                    // Closes the emoji panel after sending; the result is ignored.
                    mDetector.interceptBackPress();
                    noCommont.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Closes the screen directly without going through onBackPressed, so an open emoji panel does
     * not catch it.
     */
    @OnClick(R.id.ly_title_bar_left)
    void backLeft() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // the emoji input is only set up once the post has been loaded
        if (mDetector == null || !mDetector.interceptBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more:
                getCommentData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Switches the like on the server; the server's reply message, not the parsed argument,
     * decides which way the view changes.
     */
    private void parse(final String weiboId, int parsed) {
        Call<BaseModel> call = RetrofitClient.getApiInterface(me).parseDynamic(userId,weiboId);
        call.enqueue(new ResponseCallBack<BaseModel>(me,true,"") {
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel> response) {
                // The count is read back from the view and moved by one: with 7 shown, a reply
                // carrying the fixed success text gives 8, and any other message gives 6.
                int praseNum = Integer.parseInt(tvPraseNum.getText().toString());
                if (response.body().message.equals("点赞成功")) {
                    ivPrase.setImageResource(R.drawable.ic_liked);
                    tvPraseNum.setTextColor(me.getResources().getColor(R.color.img_sport_blue));
                    tvPraseNum.setText(String.valueOf(praseNum + 1));
                } else {
                    ivPrase.setImageResource(R.drawable.ic_like);
                    // Unliking restores the number's colour by copying the share count's colours,
                    // which nothing here changes.
                    tvPraseNum.setTextColor(tvShareNum.getTextColors());
                    tvPraseNum.setText(String.valueOf(praseNum - 1));
                }
                PersonalPostUpdateEvent event = new PersonalPostUpdateEvent();
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Forwards the post as a new entry, sending the given fields and item's own type as one string
     * map.
     */
    private void addContentNot(String atPersonContent, String atPersonId, String atPersonName,
                               String content, String parentId, String parentName, String publisherId) {
        HashMap<String,String> params = new HashMap<String, String>();
        params.put("atPersonContent",atPersonContent);
        params.put("atPersonId",atPersonId);
        params.put("atPersonName",atPersonName);
        params.put("content",content);
        params.put("parentId",parentId);
        params.put("parentName",parentName);
        params.put("publisherId",publisherId);
        // item must be set by now, because its type is read directly.
        params.put("attachmentType",item.getType());

        Call<BaseModel> call = RetrofitClient.getApiInterface(me).addContentNot(params);
        call.enqueue(new ResponseCallBack<BaseModel>(me,true,""){
                         @Override
                         public void onField() {

                         }

                         @Override
                         public void onSuccess(Response<BaseModel> response) {
                             // On success the screen closes and the toast is shown, then a
                             // PersonalPostUpdateEvent is posted.
                             finish();
                             ToastUtil.showShortMessage(me,"转发成功");
                             EventBus.getDefault().post(new PersonalPostUpdateEvent());
                         }
                     }
        );
    }

    /**
     * Fetches the post by dtId for the current user; when the returned list is non-empty it keeps
     * the first entry and runs initData, and an empty list leaves the screen unfilled.
     */
    public void getOneDynamicInfo() {
        Call<BaseModel<List<PersonalPostInfo>>> call = RetrofitClient.getApiInterface(me).
                getPersonalDynamicOneInfo(dtId,userId);
        call.enqueue(new ResponseCallBack<BaseModel<List<PersonalPostInfo>>>(me, isFirstLoad, "") {

            @Override
            public void onSuccess(Response<BaseModel<List<PersonalPostInfo>>> response) {
                if (response.body().collectEntity.size() > 0) {
                    item = response.body().collectEntity.get(0);
                    initData();
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * Adds the post to the user's collection; only a response code of 0 updates the icon, the flag
     * and the count (3 becomes 4) and posts a PersonalCollectionEvent with true.
     */
    private void collectDynamic(final String dynamicId){
        Call<BaseModel> call = RetrofitClient.getApiInterface(this).collectDynamic(userId,dynamicId);
        call.enqueue(new ResponseCallBack<BaseModel>(this, true, "") {

            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response.body().code.equals("0")){
                    showToast(response.body().message);
                    ivCollection.setImageResource(R.drawable.dynamic_collection_s);
                    item.setSfsc(1);
                    item.setSczs(item.getSczs()+1);
                    tvCollection.setText(String.valueOf(item.getSczs()));

                    PersonalCollectionEvent event = new PersonalCollectionEvent(dynamicId,true);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * The reverse of collectDynamic: on code 0 the icon, the flag and the count go back (4 becomes
     * 3), and the event carries false.
     */
    private void cancelCollectDynamic(final String dynamicId){
        Call<BaseModel> call = RetrofitClient.getApiInterface(this).cancelCollectDynamic(dynamicId,userId);
        call.enqueue(new ResponseCallBack<BaseModel>(this, true, "") {

            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response.body().code.equals("0")){
                    showToast(response.body().message);
                    ivCollection.setImageResource(R.drawable.dynamic_collection);
                    item.setSfsc(0);
                    item.setSczs(item.getSczs()-1);
                    tvCollection.setText(String.valueOf(item.getSczs()));

                    PersonalCollectionEvent event = new PersonalCollectionEvent(dynamicId,false);
                    EventBus.getDefault().post(event);
                }
            }

            @Override
            public void onField() {

            }
        });
    }
}
