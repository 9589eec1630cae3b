/*
 * Connects the detail screen's fields to its layout views. bind finds each of nine views by id in
 * source, casts it to the field's declared type and assigns it to the target. ButterKnife's
 * findRequiredView fails if an id is absent, and castView fails on a type mismatch; both put the
 * quoted field name in the message. unbind sets the same nine fields back to null, so the screen
 * may use them only between bind and unbind.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.support.design.widget.TabLayout;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.NoScrollViewPager;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.wang.avi.AVLoadingIndicatorView;

public class ResourcePackageDetailActivity$$ViewBinder<T extends ResourcePackageDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines is one lookup followed by one cast into a field. No step depends on another
   * except through the reused view variable, so the order of the pairs does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleBar'");
    target.titleBar = finder.<TitleHeaderBar>castView(view, R.id.title_head_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.<NoScrollViewPager>castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tabLayout'");
    target.tabLayout = finder.<TabLayout>castView(view, R.id.tab, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.web, "field 'webView'");
    target.webView = finder.<WebView>castView(view, R.id.web, "field 'webView'");
    view = finder.findRequiredView(source, R.id.play, "field 'play'");
    target.play = finder.<RelativeLayout>castView(view, R.id.play, "field 'play'");
    view = finder.findRequiredView(source, R.id.surface, "field 'surface'");
    target.surface = finder.<SurfaceView>castView(view, R.id.surface, "field 'surface'");
    view = finder.findRequiredView(source, R.id.avi, "field 'avi'");
    target.avi = finder.<AVLoadingIndicatorView>castView(view, R.id.avi, "field 'avi'");
    view = finder.findRequiredView(source, R.id.view_frame, "field 'view_frame'");
    target.view_frame = finder.<RelativeLayout>castView(view, R.id.view_frame, "field 'view_frame'");
    view = finder.findRequiredView(source, R.id.iv, "field 'imageView'");
    target.imageView = finder.<ImageView>castView(view, R.id.iv, "field 'imageView'");
  }

  /**
   * Clears every field that bind set, so the target no longer holds references to the layout's
   * views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.webView = null;
    target.play = null;
    target.surface = null;
    target.avi = null;
    target.view_frame = null;
    target.imageView = null;
  }
}
