/*
 * Connects a child-card row's views to the fields of ChildListAdapter.ViewHolder and later
 * releases them. bind looks up each of the six ids in source through the finder and casts the view
 * it finds to the field's type. The quoted field name is passed along so that a missing or wrongly
 * typed view can be reported by name. unbind sets the same six fields back to null so the holder
 * stops holding the row's views.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;

public class ChildListAdapter$ViewHolder$$ViewBinder<T extends ChildListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required: with ButterKnife, findRequiredView throws instead of
    // returning null when the id is absent from the inflated layout.
    view = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = (CircleImageView) finder.castView(view, R.id.avatar, "field 'avatar'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool'");
    target.tvSchool = (TextView) finder.castView(view, R.id.tv_school, "field 'tvSchool'");
    view = (View) finder.findRequiredView(source, R.id.ck_default, "field 'ckDefault'");
    target.ckDefault = (RadioButton) finder.castView(view, R.id.ck_default, "field 'ckDefault'");
    view = (View) finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = (TextView) finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = (View) finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (RelativeLayout) finder.castView(view, R.id.layout, "field 'layout'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.tvName = null;
    target.tvSchool = null;
    target.ckDefault = null;
    target.tvDelete = null;
    target.layout = null;
  }
}
