/*
 * Connects the class group screen's header bar, list view and empty-state text to the activity's
 * fields by id during bind, with each view required, and sets them back to null in unbind.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class ClassGroupActivity$$ViewBinder<T extends ClassGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.lv_classGroup, "field 'lvClassGroup'");
    target.lvClassGroup = finder.castView(view, R.id.lv_classGroup, "field 'lvClassGroup'");
    // This text view is later attached as the list's empty view when no groups load.
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }
  @Override
  public void unbind(T target) {
    target.headerTitle = null;
    target.lvClassGroup = null;
    target.empty = null;
  }
}
