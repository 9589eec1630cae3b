/*
 * Wires a FolderListAdapter.ViewHolder to its row views. bind looks up each of the four required
 * view IDs in the source and casts it into the matching holder field. unbind clears those same
 * fields so the holder stops referencing the views.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class FolderListAdapter$ViewHolder$$ViewBinder<T extends FolderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this ID, so the
    // row layout must contain all four IDs.
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_folder_name, "field 'tvFolderName'");
    target.tvFolderName = finder.castView(view, R.id.tv_folder_name, "field 'tvFolderName'");
    view = finder.findRequiredView(source, R.id.tv_image_count, "field 'tvImageCount'");
    target.tvImageCount = finder.castView(view, R.id.tv_image_count, "field 'tvImageCount'");
    view = finder.findRequiredView(source, R.id.iv_folder_check, "field 'ivFolderCheck'");
    target.ivFolderCheck = finder.castView(view, R.id.iv_folder_check, "field 'ivFolderCheck'");
  }

  @Override public void unbind(T target) {
    target.ivCover = null;
    target.tvFolderName = null;
    target.tvImageCount = null;
    target.ivFolderCheck = null;
  }
}
