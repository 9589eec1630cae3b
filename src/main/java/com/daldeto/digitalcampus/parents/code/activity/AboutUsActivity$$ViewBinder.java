/*
 * Binds AboutUsActivity's title bar, version text and check button by view id. A missing or
 * wrongly typed view fails with the quoted field description. Clicks on the check button are
 * routed to onClickVersion.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class AboutUsActivity$$ViewBinder<T extends com.daldeto.digitalcampus.parents.code.activity.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = (com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar) finder.castView(view, R.id.title_head_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.version_name, "field 'versionName'");
    target.versionName = (android.widget.TextView) finder.castView(view, R.id.version_name, "field 'versionName'");
    view = finder.findRequiredView(source, R.id.check_version, "field 'checkVersion' and method 'onClickVersion'");
    target.checkVersion = (android.widget.Button) finder.castView(view, R.id.check_version, "field 'checkVersion'");
    // The debouncing listener collapses rapid repeated taps, so a quick double tap does not launch
    // overlapping version checks.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0) {
          target.onClickVersion();
        }
      });
  }

  /**
   * Clears the three view references so the activity stops holding the views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.titleHeaderBar = null;
    target.versionName = null;
    target.checkVersion = null;
  }
}
