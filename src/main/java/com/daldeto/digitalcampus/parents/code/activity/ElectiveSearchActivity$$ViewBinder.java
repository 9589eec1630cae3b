/*
 * Connects the search screen's seven view fields to their layout views and later releases them.
 * bind looks up each view by resource id on the given source and fails with a message naming the
 * field if a required view is absent. It then casts the view to the field's declared type. unbind
 * sets the same seven fields back to null so the activity stops referencing its views.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class ElectiveSearchActivity$$ViewBinder<T extends ElectiveSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is paired with a cast on the same id, so a layout view whose type differs from the
   * field's type fails here rather than at its first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ly_title_bar_left, "field 'lyTitleBarLeft'");
    target.lyTitleBarLeft = finder.castView(view, R.id.ly_title_bar_left, "field 'lyTitleBarLeft'");
    view = finder.findRequiredView(source, R.id.clear_edit_text, "field 'clearEditText'");
    target.clearEditText = finder.castView(view, R.id.clear_edit_text, "field 'clearEditText'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.tagFlow_history, "field 'tagFlowHistory'");
    target.tagFlowHistory = finder.castView(view, R.id.tagFlow_history, "field 'tagFlowHistory'");
    view = finder.findRequiredView(source, R.id.layout_his, "field 'layoutHis'");
    target.layoutHis = finder.castView(view, R.id.layout_his, "field 'layoutHis'");
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  @Override public void unbind(T target) {
    target.lyTitleBarLeft = null;
    target.clearEditText = null;
    target.ivClear = null;
    target.tagFlowHistory = null;
    target.layoutHis = null;
    target.web = null;
    target.titleBar = null;
  }
}
