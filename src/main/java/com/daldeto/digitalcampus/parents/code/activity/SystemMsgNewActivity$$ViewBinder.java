/*
 * Binds the activity's @Bind fields to the views of its content layout and releases them again.
 * ButterKnife calls bind with a finder and a source, and each field is looked up by its resource
 * id and cast to the field's declared type. unbind drops the same fields so the activity no longer
 * references its views.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.widget.ClearEditText;

public class SystemMsgNewActivity$$ViewBinder<T extends SystemMsgNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout missing any of these ids fails here instead of
   * leaving a null field. castView checks the view against the field type, for example
   * TitleHeaderBar for headerTitle. The quoted field name only labels the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = (TitleHeaderBar) finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = (RelativeLayout) finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.clear_edit_text, "field 'clearEditText'");
    target.clearEditText = (ClearEditText) finder.castView(view, R.id.clear_edit_text, "field 'clearEditText'");
    view = finder.findRequiredView(source, R.id.iv_allCheck, "field 'ivAllCheck'");
    target.ivAllCheck = (ImageView) finder.castView(view, R.id.iv_allCheck, "field 'ivAllCheck'");
    view = finder.findRequiredView(source, R.id.all_check, "field 'allCheck'");
    target.allCheck = (TextView) finder.castView(view, R.id.all_check, "field 'allCheck'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = (TextView) finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.view_edit, "field 'viewEdit'");
    target.viewEdit = (RelativeLayout) finder.castView(view, R.id.view_edit, "field 'viewEdit'");
    view = finder.findRequiredView(source, R.id.rlv_systemMsg, "field 'rlvSystemMsg'");
    target.rlvSystemMsg = (RecyclerView) finder.castView(view, R.id.rlv_systemMsg, "field 'rlvSystemMsg'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
  }

  /**
   * Clears every field that bind set, in the same order, so no bound view stays reachable from the
   * activity after unbinding.
   */
  @Override public void unbind(T target) {
    target.headerTitle = null;
    target.search = null;
    target.clearEditText = null;
    target.ivAllCheck = null;
    target.allCheck = null;
    target.delete = null;
    target.viewEdit = null;
    target.rlvSystemMsg = null;
    target.empty = null;
    target.swipeContainer = null;
  }
}
