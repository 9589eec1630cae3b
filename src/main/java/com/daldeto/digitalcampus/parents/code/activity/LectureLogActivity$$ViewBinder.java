/*
 * Connects LectureLogActivity's @Bind fields to its views. bind finds the title bar and web view
 * by id in source, casts them to the field types and assigns them, and unbind sets both fields
 * back to null.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class LectureLogActivity$$ViewBinder<T extends com.daldeto.digitalcampus.parents.code.activity.LectureLogActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeadBar'");
    target.titleHeadBar = finder.castView(view, R.id.title_head_bar, "field 'titleHeadBar'");
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
  }

  @Override public void unbind(T target) {
    target.titleHeadBar = null;
    target.web = null;
  }
}
