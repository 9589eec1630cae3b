/*
 * Fills the four view fields of an AddFunctionsAdapter.NormalHolder by finding each id under the
 * given source view and casting it to the field's type. Unbind clears them again so the holder no
 * longer refers to those views.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class AddFunctionsAdapter$NormalHolder$$ViewBinder<T extends AddFunctionsAdapter.NormalHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id raises an error, and the quoted description in that
   * error names the field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_describle, "field 'tvDescrible'");
    target.tvDescrible = finder.castView(view, R.id.tv_describle, "field 'tvDescrible'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
  }

  @Override public void unbind(T target) {
    target.img = null;
    target.tvTitle = null;
    target.tvDescrible = null;
    target.ivAdd = null;
  }
}
