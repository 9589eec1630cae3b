/*
 * Connects ChildInfoActivity to the views that show one child's details and hold its delete
 * button, and disconnects them again. bind finds each of the seven ids in source with
 * findRequiredView, then uses castView to give the view the declared type of its field:
 * TitleHeaderBar, TextView, CircleImageView or Button. unbind sets the same seven fields back to
 * null, in the same order.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;

public class ChildInfoActivity$$ViewBinder<T extends ChildInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. The string argument names the field in the error raised when an id is
   * missing from the layout or its view does not match the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool'");
    target.tvSchool = finder.castView(view, R.id.tv_school, "field 'tvSchool'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'btnDelete'");
    target.btnDelete = finder.castView(view, R.id.btn_delete, "field 'btnDelete'");
  }

  /**
   * Clears exactly the fields that bind set, so no views are held after unbinding.
   */
  @Override public void unbind(T target) {
    target.headerTitle = null;
    target.tvName = null;
    target.tvId = null;
    target.avatar = null;
    target.tvSchool = null;
    target.tvClass = null;
    target.btnDelete = null;
  }
}
