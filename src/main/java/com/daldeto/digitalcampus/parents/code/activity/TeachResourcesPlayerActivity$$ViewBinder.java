/*
 * Copies seven views from the inflated layout into the player screen's fields, looking each one up
 * by id and casting it to the field's type. On unbind it sets the same seven fields back to null,
 * so the screen no longer holds them.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.support.design.widget.TabLayout;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.NoScrollViewPager;
import com.wang.avi.AVLoadingIndicatorView;

// Generated code from Butter Knife. Do not modify!
public class TeachResourcesPlayerActivity$$ViewBinder<T extends com.daldeto.digitalcampus.parents.code.activity.TeachResourcesPlayerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field is filled by a required lookup. A layout that lacks one of these ids fails here,
   * at bind time, instead of leaving a null field for the screen to use later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = (ImageView) finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.play, "field 'play'");
    target.play = (RelativeLayout) finder.castView(view, R.id.play, "field 'play'");
    view = finder.findRequiredView(source, R.id.surface, "field 'surface'");
    target.surface = (SurfaceView) finder.castView(view, R.id.surface, "field 'surface'");
    view = finder.findRequiredView(source, R.id.avi, "field 'avi'");
    target.avi = (AVLoadingIndicatorView) finder.castView(view, R.id.avi, "field 'avi'");
    view = finder.findRequiredView(source, R.id.view_frame, "field 'view_frame'");
    target.view_frame = (RelativeLayout) finder.castView(view, R.id.view_frame, "field 'view_frame'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = (NoScrollViewPager) finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tab, "field 'tabLayout'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order. Bind attaches no listeners, so
   * there are none to detach here.
   */
  @Override public void unbind(T target) {
    target.iv_back = null;
    target.play = null;
    target.surface = null;
    target.avi = null;
    target.view_frame = null;
    target.viewPager = null;
    target.tabLayout = null;
  }
}
