/*
 * Wires the camera tile's RelativeLayout into ImageCameraHolder. bind looks up R.id.camera in the
 * source view, fails if it is absent, and casts it. unbind clears the field so the holder drops
 * the view.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class ImageGrideAdapter$ImageCameraHolder$$ViewBinder<T extends ImageGrideAdapter.ImageCameraHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.camera, "field 'camera'");
    target.camera = (RelativeLayout) finder.castView(view, R.id.camera, "field 'camera'");
  }

  @Override public void unbind(T target) {
    target.camera = null;
  }
}
