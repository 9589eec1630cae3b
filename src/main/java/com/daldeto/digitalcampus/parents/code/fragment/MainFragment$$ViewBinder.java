/*
 * Looks up the rv_main view in the source, casts it and stores it in the target's rvMain field;
 * unbind sets that field back to null.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_main, "field 'rvMain'");
    target.rvMain = finder.castView(view, R.id.rv_main, "field 'rvMain'");
  }

  @Override
  public void unbind(T target) {
    target.rvMain = null;
  }
}
