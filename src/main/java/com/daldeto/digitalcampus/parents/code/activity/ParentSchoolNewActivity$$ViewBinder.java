/*
 * Connects the fourteen annotated view fields of the new-resources screen to views found by id in
 * source, and routes taps on the two change-batch labels to the target's onClick. Each lookup is
 * required, so binding stops with an error at the first id missing from the layout. unbind clears
 * the same fields in the same order and leaves the click listeners on their views.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daldeto.digitalcampus.parents.R;

public class ParentSchoolNewActivity$$ViewBinder<T extends com.daldeto.digitalcampus.parents.code.activity.ParentSchoolNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_bar_left, "field 'ivTitleBarLeft'");
    // castView fits the found view to the field's declared type; the description string identifies
    // the field in the error if the id or the type does not match.
    target.ivTitleBarLeft = finder.castView(view, R.id.iv_title_bar_left, "field 'ivTitleBarLeft'");
    view = finder.findRequiredView(source, R.id.ly_title_bar_left, "field 'lyTitleBarLeft'");
    target.lyTitleBarLeft = finder.castView(view, R.id.ly_title_bar_left, "field 'lyTitleBarLeft'");
    view = finder.findRequiredView(source, R.id.clear_edit_text, "field 'clearEditText'");
    target.clearEditText = finder.castView(view, R.id.clear_edit_text, "field 'clearEditText'");
    view = finder.findRequiredView(source, R.id.ly_title_bar_center, "field 'lyTitleBarCenter'");
    target.lyTitleBarCenter = finder.castView(view, R.id.ly_title_bar_center, "field 'lyTitleBarCenter'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btnRight'");
    target.btnRight = finder.castView(view, R.id.btn_right, "field 'btnRight'");
    view = finder.findRequiredView(source, R.id.ly_title_bar_right, "field 'lyTitleBarRight'");
    target.lyTitleBarRight = finder.castView(view, R.id.ly_title_bar_right, "field 'lyTitleBarRight'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_latest_resources, "field 'tvLatestResources'");
    target.tvLatestResources = finder.castView(view, R.id.tv_latest_resources, "field 'tvLatestResources'");
    view = finder.findRequiredView(source, R.id.gv_latest, "field 'gvLatest'");
    target.gvLatest = finder.castView(view, R.id.gv_latest, "field 'gvLatest'");
    // The description names both the field and onClick because this one view serves both the field
    // and the click binding.
    view = finder.findRequiredView(source, R.id.tv_latest_change_batch, "field 'tvLatestChangeBatch' and method 'onClick'");
    target.tvLatestChangeBatch = finder.castView(view, R.id.tv_latest_change_batch, "field 'tvLatestChangeBatch'");
    // DebouncingOnClickListener ignores taps that follow too closely on an earlier one, so a quick
    // double tap does not advance the batch twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // viewLine is declared as a plain View, so it is assigned directly without a cast.
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.tv_teach_relate, "field 'tvTeachRelate'");
    target.tvTeachRelate = finder.castView(view, R.id.tv_teach_relate, "field 'tvTeachRelate'");
    view = finder.findRequiredView(source, R.id.gv_teach, "field 'gvTeach'");
    target.gvTeach = finder.castView(view, R.id.gv_teach, "field 'gvTeach'");
    // Same pattern as the latest-batch label: both labels share the target's onClick, which tells
    // them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_teach_change_batch, "field 'tvTeachChangeBatch' and method 'onClick'");
    target.tvTeachChangeBatch = finder.castView(view, R.id.tv_teach_change_batch, "field 'tvTeachChangeBatch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are reset here; the listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.ivTitleBarLeft = null;
    target.lyTitleBarLeft = null;
    target.clearEditText = null;
    target.lyTitleBarCenter = null;
    target.btnRight = null;
    target.lyTitleBarRight = null;
    target.titleBar = null;
    target.tvLatestResources = null;
    target.gvLatest = null;
    target.tvLatestChangeBatch = null;
    target.viewLine = null;
    target.tvTeachRelate = null;
    target.gvTeach = null;
    target.tvTeachChangeBatch = null;
  }
}
