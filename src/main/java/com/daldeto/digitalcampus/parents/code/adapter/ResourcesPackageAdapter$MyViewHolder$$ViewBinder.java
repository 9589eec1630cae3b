/*
 * Fills the four view fields of a ResourcesPackageAdapter.MyViewHolder from a package row and
 * clears them. bind looks up each id with findRequiredView and casts it: the row container to
 * RelativeLayout and the others to ImageView or TextView. unbind sets all four fields to null.
 * layout is the view that ResourcesPackageAdapter gives its click listener.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class ResourcesPackageAdapter$MyViewHolder$$ViewBinder<T extends ResourcesPackageAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for each lookup. The quoted string names the field for
    // ButterKnife's error when an id is missing or its view has another type.
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_iv_file, "field 'file'");
    target.file = (ImageView) finder.castView(view, R.id.item_iv_file, "field 'file'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.item_tv_title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_file_size, "field 'fileSize'");
    target.fileSize = (TextView) finder.castView(view, R.id.item_tv_file_size, "field 'fileSize'");
    view = (View) finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (RelativeLayout) finder.castView(view, R.id.layout, "field 'layout'");
  }

  @Override
  public void unbind(T target) {
    target.file = null;
    target.title = null;
    target.fileSize = null;
    target.layout = null;
  }
}
