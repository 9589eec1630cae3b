/*
 * Attaches InvestigationActivity's header bar and web view fields to views found by id in the
 * given source, failing on a missing id or wrong type, and nulls both on unbind.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class InvestigationActivity$$ViewBinder<T extends InvestigationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_head_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.web_investigation, "field 'webInvestigation'");
    target.webInvestigation = finder.castView(view, R.id.web_investigation, "field 'webInvestigation'");
  }

  @Override
  public void unbind(T target) {
    target.titleHeaderBar = null;
    target.webInvestigation = null;
  }
}
