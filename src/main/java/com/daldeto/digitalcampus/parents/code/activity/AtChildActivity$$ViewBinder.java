/*
 * Connects AtChildActivity to the five views in its layout and disconnects them again. bind looks
 * up each id in source with findRequiredView, then uses castView to give the view the type of the
 * matching field before storing it. unbind sets those same five fields back to null.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;

public class AtChildActivity$$ViewBinder<T extends AtChildActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument names the field in the message raised when the id is missing or its view
    // has the wrong type, e.g. "field 'headerTitle'".
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.lv_child, "field 'lvChild'");
    target.lvChild = finder.castView(view, R.id.lv_child, "field 'lvChild'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.btn_clear, "field 'btnClear'");
    target.btnClear = finder.castView(view, R.id.btn_clear, "field 'btnClear'");
    view = finder.findRequiredView(source, R.id.btn_selectAll, "field 'btnSelectAll'");
    target.btnSelectAll = finder.castView(view, R.id.btn_selectAll, "field 'btnSelectAll'");
  }

  /**
   * This clears exactly the fields that bind set, so the activity keeps no views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.headerTitle = null;
    target.lvChild = null;
    target.empty = null;
    target.btnClear = null;
    target.btnSelectAll = null;
  }
}
