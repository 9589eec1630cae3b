/*
 * Binds the schedule row holder's title and time text views and its background view by id in bind,
 * and clears all three in unbind.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class ScheduleAdapter$ScheduleViewHolder$$ViewBinder<T extends ScheduleAdapter.ScheduleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.item_schedule, "field 'itemSchedule'");
    // No cast is needed because itemSchedule is declared as a plain View; findRequiredView still
    // fails if the id is missing.
    target.itemSchedule = view;
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.time = null;
    target.itemSchedule = null;
  }
}
