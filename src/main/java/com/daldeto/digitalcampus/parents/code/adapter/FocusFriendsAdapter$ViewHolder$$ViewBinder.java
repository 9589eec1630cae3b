/*
 * Gives a followed-user row holder its avatar, name and follow button when ButterKnife binds it.
 * unbind sets all three fields back to null.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class FocusFriendsAdapter$ViewHolder$$ViewBinder<T extends FocusFriendsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name when this id is missing from the row layout.
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.focus, "field 'focus'");
    target.focus = finder.castView(view, R.id.focus, "field 'focus'");
  }

  @Override
  public void unbind(T target) {
    // unbind clears the same three fields that bind fills.
    target.ivPhoto = null;
    target.tvName = null;
    target.focus = null;
  }
}
