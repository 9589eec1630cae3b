/*
 * Connects the search activity's fields to views in its layout by id, and releases those links
 * again. bind fetches each of the ten views from the source, casts it to the type of the matching
 * field and stores it on the target. unbind sets the same ten fields back to null. bind has to run
 * before the activity uses any of these fields, and the fields must not be used after unbind.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class SystemMsgSearchActivity$$ViewBinder<T extends SystemMsgSearchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if an id is missing from the layout, the finder fails with the quoted
   * field description rather than leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clear_edit_text, "field 'clearEditText'");
    target.clearEditText = finder.castView(view, R.id.clear_edit_text, "field 'clearEditText'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.btn_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.lmv_systemMsg, "field 'listView'");
    target.listView = finder.castView(view, R.id.lmv_systemMsg, "field 'listView'");
    view = finder.findRequiredView(source, R.id.read, "field 'read'");
    target.read = finder.castView(view, R.id.read, "field 'read'");
    view = finder.findRequiredView(source, R.id.not_read, "field 'notRead'");
    target.notRead = finder.castView(view, R.id.not_read, "field 'notRead'");
    view = finder.findRequiredView(source, R.id.star_marked, "field 'starMarked'");
    target.starMarked = finder.castView(view, R.id.star_marked, "field 'starMarked'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.fl_list, "field 'flList'");
    target.flList = finder.castView(view, R.id.fl_list, "field 'flList'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * Nulls every field set in bind, so the target stops holding its views.
   */
  @Override public void unbind(T target) {
    target.clearEditText = null;
    target.tvCancel = null;
    target.layout = null;
    target.listView = null;
    target.read = null;
    target.notRead = null;
    target.starMarked = null;
    target.delete = null;
    target.flList = null;
    target.empty = null;
  }
}
