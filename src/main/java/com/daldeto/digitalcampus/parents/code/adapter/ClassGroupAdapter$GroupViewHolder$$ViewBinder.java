/*
 * Connects the three views of a class-group row to GroupViewHolder's fields and later releases
 * them. bind finds each required id in source, casts it to the field's type and names the field
 * for any error report. unbind clears the same three fields to null.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class ClassGroupAdapter$GroupViewHolder$$ViewBinder<T extends ClassGroupAdapter.GroupViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
    target.tvNum = (TextView) finder.castView(view, R.id.tv_num, "field 'tvNum'");
    view = (View) finder.findRequiredView(source, R.id.iv_send_msg, "field 'sendMsg'");
    target.sendMsg = (ImageView) finder.castView(view, R.id.iv_send_msg, "field 'sendMsg'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvNum = null;
    target.sendMsg = null;
  }
}
