/*
 * Turns a list of MyCollectionInfoModel entries into rows of item_personal_all_collection. getView
 * reuses a row's ViewHolder through the view tag, then fills in the avatar, name, time, a video
 * thumbnail or overlapping pictures, the text and the counters. It shows either the personal or
 * the class footer depending on the dynamic type. Tapping a row opens PersonalPostInfoActivity or
 * ClassPostInfoActivity with the row position and post id in a Bundle. Every image URL is
 * RetrofitClient.getFileBaseUrl plus a path plus an attachment id or avatar value.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.daldeto.digitalcampus.parents.code.activity.ClassPostInfoActivity;
import com.daldeto.digitalcampus.parents.code.activity.PersonalPostInfoActivity;
import com.daldeto.digitalcampus.parents.code.model.ClasspostImage;
import com.daldeto.digitalcampus.parents.code.model.MyCollectionInfoModel;
import com.daldeto.digitalcampus.parents.code.utils.TimeUtils;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.code.widget.multiImageView.OverlapImageView;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionAdapter extends BaseListAdapter<MyCollectionInfoModel> {
    /**
     * Kept for Glide and startActivity. Because the constructor takes an Activity, starting
     * activities needs no new-task flag.
     */
    private Context mContext;

    /**
     * Date pattern for TimeUtils.stampToDate. The formatted createTime string is then passed to
     * StringUtils.friendly_time for display.
     */
    String mTime = "yyyy-MM-dd HH:mm:ss";

    /**
     * One Bundle shared by every row's listener. It is created on the first click, and each click
     * overwrites position and dyId before putExtras copies them into the Intent.
     */
    private Bundle bd;
    private String userId;

    public MyCollectionAdapter(Activity context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_personal_all_collection, null);
            holder = new ViewHolder(convertView);
            // Storing the holder in the tag lets a recycled convertView skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyCollectionInfoModel item = mList.get(position);
        final int itemPosition = position;
        // A null entry leaves a reused row showing whatever it displayed before.
        if (item != null) {
            // Type 1 shows the personal footer and any other value shows the class footer. Both
            // visibilities are set every time because a recycled row may carry the other state.
            if (!String.valueOf(item.getDynamicType()).equals("") && item.getDynamicType() == 1) {
                holder.personalDaynmicForMe.setVisibility(View.VISIBLE);
                holder.classDaynmicForMe.setVisibility(View.GONE);
            } else {
                holder.personalDaynmicForMe.setVisibility(View.GONE);
                holder.classDaynmicForMe.setVisibility(View.VISIBLE);
            }

            Glide.with(mContext)
                    .load(RetrofitClient.getFileBaseUrl(mContext) + "api/data/original/" + item.getAccountAvatar())
                    .centerCrop()
                    .error(R.drawable.image_default_avatar)
                    .into(holder.cirimgUser);

            holder.tvName.setText(item.getUserName());
            holder.tvReleaseTime.setText(StringUtils.friendly_time(TimeUtils.stampToDate(mTime, item.getCreateTime())));
            List<ClasspostImage> images = new ArrayList<>();
            // Video wins over pictures. For example, with 2 videos and 3 pictures the row shows
            // only the first video's thumbnail, and the picture-count text is empty.
            if (item.getVideoFileList() != null && item.getVideoFileList().size() > 0) {
                holder.llFileView.setVisibility(View.VISIBLE);
                holder.overlapView.setVisibility(View.GONE);
                holder.layoutVideo.setVisibility(View.VISIBLE);
                holder.tvImgNum.setText("");
                // thumbnail(0.1f) first shows a tenth-size load of the image. image_no_02 covers
                // both the wait and a failed load.
                Glide.with(mContext)
                        .load(RetrofitClient.getFileBaseUrl(mContext) + "file/thumbnail/" + item.getVideoFileList().get(0).getAttachmentId())
                        .placeholder(R.drawable.image_no_02)
                        .thumbnail(0.1f)
                        .centerCrop()
                        .error(R.drawable.image_no_02)
                        .into(holder.ivVideo);
            } else if (item.getPictureFileList() != null && item.getPictureFileList().size() > 0) {
                holder.llFileView.setVisibility(View.VISIBLE);
                holder.overlapView.setVisibility(View.VISIBLE);
                holder.layoutVideo.setVisibility(View.GONE);

                for (MyCollectionInfoModel.PictureFileListBean info : item.getPictureFileList()) {
                    ClasspostImage image = new ClasspostImage();
                    // Both imageUrl and imageTitle get the same download URL for each picture
                    // attachment.
                    image.imageUrl = RetrofitClient.getFileBaseUrl(mContext) + "file/download/" + info.getAttachmentId();
                    image.imageTitle = RetrofitClient.getFileBaseUrl(mContext) + "file/download/" + info.getAttachmentId();
                    images.add(image);
                }


                holder.overlapView.setImagesList(images);
                // Fills the how_much_image string with the picture count, so 3 pictures gives that
                // string with 3. Only this branch makes tvImgNum visible; the other branches clear
                // its text instead of hiding it.
                holder.tvImgNum.setText(mContext.getString(R.string.how_much_image, item.getPictureFileList().size()));
                holder.tvImgNum.setVisibility(View.VISIBLE);
            } else {
                // Hides the whole file area. overlapView and layoutVideo keep their last state,
                // but they sit inside llFileView and so are not seen.
                holder.tvImgNum.setText("");
                holder.llFileView.setVisibility(View.GONE);
            }

            // A forwarded post appends the source: content "hi", parentCreator "X" and
            // parentContent "text" give "hi//@X: text".
            if (item.getParentCreator() == null || item.getParentCreator().equals("")) {
                holder.tvContent.setText(item.getContent());
            } else {
                holder.tvContent.setText(item.getContent() + "//@" + item.getParentCreator() + ": " + item.getParentContent());
            }
            // String.valueOf is required because TextView.setText(int) would treat the number as a
            // string resource id.
            holder.tvCollectionNum.setText(String.valueOf(item.getCollectionCount()));
            holder.tvCommentNum.setText(String.valueOf(item.getCommentCount()));
            holder.tvPraseNum.setText(String.valueOf(item.getThumbsUpCount()));
            holder.tvShareNum.setText(String.valueOf(item.getForwardCount()));
            // Same counts again for the class footer's fields.
            holder.tvCollectionNumC.setText(String.valueOf(item.getCollectionCount()));
            holder.tvCommentNumC.setText(String.valueOf(item.getCommentCount()));
        }

        // A new listener is set on every getView call. It replaces the one left from the row's
        // previous item and captures this call's item and itemPosition.
        holder.layoutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bd == null) {
                    bd = new Bundle();
                }

                bd.putInt("position", itemPosition);
                bd.putString("dyId", item.getId());

                // Uses the same rule as the footer: type 1 opens the personal detail screen and
                // anything else opens the class detail screen.
                if (item.getDynamicType() == 1) {
                    Intent intentDetails = new Intent(mContext, PersonalPostInfoActivity.class);
                    intentDetails.putExtras(bd);
                    mContext.startActivity(intentDetails);
                } else {
                    Intent intentDetails = new Intent(mContext, ClassPostInfoActivity.class);
                    intentDetails.putExtras(bd);
                    mContext.startActivity(intentDetails);
                }
            }
        });
        return convertView;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * Holds one row's views. The fields are package-visible so the binder can assign them during
     * ButterKnife.bind in the constructor.
     */
    static class ViewHolder {
        @Bind(R.id.layout_item)
        LinearLayout layoutItem;
        @Bind(R.id.ll_fileview)
        LinearLayout llFileView;
        @Bind(R.id.cirimg_user)
        CircleImageView cirimgUser;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_release_time)
        TextView tvReleaseTime;
        @Bind(R.id.overlapView)
        OverlapImageView overlapView;
        @Bind(R.id.layout_video)
        FrameLayout layoutVideo;
        @Bind(R.id.iv_video)
        ImageView ivVideo;
        @Bind(R.id.iv_play)
        ImageView ivPlay;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_img_num)
        TextView tvImgNum;
        @Bind(R.id.comment_view)
        LinearLayout commentView;
        @Bind(R.id.collection_view)
        LinearLayout collectionView;
        @Bind(R.id.share_view)
        LinearLayout shareView;
        @Bind(R.id.prase_view)
        LinearLayout praseView;
        @Bind(R.id.tv_comment_num)
        TextView tvCommentNum;
        @Bind(R.id.tv_collection_num)
        TextView tvCollectionNum;
        @Bind(R.id.tv_share_num)
        TextView tvShareNum;
        @Bind(R.id.tv_prase_num)
        TextView tvPraseNum;
        @Bind(R.id.personal_daynmic_for_me)
        LinearLayout personalDaynmicForMe;
        @Bind(R.id.class_daynamic_for_me)
        LinearLayout classDaynmicForMe;
        @Bind(R.id.tv_comment_num_c)
        TextView tvCommentNumC;
        @Bind(R.id.tv_collection_num_c)
        TextView tvCollectionNumC;

        /**
         * All 23 fields are filled before getView uses the holder. Any missing id or wrong widget
         * type fails here, at inflate time.
         */
        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
