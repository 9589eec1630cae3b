/*
 * Binds the nine view fields of SystemMsgNewAdapter.SystemMsgNewHolder to views found by id under
 * a row's root view, and clears them again. bind looks up each id in the source view. It stores
 * content, star, unStar and delete as plain Views and casts the other five to their declared
 * widget types. unbind sets all nine back to null.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class SystemMsgNewAdapter$SystemMsgNewHolder$$ViewBinder<T extends SystemMsgNewAdapter.SystemMsgNewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so every id
    // listed here must exist in the row layout.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = view;
    view = finder.findRequiredView(source, R.id.cb_select, "field 'cbSelect'");
    target.cbSelect = finder.castView(view, R.id.cb_select, "field 'cbSelect'");
    view = finder.findRequiredView(source, R.id.iv_mark, "field 'ivMark'");
    target.ivMark = finder.castView(view, R.id.iv_mark, "field 'ivMark'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.from, "field 'from'");
    target.from = finder.castView(view, R.id.from, "field 'from'");
    view = finder.findRequiredView(source, R.id.star, "field 'star'");
    target.star = view;
    view = finder.findRequiredView(source, R.id.unStar, "field 'unStar'");
    target.unStar = view;
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = view;
  }

  @Override
  public void unbind(T target) {
    target.content = null;
    target.cbSelect = null;
    target.ivMark = null;
    target.title = null;
    target.time = null;
    target.from = null;
    target.star = null;
    target.unStar = null;
    target.delete = null;
  }
}
