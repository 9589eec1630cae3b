/*
 * Binds six views of the add-friend layout by resource id: the title bar, the avatar image, the
 * name text, the nickname field, the group name text and the group row. Each is cast to its
 * field's type; unbind nulls all six so the activity no longer holds them.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class AddTeacherActivity$$ViewBinder<T extends com.daldeto.digitalcampus.parents.code.activity.AddTeacherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required. A missing id makes bind fail with the quoted field name before any
    // later field is assigned.
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeadBar'");
    target.titleHeadBar = finder.castView(view, R.id.title_head_bar, "field 'titleHeadBar'");
    view = finder.findRequiredView(source, R.id.civ_head, "field 'civHead'");
    target.civHead = finder.castView(view, R.id.civ_head, "field 'civHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_groupname, "field 'tvGroupname'");
    target.tvGroupname = finder.castView(view, R.id.tv_groupname, "field 'tvGroupname'");
    view = finder.findRequiredView(source, R.id.layout_group, "field 'layoutGroup'");
    target.layoutGroup = finder.castView(view, R.id.layout_group, "field 'layoutGroup'");
  }

  @Override public void unbind(T target) {
    target.titleHeadBar = null;
    target.civHead = null;
    target.tvName = null;
    target.tvNickname = null;
    target.tvGroupname = null;
    target.layoutGroup = null;
  }
}
