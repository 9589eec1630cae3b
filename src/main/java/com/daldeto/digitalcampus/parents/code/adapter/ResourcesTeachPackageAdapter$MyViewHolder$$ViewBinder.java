/*
 * Binds the five view fields of a resource package row holder: bind looks up each id in the source
 * view and stores the cast view in the matching holder field, and unbind clears those fields
 * again.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class ResourcesTeachPackageAdapter$MyViewHolder$$ViewBinder<T extends ResourcesTeachPackageAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every
    // bound id must exist in the row layout.
    view = finder.findRequiredView(source, R.id.item_iv_file, "field 'file'");
    target.file = finder.castView(view, R.id.item_iv_file, "field 'file'");
    view = finder.findRequiredView(source, R.id.item_tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.item_tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.item_tv_file_size, "field 'fileSize'");
    target.fileSize = finder.castView(view, R.id.item_tv_file_size, "field 'fileSize'");
    view = finder.findRequiredView(source, R.id.item_tv_download, "field 'download'");
    target.download = finder.castView(view, R.id.item_tv_download, "field 'download'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row's views after unbinding.
    target.file = null;
    target.title = null;
    target.fileSize = null;
    target.download = null;
    target.layout = null;
  }
}
