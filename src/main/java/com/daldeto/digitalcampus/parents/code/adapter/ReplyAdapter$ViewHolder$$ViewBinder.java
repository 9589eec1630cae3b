/*
 * Binds the four text views of one receipt row to a ReplyAdapter.ViewHolder and clears them on
 * unbind. Each view is looked up by id and cast to TextView; a missing view fails with a message
 * naming the field.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class ReplyAdapter$ViewHolder$$ViewBinder<T extends ReplyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.from, "field 'from'");
    target.from = (TextView) finder.castView(view, R.id.from, "field 'from'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tv_station, "field 'tvStation'");
    target.tvStation = (TextView) finder.castView(view, R.id.tv_station, "field 'tvStation'");
  }

  /**
   * Nulling the fields releases the views when the holder is unbound.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.from = null;
    target.time = null;
    target.tvStation = null;
  }
}
