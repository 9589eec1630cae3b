/*
 * Gives a group row holder its name text and its mark image when ButterKnife binds it. unbind sets
 * both fields back to null.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class ClassPostGroupAdapter$GroupViewHolder$$ViewBinder<T extends ClassPostGroupAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name if this id is missing from the row layout.
    view = finder.findRequiredView(source, R.id.group_name, "field 'groupName'");
    target.groupName = finder.castView(view, R.id.group_name, "field 'groupName'");
    view = finder.findRequiredView(source, R.id.iv_mark, "field 'ivMark'");
    target.ivMark = finder.castView(view, R.id.iv_mark, "field 'ivMark'");
  }

  @Override
  public void unbind(T target) {
    target.groupName = null;
    target.ivMark = null;
  }
}
