/*
 * Turns a list of CommentInfo into comment rows, each with an avatar, a commenter name, a time and
 * the comment text. Each row's view is reused: the holder is kept in the view's tag and filled
 * again with the item at the given position. A reply is shown by putting a prefix in front of the
 * text.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.model.CommentInfo;
import com.daldeto.digitalcampus.parents.code.widget.EmojiTextView;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;

public class ClassPostCommitAdapter extends BaseListAdapter<CommentInfo> {
    public ClassPostCommitAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already has its holder in its tag, so only a new view is inflated and
        // bound.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_class_post_commit, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        CommentInfo item = mList.get(position);
        // A null item leaves the holder exactly as the previous bind left it.
        if (null != item) {
            // Glide loads the avatar value into the circular image. If that load fails, the
            // default avatar drawable is shown.
            Glide.with(mContext).load(item.avatar).error(R.drawable.image_default_avatar).crossFade().centerCrop().into(holder.ivPhoto);
            holder.tvCommentTime.setText(item.piTime);
            // The prefix stays empty unless replyUserId is set. For replyUserId "42" it is "回复42:
            // ", which is 6 characters long.
            String replyStr = "";
            if (!StringUtils.isEmpty(item.replyUserId)) {
                replyStr = "回复" + item.replyUserId + ": ";
            }
            holder.tvCommenter.setText(item.userName);
            // The prefix length is passed with the full string, so an item that is not a reply
            // passes 0.
            holder.tvContent.setText(replyStr + item.content, replyStr.length());
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.iv_photo)
        CircleImageView ivPhoto;
        @Bind(R.id.tv_commenter)
        TextView tvCommenter;
        @Bind(R.id.tv_comment_time)
        TextView tvCommentTime;
        @Bind(R.id.tv_content)
        EmojiTextView tvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
