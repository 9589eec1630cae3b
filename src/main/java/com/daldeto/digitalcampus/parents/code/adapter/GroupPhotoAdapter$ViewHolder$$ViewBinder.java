/*
 * Wires a GroupPhotoAdapter.ViewHolder to its two required views, putting item_iv_thumb into
 * ivThumb and item_iv_cb into iv_cb. It fails with the quoted description if either view is
 * missing or of the wrong type. unbind nulls both fields.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class GroupPhotoAdapter$ViewHolder$$ViewBinder<T extends GroupPhotoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_iv_thumb, "field 'ivThumb'");
    target.ivThumb = finder.castView(view, R.id.item_iv_thumb, "field 'ivThumb'");
    view = finder.findRequiredView(source, R.id.item_iv_cb, "field 'iv_cb'");
    target.iv_cb = finder.castView(view, R.id.item_iv_cb, "field 'iv_cb'");
  }

  @Override public void unbind(T target) {
    target.ivThumb = null;
    target.iv_cb = null;
  }
}
