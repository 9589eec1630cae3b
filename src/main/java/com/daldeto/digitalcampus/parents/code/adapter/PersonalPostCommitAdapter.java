/*
 * Fills comment rows from a list of PersonalComment entries with the commenter's name, time, text
 * and avatar thumbnail. Rows are recycled through a tagged holder, and for a non-null entry every
 * view is rewritten for the current position.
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
import com.daldeto.digitalcampus.parents.code.model.PersonalComment;
import com.daldeto.digitalcampus.parents.code.widget.EmojiTextView;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.framework.baseutils.StringUtils;
import com.daldeto.digitalcampus.parents.framework.network.RetrofitClient;

/**
 * 个人主页面  评论列表
 */

public class PersonalPostCommitAdapter extends BaseListAdapter<PersonalComment> {
    public PersonalPostCommitAdapter(Activity context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_class_post_commit, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PersonalComment item = mList.get(position);
        // A null entry skips all updates and returns the row as it was.
        if (item != null) {
            holder.tvCommentTime.setText(item.getPiTime());
            String content = "";
            holder.tvCommenter.setText(item.getUserName());

            // The prefix is empty, so the text is just the comment content and the length passed
            // along is 0.
            holder.tvContent.setText(content + item.getContent(), content.length());
            if (!StringUtils.isEmpty(item.getAvatar())) {
                // The avatar URL is the file base URL plus "file/thumbnail/" plus the stored
                // avatar name. thumbnail(0.1f) first shows a copy at a tenth of the size while the
                // full image loads.
                Glide.with(mContext)
                        .load(RetrofitClient.getFileBaseUrl(mContext) + "file/thumbnail/" + item.getAvatar())
                        .thumbnail(0.1f)
                        .centerCrop()
                        .into(holder.ivPhoto);
            } else {
                // Cancelling the pending load and clearing the drawable stop a recycled row from
                // showing, or later receiving, the previous commenter's avatar.
                Glide.clear(holder.ivPhoto);
                holder.ivPhoto.setImageDrawable(null);
            }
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
