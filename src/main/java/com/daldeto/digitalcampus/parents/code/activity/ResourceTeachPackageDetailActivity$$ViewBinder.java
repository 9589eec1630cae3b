/*
 * Connects the teaching package screen's title bar, pager and tab bar fields to the views in its
 * layout by id, and clears them again. bind looks up and casts each view; unbind sets all three
 * fields to null.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.NoScrollViewPager;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;

public class ResourceTeachPackageDetailActivity$$ViewBinder<T extends ResourceTeachPackageDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: a missing id makes binding fail, with the field name in the message.
   * After bind returns, onCreate can use all three fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_head_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab, "field 'tabLayout'");
  }

  /**
   * Nulling the fields drops the activity's references to the views once they are no longer shown.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
