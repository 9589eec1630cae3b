/*
 * Gives a file row holder its icon image and its file name text when ButterKnife binds it. unbind
 * sets both fields back to null.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class FileChooseAdapter$ViewHolder$$ViewBinder<T extends FileChooseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If img_file_icon is missing from the layout, findRequiredView reports the quoted field name.
    view = finder.findRequiredView(source, R.id.img_file_icon, "field 'imgFileIcon'");
    target.imgFileIcon = finder.castView(view, R.id.img_file_icon, "field 'imgFileIcon'");
    view = finder.findRequiredView(source, R.id.tv_file_name, "field 'tvFileName'");
    target.tvFileName = finder.castView(view, R.id.tv_file_name, "field 'tvFileName'");
  }

  @Override
  public void unbind(T target) {
    target.imgFileIcon = null;
    target.tvFileName = null;
  }
}
