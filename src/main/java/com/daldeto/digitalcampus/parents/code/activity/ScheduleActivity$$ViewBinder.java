/*
 * Connects the schedule screen's tab bar, pager and title bar fields to the views in its layout by
 * id, and clears them again. bind looks up and casts each view; unbind sets all three fields back
 * to null.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.NoScrollViewPager;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;

public class ScheduleActivity$$ViewBinder<T extends ScheduleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids makes binding fail, naming
    // that field. initView relies on all three being set.
    view = finder.findRequiredView(source, R.id.tab_cursor, "field 'tabCursor'");
    target.tabCursor = finder.castView(view, R.id.tab_cursor, "field 'tabCursor'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views it no longer shows.
    target.tabCursor = null;
    target.viewpager = null;
    target.headerTitle = null;
  }
}
