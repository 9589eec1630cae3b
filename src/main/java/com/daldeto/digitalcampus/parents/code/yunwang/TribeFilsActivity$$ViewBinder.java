/*
 * Looks up each view that TribeFilsActivity needs by its resource id and stores it in the matching
 * package-visible field of the target, then clears those fields on unbind.
 */
package com.daldeto.digitalcampus.parents.code.yunwang;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.ClearEditText;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;

public class TribeFilsActivity$$ViewBinder<T extends com.daldeto.digitalcampus.parents.code.yunwang.TribeFilsActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view with findRequiredView and then casts it with castView
   * to the type of the field it is stored in; the quoted field name is the text used to describe
   * the view when it is reported.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.search_edit, "field 'search_edit'");
    target.search_edit = finder.castView(view, R.id.search_edit, "field 'search_edit'");
    view = finder.findRequiredView(source, R.id.search_icon, "field 'search_icon'");
    target.search_icon = finder.castView(view, R.id.search_icon, "field 'search_icon'");
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.rlv_action, "field 'rlvAction'");
    target.rlvAction = finder.castView(view, R.id.rlv_action, "field 'rlvAction'");
    view = finder.findRequiredView(source, R.id.srl_action, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.srl_action, "field 'swipeContainer'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * Nulls the same seven fields that bind sets, so the target stops referencing the views; a field
   * added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.headerTitle = null;
    target.search_edit = null;
    target.search_icon = null;
    target.search = null;
    target.rlvAction = null;
    target.swipeContainer = null;
    target.empty = null;
  }
}
