/*
 * Fills a GroupViewHolder's three text views from a group header row and clears them again on
 * unbind.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class MyGroupsAdapter$GroupViewHolder$$ViewBinder<T extends MyGroupsAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a header layout missing tv_name, tv_num or tv_ext fails at bind
   * time and names the quoted field. castView then checks that the view fits the TextView field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = finder.findRequiredView(source, R.id.tv_ext, "field 'tv_ext'");
    target.tv_ext = finder.castView(view, R.id.tv_ext, "field 'tv_ext'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvNum = null;
    target.tv_ext = null;
  }
}
