/*
 * Connects an InOutRecordFragment to its layout. bind finds the calendar and the schedule list by
 * resource id and casts each into the matching target field. unbind sets both fields back to null
 * so the target no longer holds those views.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class InOutRecordFragment$$ViewBinder<T extends com.daldeto.digitalcampus.parents.code.fragment.InOutRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing from the layout,
    // and the quoted text names the field in that error.
    view = (View) finder.findRequiredView(source, R.id.calendarView, "field 'calendarView'");
    target.calendarView = (MaterialCalendarView) finder.castView(view, R.id.calendarView, "field 'calendarView'");
    view = (View) finder.findRequiredView(source, R.id.rlv_schedule, "field 'rlvSchedule'");
    target.rlvSchedule = (RecyclerView) finder.castView(view, R.id.rlv_schedule, "field 'rlvSchedule'");
  }

  @Override public void unbind(T target) {
    target.calendarView = null;
    target.rlvSchedule = null;
  }
}
