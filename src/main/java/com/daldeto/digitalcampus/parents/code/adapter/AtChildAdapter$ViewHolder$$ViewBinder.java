/*
 * Sets the photo, name and checkbox fields of an AtChildAdapter.ViewHolder by finding each
 * required id under the source view and casting it to the field's type. Unbind nulls the three
 * fields so the holder releases those views.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;

public class AtChildAdapter$ViewHolder$$ViewBinder<T extends AtChildAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id raises an error whose text is the quoted field description.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.cb_select, "field 'cbSelect'");
    target.cbSelect = finder.castView(view, R.id.cb_select, "field 'cbSelect'");
  }

  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.tvName = null;
    target.cbSelect = null;
  }
}
