/*
 * Wires SystemMsgDetailActivity's header bar and its three text views for sender, time and content
 * for ButterKnife. bind finds each required view by id in source, casts it to the field's type and
 * assigns it. unbind nulls all four fields so the activity keeps no view references.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;

public class SystemMsgDetailActivity$$ViewBinder<T extends SystemMsgDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout has no view with this id, naming the field in the message.
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_head_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.from, "field 'from'");
    target.from = finder.castView(view, R.id.from, "field 'from'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override
  public void unbind(T target) {
    target.titleHeaderBar = null;
    target.from = null;
    target.time = null;
    target.content = null;
  }
}
