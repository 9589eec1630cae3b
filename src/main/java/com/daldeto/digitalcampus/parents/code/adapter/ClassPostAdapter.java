/*
 * Renders class posts from mList as recycled list rows and handles the actions each row offers.
 * getView binds one ClassPostInfo into a ViewHolder and picks a single media block (video, images
 * or voice). It then attaches click listeners that open the image viewer, the post details or the
 * video player, play a voice clip, confirm deletion, or toggle the collected state. Deleting and
 * collecting go through RetrofitClient calls whose success callbacks change the item or the list
 * and then call notifyDataSetChanged, so rows are rebound from the updated models. setUserId must
 * be called before the first getView, because the ownership check compares against userId.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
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
import com.daldeto.digitalcampus.parents.code.activity.ClassPostImageActivity;
import com.daldeto.digitalcampus.parents.code.activity.ClassPostInfoActivity;
import com.daldeto.digitalcampus.parents.code.activity.PlayerActivity;
import com.daldeto.digitalcampus.parents.code.model.ClassPostChildPicInfo;
import com.daldeto.digitalcampus.parents.code.model.ClassPostInfo;
import com.daldeto.digitalcampus.parents.code.utils.BarLengthUtils;
import com.daldeto.digitalcampus.parents.code.utils.PlayVoiceUtils;
import com.daldeto.digitalcampus.parents.code.widget.CustomDialog;
import com.daldeto.digitalcampus.parents.code.widget.EmojiTextView;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.code.widget.multiImageView.MultiImageView;
import com.daldeto.digitalcampus.parents.framework.basemodel.BaseModel;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;
import com.daldeto.digitalcampus.parents.framework.network.ResponseCallBack;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 班级动态列表
 */
public class ClassPostAdapter extends BaseListAdapter<ClassPostInfo> {

    /**
     * Holds the animation of the voice icon clicked most recently in any row. It is replaced on
     * every voice click, and the same drawable is handed to PlayVoiceUtils.
     */
    private AnimationDrawable anima;
    private String userId;
    /**
     * Created on the first voice click and then shared by all rows, so one PlayVoiceUtils instance
     * plays every clip.
     */
    private PlayVoiceUtils utils;
    /**
     * One Bundle, created on first use and reused for both the image viewer and the details
     * screen. Keys put on earlier clicks stay in it unless a later click overwrites them.
     */
    private Bundle bd;

    public ClassPostAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its ViewHolder as the view tag, so the view lookups run only when
        // convertView is null and a new row is inflated.
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_class_post, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //获取当前位置的对象
        final ClassPostInfo item = mList.get(position);
        if (item != null) {
            Glide.with(mContext)
                    .load(item.avatar)
                    .centerCrop()
                    .placeholder(R.drawable.default_class)
                    .error(R.drawable.default_class)
                    .into(holder.cirimgUser);

            // The voice bar width comes from BarLengthUtils, given the clip length and 80.
            // requestLayout is needed because a recycled row keeps the width set for whichever
            // post it showed before.
            holder.voice.getLayoutParams().width
                    = BarLengthUtils.getVoiceImgLength(mContext, item.voiceTimeLength, 80);
            holder.voice.requestLayout();

            holder.tvName.setText(item.fullName);
            // Read progress is split over two views: with markReadTotal 3 and readTotal 10,
            // hasRead shows "3/" and readTotal shows "10".
            holder.hasRead.setText(item.markReadTotal + "/");
            holder.tvContent.setText(item.content);
            holder.tvTime.setText(StringUtils.friendly_time(item.publishTime));
            holder.readTotal.setText(String.valueOf(item.readTotal));
            holder.tvCollection.setText(String.valueOf(item.getSczs()));
            // A getSfsc of 0 means not yet collected and shows the plain icon; any other value
            // shows the _s icon. The collect click below branches on the same test.
            if (item.getSfsc() == 0) {
                holder.ivCollection.setImageResource(R.drawable.dynamic_collection);
            } else {
                holder.ivCollection.setImageResource(R.drawable.dynamic_collection_s);
            }
            // Only one media block is shown per row, chosen in the order video, images, voice.
            // Every branch sets all three visibilities because a recycled row may still show the
            // block of its previous post.
            if(!StringUtils.isEmpty(item.videoUrl)) {
                holder.multiImagView.setVisibility(View.GONE);
                // The thumbnail is requested from the file service by video id. thumbnail(0.1f)
                // first shows a 10%-size load while the full image arrives.
                Glide.with(mContext)
                        .load(RetrofitClient.getFileBaseUrl(mContext) + "file/thumbnail/" + item.videoUrl)
                        .placeholder(R.drawable.image_no_02)
                        .thumbnail(0.1f)
                        .centerCrop()
                        .error(R.drawable.image_no_02)
                        .into(holder.ivVideo);
                holder.layoutVideo.setVisibility(View.VISIBLE);
                holder.layoutVoice.setVisibility(View.GONE);
            } else if(item.images!=null && item.images.size()>0) {
                holder.multiImagView.setVisibility(View.VISIBLE);
                holder.multiImagView.setList(item.images);
                holder.layoutVideo.setVisibility(View.GONE);
                holder.layoutVoice.setVisibility(View.GONE);
            } else if(!StringUtils.isEmpty(item.voiceUrl)) {
                // The duration is followed by two apostrophes as a seconds mark, so 12 becomes
                // 12''.
                holder.tvVoiceTime.setText(item.voiceTimeLength + "''");
                holder.layoutVoice.setVisibility(View.VISIBLE);
                holder.layoutVideo.setVisibility(View.GONE);
                holder.multiImagView.setVisibility(View.GONE);
            } else {
                holder.layoutVoice.setVisibility(View.GONE);
                holder.layoutVideo.setVisibility(View.GONE);
                holder.multiImagView.setVisibility(View.GONE);
            }
            List<ClassPostChildPicInfo> childList = item.receivers;
            if (childList != null && childList.size() > 0) {
                // Each name is preceded by a comma, and substring(1) drops the first one:
                // receivers A and B build ",A,B" and display "@A,B".
                StringBuffer childsName=new StringBuffer();
                for(int i=0;i<childList.size();i++){
                    childsName.append(",").append(childList.get(i).fullName);
                }
                if(childsName.length()>0){
                    holder.tvReceiver.setText("@"+childsName.substring(1,childsName.length()));
                }
                holder.tvReceiver.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the receiver line's space in the row layout.
                holder.tvReceiver.setVisibility(View.INVISIBLE);
            }

            holder.tvCommentNum.setText(String.valueOf(item.commentTotal));
            holder.commentView.setVisibility(View.VISIBLE);

            // if是自己的动态，可进行删除
            if (userId.equals(item.userId)) {
                // The ownership test above needs userId set through setUserId beforehand; with a
                // null userId that comparison throws for every non-null item.
                holder.ivDelete.setVisibility(View.VISIBLE);
            } else {
                holder.ivDelete.setVisibility(View.GONE);
            }
        }

        // Listeners are attached on every getView, even when item is null, replacing those left by
        // the post the row showed before. Each one captures this call's item and row position.
        holder.multiImagView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, ClassPostImageActivity.class);
                if (bd == null) {
                    bd = new Bundle();
                }
                if (item != null) {
                    bd.putParcelableArrayList("picList", item.images);
                }
                // position here is the tapped image's index inside the grid, which shadows the row
                // position; it is sent along with the full image list.
                bd.putInt("position", position);
                intent.putExtras(bd);
                mContext.startActivity(intent);
            }
        });

        final ImageView ivVoice = holder.ivVoice;
        holder.voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null && !StringUtils.isEmpty(item.voiceUrl)) {
                    // The voice icon's drawable must be an AnimationDrawable or the cast fails. It
                    // is stopped and reset to frame 0 before playback, so a clip restarted
                    // mid-animation begins from the first frame.
                    anima = (AnimationDrawable) ivVoice.getDrawable();
                    anima.stop();
                    anima.selectDrawable(0);
                    String voiceUrl = item.voiceUrl;
                    if (utils == null) {
                        utils = new PlayVoiceUtils();
                    }
                    utils.playVoice(mContext, voiceUrl, anima);
                }
            }
        });

        holder.layoutVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null && !StringUtils.isEmpty(item.videoUrl)) {
                    playVideo(item.videoUrl);
                }
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                builder.setMessage("删除动态");
                builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The post id is read from mList when the user confirms, using the row
                        // position captured when getView ran.
                        String postId = mList.get(position).id;
                        deleteClassPost(postId, position);
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen receives the row position, the whole item as a Parcelable,
                // and its id under dyId.
                if (bd == null) {
                    bd = new Bundle();
                }
                bd.putInt("position", position);
                bd.putParcelable("item", item);
                bd.putString("dyId", item.getId());
                Intent intent = new Intent(mContext, ClassPostInfoActivity.class);
                intent.putExtras(bd);
                mContext.startActivity(intent);
            }
        });

        final ViewHolder finalHolder = holder;
        holder.llCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same getSfsc test used for the icon picks the call: 0 collects, anything
                // else cancels. Both calls pass getDtId, not the id used for deletion.
                if (item.getSfsc() == 0) {
                    collectDynamic(item.getDtId(), finalHolder, item);
                } else {
                    cancelCollectDynamic(item.getDtId(), finalHolder, item);
                }
            }
        });
        return convertView;
    }

    /**
     * Sets the current user's id, which getView uses for the ownership check and which is sent
     * with delete, collect and cancel requests. Call it before the list is shown.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    static class ViewHolder {

        @Bind(R.id.cirimg_user)
        CircleImageView cirimgUser;
        @Bind(R.id.has_read)
        TextView hasRead;
        @Bind(R.id.read_total)
        TextView readTotal;
        @Bind(R.id.layout_readResult)
        LinearLayout layoutReadResult;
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
        @Bind(R.id.iv_voice)
        ImageView ivVoice;
        @Bind(R.id.voice)
        LinearLayout voice;
        @Bind(R.id.tv_voice_time)
        TextView tvVoiceTime;
        @Bind(R.id.layout_voice)
        LinearLayout layoutVoice;
        @Bind(R.id.tv_receiver)
        TextView tvReceiver;
        @Bind(R.id.iv_msg)
        ImageView ivMsg;
        @Bind(R.id.tv_comment_num)
        TextView tvCommentNum;
        @Bind(R.id.comment_view)
        LinearLayout commentView;
        @Bind(R.id.iv_delete)
        ImageView ivDelete;
        @Bind(R.id.layout_comment)
        LinearLayout layoutComment;
        @Bind(R.id.layout_item)
        LinearLayout layoutItem;
        @Bind(R.id.iv_collection)
        ImageView ivCollection;
        @Bind(R.id.collection_view)
        LinearLayout llCollection;
        @Bind(R.id.tv_collection_num)
        TextView tvCollection;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sends userId and the post id. When the callback gets a response with code "0", the row at
     * the captured position is removed and the list is redrawn.
     */
    private void deleteClassPost(String postId, final int position) {
        HashMap<String,String> param = new HashMap<String,String>();
        param.put("userId",userId);
        param.put("id",postId);
        Call<BaseModel<String>> call = RetrofitClient
                .getApiInterface(mContext).deletePostItem(param);
        call.enqueue(new ResponseCallBack<BaseModel<String>>(mContext,
                true, "正在删除...") {
            // A failure leaves the list unchanged.
            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel<String>> response) {
                // Nothing changes unless the body's code is "0". After a removal every later row
                // shifts up by one, so notifyDataSetChanged redraws them at their new positions.
                if (response != null && response.body().code.equals("0")) {
                    mList.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The player receives an HLS playlist URL built as the file service's m3u8 path + video id +
     * "/playlist.m3u8".
     */
    private void playVideo(String url) {
        // A fresh Bundle is used here rather than the shared bd, so the player receives only the
        // videoUrl key.
        Intent intent = new Intent(mContext, PlayerActivity.class);
        Bundle bundle = new Bundle();
        String videourl = RetrofitClient.getFileBaseUrl(mContext) + "file/m3u8/" + url + "/playlist.m3u8";
        bundle.putString("videoUrl", videourl);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }


    /**
     * 收藏动态
     */
    private void collectDynamic(String dynamicId, final ViewHolder holder, final ClassPostInfo info) {

        // The collect call takes the user id first and the post's dtId second.
        Call<BaseModel> call = RetrofitClient
                .getApiInterface(mContext)
                .collectDynamic(userId,
                        dynamicId);
        call.enqueue(new ResponseCallBack<BaseModel>(mContext, true, "") {

            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel> response) {
                // On code "0", the server's message is shown as a toast and the icon switches to
                // the collected one. The model gains one collection, for example 4 becomes 5, and
                // sfsc is set to 1 so the next tap cancels.
                if (response.body().code.equals("0")) {
                    ToastUtil.showShortMessage(mContext, response.body().message);
                    holder.ivCollection
                            .setImageResource(R.drawable.dynamic_collection_s);
                    info.setSczs(info.getSczs() + 1);
                    holder.tvCollection.setText(String.valueOf(info.getSczs()));
                    info.setSfsc(1);
                    // notifyDataSetChanged rebinds every visible row from its model, so the icons
                    // and counts on screen follow the updated ClassPostInfo even if this holder
                    // now shows another post.
                    notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * 取消收藏动态
     */
    private void cancelCollectDynamic(String dynamicId, final ViewHolder holder, final ClassPostInfo info) {
        // Unlike collectDynamic, this call takes the post id first and the user id second.
        Call<BaseModel> call = RetrofitClient.getApiInterface(mContext)
                .cancelCollectDynamic(dynamicId, userId);
        call.enqueue(new ResponseCallBack<BaseModel>(mContext, true, "") {

            @Override
            public void onField() {

            }

            @Override
            public void onSuccess(Response<BaseModel> response) {
                if (response.body().code.equals("0")) {
                    ToastUtil.showShortMessage(mContext, response.body().message);
                    holder.ivCollection.setImageResource(R.drawable.dynamic_collection);
                    info.setSfsc(0);
                    // The count drops by one, for example 1 becomes 0, and a zero count is written
                    // as empty text instead of 0.
                    info.setSczs(info.getSczs() - 1);
                    if (info.getSczs() == 0) {
                        holder.tvCollection.setText("");
                    } else {
                        holder.tvCollection.setText(String.valueOf(info.getSczs()));
                    }
                    notifyDataSetChanged();
                }

            }
        });
    }
}
