/*
 * Connects each widget field of the announcement list screen to its view in a layout and later
 * lets go of those views. bind looks up every id in the given source through the finder and casts
 * the result to the field's declared type. unbind sets the same nine fields back to null, so the
 * screen stops holding the views. bind must run before any of these fields is read.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.ClearEditText;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;

public class AnnouncementListActivity$$ViewBinder<T extends AnnouncementListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's required lookup fails when an id is absent, and the description string names the
   * field in that error, so the failure points to the field and not just the id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search, "field 'search'");
    target.search = finder.castView(view, R.id.search, "field 'search'");
    view = finder.findRequiredView(source, R.id.clear_edit_text, "field 'clearEditText'");
    target.clearEditText = finder.castView(view, R.id.clear_edit_text, "field 'clearEditText'");
    view = finder.findRequiredView(source, R.id.iv_allCheck, "field 'ivAllCheck'");
    target.ivAllCheck = finder.castView(view, R.id.iv_allCheck, "field 'ivAllCheck'");
    view = finder.findRequiredView(source, R.id.all_check, "field 'allCheck'");
    target.allCheck = finder.castView(view, R.id.all_check, "field 'allCheck'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.rlv_systemMsg, "field 'rlvSystemMsg'");
    target.rlvSystemMsg = finder.castView(view, R.id.rlv_systemMsg, "field 'rlvSystemMsg'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'swipeContainer'");
    target.swipeContainer = finder.castView(view, R.id.swipe_container, "field 'swipeContainer'");
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeadBar'");
    target.titleHeadBar = finder.castView(view, R.id.title_head_bar, "field 'titleHeadBar'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order; any field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.search = null;
    target.clearEditText = null;
    target.ivAllCheck = null;
    target.allCheck = null;
    target.delete = null;
    target.rlvSystemMsg = null;
    target.empty = null;
    target.swipeContainer = null;
    target.titleHeadBar = null;
  }
}
