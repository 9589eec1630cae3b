/*
 * Binds the title bar and web view of the course-change screen to their layout ids through the
 * finder, which requires each to be present.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.ProgressWebView;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;

public class ApplyElectiveActivity$$ViewBinder<T extends ApplyElectiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeadBar'");
    target.titleHeadBar = finder.castView(view, R.id.title_head_bar, "field 'titleHeadBar'");
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
  }

  /**
   * Nulls both fields set by bind so the screen no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.titleHeadBar = null;
    target.web = null;
  }
}
