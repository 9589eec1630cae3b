/*
 * Connects ManageMyGroupActivity's view fields to its layout. bind looks up the RecyclerView, the
 * add-group TextView and the TitleHeaderBar by id and casts each one to its field's type. unbind
 * clears those three fields again.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;

public class ManageMyGroupActivity$$ViewBinder<T extends ManageMyGroupActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is not found in the source. The quoted field names are used
   * in the text of that error.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recycler, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.tv_add_group, "field 'tvAddGroup'");
    target.tvAddGroup = (TextView) finder.castView(view, R.id.tv_add_group, "field 'tvAddGroup'");
    view = (View) finder.findRequiredView(source, R.id.headerTitle, "field 'headerBar'");
    target.headerBar = (TitleHeaderBar) finder.castView(view, R.id.headerTitle, "field 'headerBar'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tvAddGroup = null;
    target.headerBar = null;
  }
}
