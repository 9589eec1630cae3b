/*
 * Fills the six view fields of NewsDatailActivity from the source. For each id it uses
 * findRequiredView, so a missing view fails during bind instead of leaving a null field, and it
 * casts the view to the field's type. unbind sets all six fields back to null.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;

public class NewsDatailActivity$$ViewBinder<T extends NewsDatailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = (TitleHeaderBar) finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    // NewsDatailActivity configures this WebView's settings right after bind, so bind has to run
    // first.
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = (TextView) finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_user, "field 'tv_user'");
    target.tv_user = (TextView) finder.castView(view, R.id.tv_user, "field 'tv_user'");
    // tv_times and tv_time are separate views with close names; NewsDatailActivity writes text
    // only to tv_time.
    view = finder.findRequiredView(source, R.id.tv_times, "field 'tv_times'");
    target.tv_times = (TextView) finder.castView(view, R.id.tv_times, "field 'tv_times'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = (TextView) finder.castView(view, R.id.tv_time, "field 'tv_time'");
  }

  @Override
  public void unbind(T target) {
    target.headerTitle = null;
    target.webView = null;
    target.tv_title = null;
    target.tv_user = null;
    target.tv_times = null;
    target.tv_time = null;
  }
}
