/*
 * Finds six views in the group-creation layout by resource id: the title bar, the name and
 * description inputs, a right-hand icon, the member grid and the member count text. Each is cast
 * to its field's type and assigned to the target; unbind sets all six fields back to null.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class AddMyGroupActivity$$ViewBinder<T extends com.daldeto.digitalcampus.parents.code.activity.AddMyGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids makes bind fail with the
    // quoted field name in the message.
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.et_groupName, "field 'etGroupName'");
    target.etGroupName = finder.castView(view, R.id.et_groupName, "field 'etGroupName'");
    view = finder.findRequiredView(source, R.id.ic_right, "field 'icRight'");
    target.icRight = finder.castView(view, R.id.ic_right, "field 'icRight'");
    view = finder.findRequiredView(source, R.id.gv_add, "field 'gvAdd'");
    target.gvAdd = finder.castView(view, R.id.gv_add, "field 'gvAdd'");
    view = finder.findRequiredView(source, R.id.et_describe, "field 'etDescribe'");
    target.etDescribe = finder.castView(view, R.id.et_describe, "field 'etDescribe'");
    view = finder.findRequiredView(source, R.id.member_num, "field 'memberNum'");
    target.memberNum = finder.castView(view, R.id.member_num, "field 'memberNum'");
  }

  @Override public void unbind(T target) {
    target.headerTitle = null;
    target.etGroupName = null;
    target.icRight = null;
    target.gvAdd = null;
    target.etDescribe = null;
    target.memberNum = null;
  }
}
