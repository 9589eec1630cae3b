/*
 * Fills ImageGrideHolder's three view fields from an inflated grid item. bind finds each required
 * id in the source view in turn and casts the thumbnail and the checkbox to their types. unbind
 * nulls all three fields.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class ImageGrideAdapter$ImageGrideHolder$$ViewBinder<T extends ImageGrideAdapter.ImageGrideHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_thumb, "field 'ivThumb'");
    target.ivThumb = (ImageView) finder.castView(view, R.id.iv_thumb, "field 'ivThumb'");
    view = finder.findRequiredView(source, R.id.mask, "field 'mask'");
    // The mask stays a plain View, so it needs no cast.
    target.mask = view;
    view = finder.findRequiredView(source, R.id.cb_check, "field 'cbCheck'");
    target.cbCheck = (CheckBox) finder.castView(view, R.id.cb_check, "field 'cbCheck'");
  }

  @Override public void unbind(T target) {
    target.ivThumb = null;
    target.mask = null;
    target.cbCheck = null;
  }
}
