/*
 * Wires the schedule screen's header bar, web view and dimming background view from the layout
 * into the activity's fields when bind runs, and sets them back to null in unbind so the activity
 * stops holding those views.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class ChildScheduleActivity$$ViewBinder<T extends ChildScheduleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeadBar'");
    target.titleHeadBar = finder.castView(view, R.id.title_head_bar, "field 'titleHeadBar'");
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
    // The background view is stored as a plain View, so unlike the other two fields it needs no
    // cast.
    view = finder.findRequiredView(source, R.id.bg_view, "field 'bgView'");
    target.bgView = view;
  }
  @Override
  public void unbind(T target) {
    target.titleHeadBar = null;
    target.web = null;
    target.bgView = null;
  }
}
