/*
 * Connects MyCollectionActivity's fields to the views in the given source. bind finds each
 * required id, casts it to the field's type and stores it on the target, then wires the title
 * bar's left area to backLeft through a debouncing click listener. unbind nulls the four fields
 * again, so the activity must not use them after that.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.LoadMoreListView;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;

public class MyCollectionActivity$$ViewBinder<T extends MyCollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = (TitleHeaderBar) finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.lmlv_post, "field 'lmlvPost'");
    target.lmlvPost = (LoadMoreListView) finder.castView(view, R.id.lmlv_post, "field 'lmlvPost'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
    // The empty placeholder is stored as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = view;
    // Only a click listener is attached here and no field keeps this view, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.ly_title_bar_left, "method 'backLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backLeft();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.headerTitle = null;
    target.lmlvPost = null;
    target.swipeContainer = null;
    target.empty = null;
  }
}
