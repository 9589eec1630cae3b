/*
 * Connects ChangeBindActivity to its header bar, its child list and its add-binding button, and
 * disconnects them again. bind finds each id in source with findRequiredView and casts the view to
 * the field's type with castView. unbind sets the same three fields to null.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.NestedListView;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;

public class ChangeBindActivity$$ViewBinder<T extends ChangeBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string passed in names the field in the error raised when a required view is missing or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.lv_bind, "field 'lvBind'");
    target.lvBind = finder.castView(view, R.id.lv_bind, "field 'lvBind'");
    view = finder.findRequiredView(source, R.id.btn_addbind, "field 'btnAddBind'");
    target.btnAddBind = finder.castView(view, R.id.btn_addbind, "field 'btnAddBind'");
  }

  @Override public void unbind(T target) {
    target.headerTitle = null;
    target.lvBind = null;
    target.btnAddBind = null;
  }
}
