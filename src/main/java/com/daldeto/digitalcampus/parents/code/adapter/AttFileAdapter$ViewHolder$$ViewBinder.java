/*
 * Fills the icon, file name, file size and clickable row layout fields of an
 * AttFileAdapter.ViewHolder by finding each required id under the source view and casting it to
 * the field's type.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class AttFileAdapter$ViewHolder$$ViewBinder<T extends AttFileAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_file_name, "field 'tvFileName'");
    target.tvFileName = finder.castView(view, R.id.tv_file_name, "field 'tvFileName'");
    view = finder.findRequiredView(source, R.id.tv_file_size, "field 'tvFileSize'");
    target.tvFileSize = finder.castView(view, R.id.tv_file_size, "field 'tvFileSize'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
  }

  /**
   * Nulls each of the four fields so the holder no longer points at views after unbinding, and a
   * field added to bind belongs here too.
   */
  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvFileName = null;
    target.tvFileSize = null;
    target.layout = null;
  }
}
