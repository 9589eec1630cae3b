/*
 * Finds AddBindActivity's title bar, card and id inputs and save button by view id, casting each
 * to its declared type. It fails with the quoted field description if a view is missing or
 * mistyped. unbind nulls all four fields.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class AddBindActivity$$ViewBinder<T extends com.daldeto.digitalcampus.parents.code.activity.AddBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = (com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar) finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    // Both inputs are bound here before AddBindActivity attaches its text watchers, which read
    // each other's field.
    view = finder.findRequiredView(source, R.id.et_card, "field 'etCard'");
    target.etCard = (com.daldeto.digitalcampus.parents.framework.widget.ClearEditText) finder.castView(view, R.id.et_card, "field 'etCard'");
    view = finder.findRequiredView(source, R.id.et_id, "field 'etId'");
    target.etId = (com.daldeto.digitalcampus.parents.framework.widget.ClearEditText) finder.castView(view, R.id.et_id, "field 'etId'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = (android.widget.Button) finder.castView(view, R.id.btn_save, "field 'btnSave'");
  }

  @Override
  public void unbind(T target) {
    target.headerTitle = null;
    target.etCard = null;
    target.etId = null;
    target.btnSave = null;
  }
}
