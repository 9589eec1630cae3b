/*
 * Binds the avatar, commenter name, time and emoji-capable content views of a comment row to a
 * PersonalPostCommitAdapter.ViewHolder, and nulls them on unbind.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.EmojiTextView;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;

public class PersonalPostCommitAdapter$ViewHolder$$ViewBinder<T extends PersonalPostCommitAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the row layout must contain all four ids. castView also checks
   * types: tv_content must be an EmojiTextView and iv_photo a CircleImageView, or bind fails and
   * names the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_commenter, "field 'tvCommenter'");
    target.tvCommenter = finder.castView(view, R.id.tv_commenter, "field 'tvCommenter'");
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'tvCommentTime'");
    target.tvCommentTime = finder.castView(view, R.id.tv_comment_time, "field 'tvCommentTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.tvCommenter = null;
    target.tvCommentTime = null;
    target.tvContent = null;
  }
}
