/*
 * Attaches ImagePagerActivity's three view fields to views found by id in the given source, and
 * clears them again on unbind. findRequiredView fails when an id is absent, and castView converts
 * each view to its field's declared type.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class ImagePagerActivity$$ViewBinder<T extends ImagePagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    // No cast is needed here because the content field is a plain View.
    target.content = view;
    view = finder.findRequiredView(source, R.id.tv_current, "field 'tvCurrent'");
    target.tvCurrent = finder.castView(view, R.id.tv_current, "field 'tvCurrent'");
  }

  @Override
  public void unbind(T target) {
    target.viewPager = null;
    target.content = null;
    target.tvCurrent = null;
  }
}
