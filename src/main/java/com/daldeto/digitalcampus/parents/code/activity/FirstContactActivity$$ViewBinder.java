/*
 * Connects the contact-editing screen's header bar and three text fields to their layout views by
 * resource id. Each view is cast to its field type, and binding fails with the field's name if a
 * required view is missing. unbind nulls the same four fields so the activity no longer references
 * the views.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class FirstContactActivity$$ViewBinder<T extends FirstContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_relationship, "field 'etRelationship'");
    target.etRelationship = finder.castView(view, R.id.et_relationship, "field 'etRelationship'");
    view = finder.findRequiredView(source, R.id.et_tel, "field 'etTel'");
    target.etTel = finder.castView(view, R.id.et_tel, "field 'etTel'");
  }

  @Override public void unbind(T target) {
    target.headerTitle = null;
    target.etName = null;
    target.etRelationship = null;
    target.etTel = null;
  }
}
