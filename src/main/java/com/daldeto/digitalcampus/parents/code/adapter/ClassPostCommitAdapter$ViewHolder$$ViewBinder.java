/*
 * Gives a comment row holder its four views when ButterKnife binds it and clears them when it
 * unbinds. bind looks up each required id in the source, casts the view to the type of the
 * matching holder field and stores it there. unbind sets the same four fields back to null, so the
 * holder no longer points at that row's views.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class ClassPostCommitAdapter$ViewHolder$$ViewBinder<T extends ClassPostCommitAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is the text findRequiredView puts in its error if the id is
    // missing from the source layout.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_commenter, "field 'tvCommenter'");
    target.tvCommenter = finder.castView(view, R.id.tv_commenter, "field 'tvCommenter'");
    view = finder.findRequiredView(source, R.id.tv_comment_time, "field 'tvCommentTime'");
    target.tvCommentTime = finder.castView(view, R.id.tv_comment_time, "field 'tvCommentTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears exactly the fields that bind filled, so when adding a field to the holder, add
    // it in both places.
    target.ivPhoto = null;
    target.tvCommenter = null;
    target.tvCommentTime = null;
    target.tvContent = null;
  }
}
