/*
 * Connects each bound view field of ReplyStationActivity to the view with the matching id in the
 * given source, and clears those fields again. bind looks up every id through the Finder, casts
 * the view to the field's type and stores it. unbind sets the same ten fields to null, so the
 * activity can use the fields only between the two calls.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class ReplyStationActivity$$ViewBinder<T extends com.daldeto.digitalcampus.parents.code.activity.ReplyStationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps. findRequiredView fails with the quoted field description when
    // the id is absent. castView fails the same way when the view is not of the field's type.
    // Either way a layout mismatch surfaces at bind time rather than at first use.
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeadBar'");
    target.titleHeadBar = finder.castView(view, R.id.title_head_bar, "field 'titleHeadBar'");
    view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
    view = finder.findRequiredView(source, R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, R.id.listview1, "field 'listview1'");
    view = finder.findRequiredView(source, R.id.listview2, "field 'listview2'");
    target.listview2 = finder.castView(view, R.id.listview2, "field 'listview2'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.empty1, "field 'empty1'");
    target.empty1 = finder.castView(view, R.id.empty1, "field 'empty1'");
    view = finder.findRequiredView(source, R.id.swipe_container1, "field 'swipeContainer1'");
    target.swipeContainer1 = finder.castView(view, R.id.swipe_container1, "field 'swipeContainer1'");
    view = finder.findRequiredView(source, R.id.empty2, "field 'empty2'");
    target.empty2 = finder.castView(view, R.id.empty2, "field 'empty2'");
    view = finder.findRequiredView(source, R.id.swipe_container2, "field 'swipeContainer2'");
    target.swipeContainer2 = finder.castView(view, R.id.swipe_container2, "field 'swipeContainer2'");
  }

  @Override
  public void unbind(T target) {
    // Dropping the references lets the views be collected once the activity is gone, and any later
    // read of these fields sees null.
    target.titleHeadBar = null;
    target.rb1 = null;
    target.rb2 = null;
    target.listview1 = null;
    target.listview2 = null;
    target.rg = null;
    target.empty1 = null;
    target.swipeContainer1 = null;
    target.empty2 = null;
    target.swipeContainer2 = null;
  }
}
