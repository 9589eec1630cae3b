/*
 * Connects ModifyPassWordActivity's header bar and its three password inputs to the layout by id.
 * unbind sets the same four fields back to null.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.widget.ClearEditText;

public class ModifyPassWordActivity$$ViewBinder<T extends ModifyPassWordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the four views is required. If an id is missing, findRequiredView fails with a message
   * naming the field. Otherwise the view is cast to the field's type, which is TitleHeaderBar or
   * ClearEditText.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = (TitleHeaderBar) finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = (View) finder.findRequiredView(source, R.id.old_password, "field 'oldPassword'");
    target.oldPassword = (ClearEditText) finder.castView(view, R.id.old_password, "field 'oldPassword'");
    view = (View) finder.findRequiredView(source, R.id.new_password, "field 'newPassword'");
    target.newPassword = (ClearEditText) finder.castView(view, R.id.new_password, "field 'newPassword'");
    view = (View) finder.findRequiredView(source, R.id.make_sure_password, "field 'makeSurePassword'");
    target.makeSurePassword = (ClearEditText) finder.castView(view, R.id.make_sure_password, "field 'makeSurePassword'");
  }

  /**
   * Drops the view references that bind set on the target.
   */
  @Override
  public void unbind(T target) {
    target.headerTitle = null;
    target.oldPassword = null;
    target.newPassword = null;
    target.makeSurePassword = null;
  }
}
