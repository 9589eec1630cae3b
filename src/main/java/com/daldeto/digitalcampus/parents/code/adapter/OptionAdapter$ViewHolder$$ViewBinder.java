/*
 * Binds the single option text view of an OptionAdapter row and nulls it on unbind; a row layout
 * lacking tv_option fails in bind, naming the tvOption field.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class OptionAdapter$ViewHolder$$ViewBinder<T extends OptionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_option, "field 'tvOption'");
    target.tvOption = finder.castView(view, R.id.tv_option, "field 'tvOption'");
  }

  @Override public void unbind(T target) {
    target.tvOption = null;
  }
}
