/*
 * Shows a list of personal posts, including reposts, and turns taps on each row into new screens
 * or server requests. getView reuses a row holder and fills counts, text, avatar, media and the
 * follow, delete, like and collect controls from one PersonalPostInfo. It then attaches click
 * listeners that capture that item and its position. Like, follow, delete and collect requests go
 * through RetrofitClient with the adapter's userId. Like and follow post a PersonalPostUpdateEvent
 * on EventBus for subscribers to reload, while delete and collect change the list or item in place
 * and call notifyDataSetChanged. Share taps are handed to the OnTransferListener set through
 * setListener.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.ClassPostImageActivity;
import com.daldeto.digitalcampus.parents.code.activity.PersonalPostInfoActivity;
import com.daldeto.digitalcampus.parents.code.activity.PlayerActivity;
import com.daldeto.digitalcampus.parents.code.model.Attachments;
import com.daldeto.digitalcampus.parents.code.model.ClasspostImage;
import com.daldeto.digitalcampus.parents.code.model.PersonalPostInfo;
import com.daldeto.digitalcampus.parents.code.model.PersonalPostUpdateEvent;
import com.daldeto.digitalcampus.parents.code.widget.CustomDialog2;
import com.daldeto.digitalcampus.parents.code.widget.EmojiTextView;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.code.widget.multiImageView.MultiImageView;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class PersonalPostAdapter extends BaseListAdapter<PersonalPostInfo> {

    /**
     * Shared by the image-grid and row-click handlers. It is created lazily on first use and then
     * reused, so keys written by one tap, such as item or picList, stay in it for later taps.
     */
    private Bundle bd;
    /**
     * Receives share requests. While it is null, tapping share does nothing.
     */
    private OnTransferListener listener;
    /**
     * Read once from preferences when the adapter is built, with an empty default, and replaced by
     * setUserId. It is the current user for the ownership check, for every request below and as
     * publisherId in share callbacks.
     */
    private String userId = CustomApplication.getInstance().getPreferenceConfig().getString("userid", "");
    public void setListener(OnTransferListener listener) {
        this.listener = listener;
    }

    public PersonalPostAdapter(Activity context) {
        super(context);
    }

    /**
     * Binds the post at position into a recycled or new row. A post counts as a repost when its
     * parent has a non-empty id. The repost's own text and author then come from the item, while
     * the media comes from the parent's attachments.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // These four stay empty for an original post. For a repost they are filled below and later
        // handed to the share listener.
        String atPersonId = "";
        String atPersonName = "";
        String atPersonContent = "";
        String parentName = "";

        TransformViewHolder holder = null;
        String id = "";
        // A new row is inflated only when there is no view to recycle. The holder is stored as the
        // view's tag so reused rows skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_personal_post_transform,
                    null);
            holder = new TransformViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TransformViewHolder) convertView.getTag();
        }
        final PersonalPostInfo item = mList.get(position);
        holder.tvCommentNum.setText(String.valueOf(item.getPlTotal()));
        holder.tvParase.setText(String.valueOf(item.getDzTotal()));
        holder.tvShare.setText(String.valueOf(item.getZfTotal()));
        // A repost shows its own text chained to the original. For example, content "hi", zfUser
        // "u1" and parent content "old" display "hi//@u1: old". id becomes the parent's id, so
        // sharing a repost refers to the original post.
        if(!StringUtils.isEmpty(item.getParent().getId())) {
            id = item.getParent().getId();
            holder.tvContent.setText(item.getContent()  + "//@" + item.getZfUser() + ": " + item.getParent().getContent());
            atPersonContent = item.getContent();
            atPersonId = item.getUserId();
            atPersonName = item.getUserName();
            parentName = item.getParent().getName();
        }else {
            // For an original post, id is the post's own id and parentName is its author's name.
            id = item.getId();
            parentName = item.getUserName();
            holder.tvContent.setText(item.getContent());
        }
        item.getUserName();
        // This is the current user, not the post's author.
        final String publisherId = userId;
        if (item != null) {
            if (!StringUtils.isEmpty(item.getAvatar()))
                Glide.with(mContext).load(item.getAvatar())
                        .centerCrop()
                        .error(R.drawable.image_default_avatar)
                        .into(holder.cirimgUser);
            else
                Glide.with(mContext).load(R.drawable.image_default_avatar)
                        .centerCrop()
                        .into(holder.cirimgUser);
            holder.tvName.setText(item.getUserName());
            holder.tvTime.setText(StringUtils.friendly_time(item.getPublicTime()));

            // On another user's post, delete is hidden and the follow control is shown. sfgz 0
            // shows the "关注" (follow) label with its icon; any other value shows "已关注" (followed)
            // without the icon.
            if (!userId.equals(item.getUserId())) {
                holder.llDelete.setVisibility(View.GONE);
                holder.ivDelete.setVisibility(View.GONE);
                holder.Attention.setVisibility(View.VISIBLE);
                if (item.getSfgz() ==0) {
                    holder.ivAttention.setVisibility(View.VISIBLE);
                    holder.tvAttention.setText("关注");
                    holder.Attention.setBackgroundResource(R.drawable.icon_collection_h);
                } else {
                    holder.ivAttention.setVisibility(View.GONE);
                    holder.tvAttention.setText("已关注");
                    holder.Attention.setBackgroundResource(R.drawable.btn_collection);
                }

            } else {
                // On the user's own post, only delete is offered.
                holder.ivDelete.setVisibility(View.VISIBLE);
                holder.Attention.setVisibility(View.GONE);
                holder.llDelete.setVisibility(View.VISIBLE);
            }
            // sfsc 0 means not collected. Any other value shows the filled collect icon. sczs is
            // the collect count shown beside it.
            if (item.getSfsc() == 0) {
                holder.ivCollection.setImageResource(R.drawable.dynamic_collection);
            } else {
                holder.ivCollection.setImageResource(R.drawable.dynamic_collection_s);
            }
            holder.tvCollection.setText(String.valueOf(item.getSczs()));
            //图片
            if (item.getThumbnailImage() != null && item.getThumbnailImage().size() > 0) {
                holder.layoutVideo.setVisibility(View.GONE);
                holder.multiImagView.setVisibility(View.VISIBLE);
                List<ClasspostImage> mList = new ArrayList<>();
                if(!StringUtils.isEmpty(item.getParent().getId())){
                    List<Attachments> attachments  = item.getParent().getAttachments();
                    if(attachments!=null&&attachments.size()>0) {
                        for(int i = 0;i<attachments.size();i++){
                            ClasspostImage classpostImage = new ClasspostImage();
                            classpostImage.imageUrl=RetrofitClient.getFileBaseUrl(mContext) + "file/download/"+attachments.get(i).getAttachmentId();
                            classpostImage.imageTitle=RetrofitClient.getFileBaseUrl(mContext) + "file/download/"+attachments.get(i).getAttachmentId();
                            mList.add(classpostImage);
                        }
                    }
                }else {
                    for (int i = 0; i < item.getThumbnailImage().size(); i++) {
                        ClasspostImage classpostImage = new ClasspostImage();
                        classpostImage.imageUrl = item.getThumbnailImage().get(i);
                        classpostImage.imageTitle = item.getThumbnailImage().get(i);
                        mList.add(classpostImage);
                    }
                }
                holder.multiImagView.setList(mList);
            } else if(!StringUtils.isEmpty(item.getVideoUrl())){
                // Video preview. A repost loads the thumbnail of the parent's first attachment. An
                // original post loads from api/data/original/<videoUrl>. Glide shows image_no_02
                // while loading and on error.
                holder.multiImagView.setVisibility(View.GONE);
                if(!StringUtils.isEmpty(item.getParent().getId())){
                    Attachments attachments  = item.getParent().getAttachments().get(0);
                    String videoUrl = attachments.getAttachmentId();
                    String imageUrl=RetrofitClient.getFileBaseUrl(mContext) + "file/thumbnail/"+videoUrl;
                    Glide.with(mContext).load(imageUrl)
                            .placeholder(R.drawable.image_no_02)
                            .thumbnail(0.1f)
                            .centerCrop()
                            .error(R.drawable.image_no_02)
                            .into(holder.ivVideo);
                    holder.layoutVideo.setVisibility(View.VISIBLE);
                }else {
                    Glide.with(mContext).load(RetrofitClient.getFileBaseUrl(mContext) + "api/data/original/"+item.getVideoUrl())
                            .placeholder(R.drawable.image_no_02)
                            .thumbnail(0.1f)
                            .centerCrop()
                            .error(R.drawable.image_no_02)
                            .into(holder.ivVideo);
                    holder.layoutVideo.setVisibility(View.VISIBLE);
                }
            }else {
                holder.multiImagView.setVisibility(View.GONE);
                holder.layoutVideo.setVisibility(View.GONE);
            }
            // This is the second media pass, decided by type, and its visibility settings override
            // the first pass. Type "" or "2" hides all media, "0" rebuilds the image grid, and "1"
            // shows the video preview. Any other value hides the video frame but leaves the grid
            // as the first pass set it. attachmentType records "0" or "1" for the share listener
            // and "" otherwise.
            String attachmentType="";
            String type = "";
            if(!StringUtils.isEmpty(item.getParent().getId())){
                // For a repost, type comes from the parent. Concatenating an empty string turns it
                // into text for the comparisons below.
                type = item.getParent().getType() + "" ;
            }else {
                type = item.getType();
            }
            if(type.equals("")||type.equals("2")){
                attachmentType = "";
                holder.multiImagView.setVisibility(View.GONE);
                holder.layoutVideo.setVisibility(View.GONE);
            }else {
                if(type.equals("0")){
                    attachmentType = "0";
                    holder.layoutVideo.setVisibility(View.GONE);
                    holder.multiImagView.setVisibility(View.VISIBLE);
                    List<ClasspostImage> mList = new ArrayList<>();
                    if(!StringUtils.isEmpty(item.getParent().getId())){
                        List<Attachments> attachments  = item.getParent().getAttachments();
                        if(attachments!=null&&attachments.size()>0) {
                            for(int i = 0;i<attachments.size();i++){
                                ClasspostImage classpostImage = new ClasspostImage();
                                classpostImage.imageUrl=RetrofitClient.getFileBaseUrl(mContext) + "file/download/"+attachments.get(i).getAttachmentId();
                                classpostImage.imageTitle=RetrofitClient.getFileBaseUrl(mContext) + "file/download/"+attachments.get(i).getAttachmentId();
                                mList.add(classpostImage);
                            }
                        }
                    }else {
                        for (int i = 0; i < item.getThumbnailImage().size(); i++) {
                            ClasspostImage classpostImage = new ClasspostImage();
                            classpostImage.imageUrl = item.getThumbnailImage().get(i);
                            classpostImage.imageTitle = item.getThumbnailImage().get(i);
                            mList.add(classpostImage);
                        }
                    }
                    holder.multiImagView.setList(mList);
                }else if(type.equals("1")){
                    attachmentType = "1";
                    holder.multiImagView.setVisibility(View.GONE);
                    if(!StringUtils.isEmpty(item.getParent().getId())){
                        Attachments attachments  = item.getParent().getAttachments().get(0);
                        String videoUrl = attachments.getAttachmentId();
                        String imageUrl=RetrofitClient.getFileBaseUrl(mContext) + "file/thumbnail/"+videoUrl;
                        Glide.with(mContext).load(imageUrl)
                                .placeholder(R.drawable.image_no_02)
                                .thumbnail(0.1f)
                                .centerCrop()
                                .error(R.drawable.image_no_02)
                                .into(holder.ivVideo);
                        holder.layoutVideo.setVisibility(View.VISIBLE);
                    }else {
                        // In this pass, an original post's video preview comes from
                        // file/thumbnail/<videoUrl>, not from api/data/original as in the first
                        // pass.
                        Glide.with(mContext).load(RetrofitClient.getFileBaseUrl(mContext) + "file/thumbnail/"+item.getVideoUrl())
                                .placeholder(R.drawable.image_no_02)
                                .thumbnail(0.1f)
                                .centerCrop()
                                .error(R.drawable.image_no_02)
                                .into(holder.ivVideo);
                        holder.layoutVideo.setVisibility(View.VISIBLE);
                    }
                }else {
                    attachmentType = "";
                    holder.layoutVideo.setVisibility(View.GONE);
                }
            }
            // The anonymous listeners below can only capture final locals, so the values computed
            // above are copied here.
            final TransformViewHolder finalHolder = holder;
            final String finalAtPersonId = atPersonId;
            final String finalAtPersonName = atPersonName;
            final String finalAttachmentType = attachmentType;
            final String finalAtPersonContent = atPersonContent;
            // Delete asks for confirmation first. On confirm, the post id is read from the list at
            // the captured row position, and deleteClassPost removes that same index on success.
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialog2.Builder builder = new CustomDialog2.Builder(mContext);
                    builder.setMessage(R.string.delete_dynamic);
                    builder.setPositiveButton(R.string.sure,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    String postId = mList.get(position).getId();
                                    deleteClassPost(postId, position);
                                    dialog.dismiss();
                                }
                            });

                    builder.setNegativeButton(R.string.cancle,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                }
            });
            // Opens the image viewer with a new image list, built the same way as the grid, and
            // the tapped index. The handler's position parameter is the image index and hides the
            // row position inside this method.
            holder.multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(mContext,
                            ClassPostImageActivity.class);
                    if (bd == null) {
                        bd = new Bundle();
                    }

                    ArrayList<ClasspostImage> thumbnailImage = new ArrayList<ClasspostImage>();
                    if(!StringUtils.isEmpty(item.getParent().getId())){
                        List<Attachments> attachments  = item.getParent().getAttachments();
                        if(attachments!=null&&attachments.size()>0) {
                            for(int i = 0;i<attachments.size();i++){
                                ClasspostImage classpostImage = new ClasspostImage();
                                classpostImage.imageUrl=RetrofitClient.getFileBaseUrl(mContext) + "file/download/"+attachments.get(i).getAttachmentId();
                                classpostImage.imageTitle=RetrofitClient.getFileBaseUrl(mContext) + "file/download/"+attachments.get(i).getAttachmentId();
                                thumbnailImage.add(classpostImage);
                            }
                        }
                    }else {
                        for (int i = 0; i < item.getThumbnailImage().size(); i++) {
                            ClasspostImage classpostImage = new ClasspostImage();
                            classpostImage.imageUrl = item.getThumbnailImage().get(i);
                            classpostImage.imageTitle = item.getThumbnailImage().get(i);
                            thumbnailImage.add(classpostImage);
                        }
                    }
                    if(item!=null)
                    bd.putParcelableArrayList("picList", thumbnailImage);
                    bd.putInt("position", position);
                    intent.putExtras(bd);
                    mContext.startActivity(intent);
                }
            });
            // Plays the video as an HLS playlist. For example, attachment id abc gives
            // <fileBaseUrl>file/m3u8/abc/playlist.m3u8. An empty id starts nothing.
            holder.layoutVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String videoUrl="";
                    if(StringUtils.isEmpty(item.getParent().getId())){
                        videoUrl = item.getVideoUrl();
                    }else {
                        Attachments attachments  = item.getParent().getAttachments().get(0);
                        videoUrl = attachments.getAttachmentId();
                    }
                    if(item!=null&&!StringUtils.isEmpty(videoUrl)){
                        Intent intent = new Intent(mContext, PlayerActivity.class);
                        Bundle bundle = new Bundle();
                        String url = RetrofitClient.getFileBaseUrl(mContext) + "file/m3u8/"+videoUrl+"/playlist.m3u8";
                        bundle.putString("videoUrl", url);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }

                }
            });
            // Opens the post detail screen with the row position, the item as a Parcelable and the
            // item's own id under dyId.
            holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bd == null) {
                        bd = new Bundle();
                    }
                    bd.putInt("position", position);
                    bd.putParcelable("item", item);
                    bd.putString("dyId",item.getId());
                    Intent intent = new Intent(mContext, PersonalPostInfoActivity.class);
                    intent.putExtras(bd);
                    mContext.startActivity(intent);
                }
            });

            // The like state is decided by the server. The row changes only after parse posts its
            // update event and a subscriber reloads.
            holder.llPrase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    parse(item.getId());

                }
            });
            holder.Attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Follow states 1, 2, 3 and 6 send "0" to unfollow. Every other value sends
                    // "1" to follow; for example, sfgz 0 or 5 sends "1".
                    if (item.getSfgz()==1||item.getSfgz()==2||item.getSfgz()==3||item.getSfgz()==6) {
                        //关注状态
                        focus(userId, item.getUserId(), "0");
                    }else {
                        //未关注状态
                        focus(userId, item.getUserId(), "1");
                    }
                }
            });
            holder.ivCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // sfsc 0 chooses collect and any other value chooses uncollect. Both callbacks
                    // update this item and the holder directly rather than reloading.
                    if(item.getSfsc()==0){
                        collectDynamic(item.getId(), finalHolder, item);
                    }else {
                        cancelCollectDynamic(item.getId(), finalHolder, item);
                    }
                }
            });
            final String finalParentName = parentName;
            final String finalParentId = id;
            holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the repost fields captured above, the target post's id and name, the
                    // current user and the media type. For an original post, the first three
                    // arguments are empty strings.
                    if(listener != null)
                        listener.transferDynamic(finalAtPersonContent, finalAtPersonId, finalAtPersonName, finalParentId, finalParentName, publisherId,finalAttachmentType);
                }
            });
            // sfdz 0 means not liked, shown as a grey count and an outline icon. Any other value
            // shows a blue count and a filled icon.
            if (item.getSfdz()==0) {
                holder.ivPrase.setImageResource(R.drawable.ic_like);
                holder.tvParase.setTextColor(Color.parseColor("#444444"));

            } else {
                holder.ivPrase.setImageResource(R.drawable.ic_liked);
                holder.tvParase.setTextColor(mContext.getResources().getColor(R.color.img_sport_blue));
            }
        }
        return convertView;
    }

    /**
     * Replaces the user used for the ownership check and all requests. Rows bound earlier keep the
     * value they captured until they are rebound.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 点赞
     */
    private void parse(String weiboId) {
        // Sends a like request for weiboId on behalf of the current user. Success changes nothing
        // locally; it only posts PersonalPostUpdateEvent so a subscriber can reload.
        final Call<BaseModel> call = RetrofitClient.getApiInterface(mContext)
                .parseDynamic(userId, weiboId);
        call.enqueue(new ResponseCallBack<BaseModel>(mContext, true, "") {
            @Override
            public void onField() {
            }

            @Override
            public void onSuccess(Response<BaseModel> response) {
                    EventBus.getDefault().post(new PersonalPostUpdateEvent());
            }
        });
    }

    /**
     * 关注
     */
    private void focus(String userId, String focusId, final String focused) {
        // focused is "1" to follow and "0" to unfollow, as chosen by the Attention click handler.
        // focusId is the post author's user id.
        final Call<BaseModel> call = RetrofitClient.getApiInterface(mContext)
                .focuseCancelOrAdd(userId, focusId, focused);
        call.enqueue(new ResponseCallBack<BaseModel>(call, mContext, true, "") {

            @Override
            public void onField() {
            }

            @Override
            public void onSuccess(Response<BaseModel> response) {
                // Each level is checked for null, so a response without a body or message still
                // reaches the event post.
                if (response != null && response.body()!= null && response.body().message!= null) {
                    ToastUtil.showShortMessage(mContext, response.body().message) ;
                }
                EventBus.getDefault().post(new PersonalPostUpdateEvent());
            }
        });
    }

    /**
     * 删除动态
     */
    private void deleteClassPost(String postId, final int position) {
        // Deletes postId for the current user. The callback is given the text "正在删除..."
        // (deleting).
        final Call<BaseModel> call = RetrofitClient.getApiInterface(mContext)
                .deleteWeibo(postId, userId);
        call.enqueue(new ResponseCallBack<BaseModel>(call, mContext, true,
                "正在删除...") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                // Removes by index, so position must still point at the deleted post when the
                // response arrives. notifyDataSetChanged then rebinds the rows that shift up.
                if (response != null) {
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            }
            @Override
            public void onField() {
            }
        });
    }

    /**
     * 收藏动态
     */
    private void collectDynamic(String dynamicId, final TransformViewHolder holder, final PersonalPostInfo info) {
        // Arguments are user id then post id. cancelCollectDynamic passes them in the reverse
        // order.
        Call<BaseModel> call = RetrofitClient.getApiInterface(mContext)
                .collectDynamic(userId, dynamicId);

        call.enqueue(new ResponseCallBack<BaseModel>( mContext, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                // Only code "0" counts as success. The item is marked collected and its count
                // rises by one, for example from 4 to 5. The holder is updated at once, and
                // notifyDataSetChanged rebinds visible rows from the item.
                if (response.body().code.equals("0")){
                    ToastUtil.showShortMessage(mContext, response.body().message);
                    holder.ivCollection.setImageResource(R.drawable.dynamic_collection_s);
                    info.setSfsc(1);
                    info.setSczs(info.getSczs()+1);
                    holder.tvCollection.setText(String.valueOf(info.getSczs()));
                 notifyDataSetChanged();
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    /**
     * 取消收藏动态
     */
    private void cancelCollectDynamic(String dynamicId, final TransformViewHolder holder, final PersonalPostInfo info) {
        Call<BaseModel> call = RetrofitClient.getApiInterface(mContext)
                .cancelCollectDynamic(dynamicId, userId);

        call.enqueue(new ResponseCallBack<BaseModel>( mContext, true, "") {
            @Override
            public void onSuccess(Response<BaseModel> response) {
                // Mirror of collectDynamic. Code "0" marks the item uncollected and lowers its
                // count by one, for example from 5 to 4.
                if (response.body().code.equals("0")){
                    ToastUtil.showShortMessage(mContext, response.body().message);
                    info.setSfsc(0);
                    holder.ivCollection.setImageResource(R.drawable.dynamic_collection);
                    info.setSczs(info.getSczs()-1);
                    holder.tvCollection.setText(String.valueOf(info.getSczs()));
                notifyDataSetChanged();
                }
            }

            @Override
            public void onField() {

            }
        });
    }

    static class TransformViewHolder {
        @Bind(R.id.tv_inside_content)
        TextView tv_inside_content;
        @Bind(R.id.ll_inside_title)
        LinearLayout ll_inside_title;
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
        @Bind(R.id.iv_video)
        ImageView ivVideo;
        @Bind(R.id.iv_play)
        ImageView ivPlay;
        @Bind(R.id.layout_video)
        FrameLayout layoutVideo;
        @Bind(R.id.tv_comment_num)
        TextView tvCommentNum;
        @Bind(R.id.comment_view)
        LinearLayout commentView;
        @Bind(R.id.layout_comment)
        LinearLayout layoutComment;
        @Bind(R.id.layout_item)
        LinearLayout layoutItem;
        @Bind(R.id.tv_prase_num)
        TextView tvParase;
        @Bind(R.id.tv_share_num)
        TextView tvShare;
        @Bind(R.id.share_view)
        LinearLayout shareLayout;
        @Bind(R.id.prase_view)
        LinearLayout llPrase;
        @Bind(R.id.iv_prase)
        ImageView ivPrase;
        @Bind(R.id.ll_delete)
        LinearLayout llDelete;
        @Bind(R.id.iv_delete)
        ImageView ivDelete;
        @Bind(R.id.ll_attention)
        LinearLayout Attention;
        @Bind(R.id.iv_attention)
        ImageView ivAttention;
        @Bind(R.id.tv_attention)
        TextView tvAttention;
        @Bind(R.id.iv_collection)
        ImageView ivCollection;
        @Bind(R.id.tv_collection_num)
        TextView tvCollection;

        public TransformViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Receives what a share needs. That is the repost's own content and author (empty for an
     * original post), the id and name of the post being shared, the current user as publisher, and
     * the media type "0", "1" or "".
     */
    public interface OnTransferListener{
        void transferDynamic(String atPersonContent, String atPersonId, String atPersonName, String parentId, String parentName, String publishId, String attachmentType) ;
    }
}
