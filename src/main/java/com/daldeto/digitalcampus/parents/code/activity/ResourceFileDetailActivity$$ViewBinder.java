/*
 * Wires seven views from the activity's layout into ResourceFileDetailActivity's fields, and later
 * clears them. bind looks up each id in source through the finder, casts the view to the field's
 * type and stores it on the target. unbind sets the same seven fields back to null. bind must run
 * before the activity reads any of these fields.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.NoScrollViewPager;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;

public class ResourceFileDetailActivity$$ViewBinder<T extends com.daldeto.digitalcampus.parents.code.activity.ResourceFileDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used in the message of the exception that is thrown when the id is
    // absent from source, or when castView meets a view of the wrong type.
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleBar'");
    target.titleBar = (TitleHeaderBar) finder.castView(view, R.id.title_head_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = (NoScrollViewPager) finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tab, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.web, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.web, "field 'webView'");
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = (ImageView) finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.iv_file, "field 'file'");
    target.file = (ImageView) finder.castView(view, R.id.iv_file, "field 'file'");
    view = finder.findRequiredView(source, R.id.layout_file, "field 'layoutFile'");
    target.layoutFile = (LinearLayout) finder.castView(view, R.id.layout_file, "field 'layoutFile'");
  }

  /**
   * Nulls exactly the fields bind assigned, so the activity stops holding references to the views.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.viewPager = null;
    target.tabLayout = null;
    target.webView = null;
    target.iv = null;
    target.file = null;
    target.layoutFile = null;
  }
}
