/*
 * Assigns NewsActivity's title bar and list fields by finding each required id in the source and
 * casting it; the list comes from the rlv_my_course view. unbind nulls both fields.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;

public class NewsActivity$$ViewBinder<T extends NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'titleHeaderBar'");
    target.titleHeaderBar = (TitleHeaderBar) finder.castView(view, R.id.headerTitle, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.rlv_my_course, "field 'rlv_my_course'");
    target.rlv_my_course = (ListView) finder.castView(view, R.id.rlv_my_course, "field 'rlv_my_course'");
  }

  @Override
  public void unbind(T target) {
    target.titleHeaderBar = null;
    target.rlv_my_course = null;
  }
}
