/*
 * Binds ImagePickerAdapter's holder to its single image view. bind requires R.id.iv_img in the
 * source view and casts it to ImageView; unbind sets the field back to null.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class ImagePickerAdapter$SelectImgViewHolder$$ViewBinder<T extends ImagePickerAdapter.SelectImgViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = (ImageView) finder.castView(view, R.id.iv_img, "field 'ivImg'");
  }

  @Override public void unbind(T target) {
    target.ivImg = null;
  }
}
