/*
 * Connects the seven views of the AddFriendsActivity2 screen to that activity's fields, and clears
 * them again. bind finds each view in source by its resource id and casts it to the field's
 * declared type, such as Button, TextView or LinearLayout. unbind sets the same seven fields back
 * to null, so the activity drops its view references when binding ends.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;

public class AddFriendsActivity2$$ViewBinder<T extends AddFriendsActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent, so a layout lacking any of these seven ids fails
   * here rather than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_back, "field 'layoutBack'");
    target.layoutBack = finder.castView(view, R.id.layout_back, "field 'layoutBack'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view = finder.findRequiredView(source, R.id.select_group, "field 'selectGroup'");
    target.selectGroup = finder.castView(view, R.id.select_group, "field 'selectGroup'");
    view = finder.findRequiredView(source, R.id.layout_select, "field 'layoutSelect'");
    target.layoutSelect = finder.castView(view, R.id.layout_select, "field 'layoutSelect'");
  }

  /**
   * Nulls the same seven fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.layoutBack = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvPhone = null;
    target.btnAdd = null;
    target.selectGroup = null;
    target.layoutSelect = null;
  }
}
