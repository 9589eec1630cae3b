/*
 * Gives ParentSchoolActivity its title bar container, the left and right title areas, the search
 * field and the WebView. Each is found by id in the source and cast to the field's type, and
 * unbind clears all five fields.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.ClearEditText;

public class ParentSchoolActivity$$ViewBinder<T extends ParentSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The left and right areas are bound only as fields; the activity attaches their click
    // listeners itself in onCreate.
    view = finder.findRequiredView(source, R.id.ly_title_bar_left, "field 'lyTitleBarLeft'");
    target.lyTitleBarLeft = (RelativeLayout) finder.castView(view, R.id.ly_title_bar_left, "field 'lyTitleBarLeft'");
    view = finder.findRequiredView(source, R.id.clear_edit_text, "field 'clearEditText'");
    target.clearEditText = (ClearEditText) finder.castView(view, R.id.clear_edit_text, "field 'clearEditText'");
    view = finder.findRequiredView(source, R.id.ly_title_bar_right, "field 'lyTitleBarRight'");
    target.lyTitleBarRight = (RelativeLayout) finder.castView(view, R.id.ly_title_bar_right, "field 'lyTitleBarRight'");
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = (WebView) finder.castView(view, R.id.web, "field 'web'");
    // On Lollipop and later the activity pads titleBar's top by the status bar height.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (LinearLayout) finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  @Override
  public void unbind(T target) {
    target.lyTitleBarLeft = null;
    target.clearEditText = null;
    target.lyTitleBarRight = null;
    target.web = null;
    target.titleBar = null;
  }
}
