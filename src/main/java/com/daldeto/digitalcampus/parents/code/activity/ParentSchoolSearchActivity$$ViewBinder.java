/*
 * Binds the views of the school search screen to the matching fields of a
 * ParentSchoolSearchActivity, and releases them again. bind finds each view by its resource id in
 * the given source and casts it to the field's type. unbind sets the same nine fields back to
 * null. The two methods must be changed together whenever a field is added or removed.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.ClearEditText;
import com.daldeto.digitalcampus.parents.code.widget.flowlayout.TagFlowLayout;

public class ParentSchoolSearchActivity$$ViewBinder<T extends com.daldeto.digitalcampus.parents.code.activity.ParentSchoolSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout passed as source must contain each of these ids; the
   * description string names the field in the finder's error when one is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clear_edit_text, "field 'clearEditText'");
    target.clearEditText = finder.castView(view, R.id.clear_edit_text, "field 'clearEditText'");
    view = finder.findRequiredView(source, R.id.ly_title_bar_right, "field 'lyTitleBarRight'");
    target.lyTitleBarRight = finder.castView(view, R.id.ly_title_bar_right, "field 'lyTitleBarRight'");
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view = finder.findRequiredView(source, R.id.layout_his, "field 'layoutHis'");
    target.layoutHis = finder.castView(view, R.id.layout_his, "field 'layoutHis'");
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    view = finder.findRequiredView(source, R.id.sp_layout, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.sp_layout, "field 'swipeContainer'");
    // The empty field is declared as a plain View, so the found view is assigned directly, without
    // a cast.
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = view;
    view = finder.findRequiredView(source, R.id.tagFlow_history, "field 'tagFlowHistory'");
    target.tagFlowHistory = finder.castView(view, R.id.tagFlow_history, "field 'tagFlowHistory'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
  }

  /**
   * Nulls every bound field so the target no longer holds references to the views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.clearEditText = null;
    target.lyTitleBarRight = null;
    target.ivClear = null;
    target.layoutHis = null;
    target.rv = null;
    target.swipeContainer = null;
    target.empty = null;
    target.tagFlowHistory = null;
    target.titleBar = null;
  }
}
