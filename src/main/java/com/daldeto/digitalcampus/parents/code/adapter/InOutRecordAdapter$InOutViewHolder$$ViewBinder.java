/*
 * Connects InOutRecordAdapter's row holder to its three text views. bind finds the required title,
 * time and name ids in the source view in order and casts each to TextView. unbind nulls the same
 * three fields.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class InOutRecordAdapter$InOutViewHolder$$ViewBinder<T extends InOutRecordAdapter.InOutViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
  }

  /**
   * Clearing the fields lets the holder let go of its row views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.time = null;
    target.name = null;
  }
}
