/*
 * Finds the five views AddAttsActivity uses for its file browser by id, casts each to its declared
 * type and assigns it to the matching field. A missing or mistyped view fails with the quoted
 * field description.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class AddAttsActivity$$ViewBinder<T extends com.daldeto.digitalcampus.parents.code.activity.AddAttsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeadBar'");
    target.titleHeadBar = (com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar) finder.castView(view, R.id.title_head_bar, "field 'titleHeadBar'");
    view = finder.findRequiredView(source, R.id.tv_path, "field 'tvPath'");
    target.tvPath = (android.widget.TextView) finder.castView(view, R.id.tv_path, "field 'tvPath'");
    view = finder.findRequiredView(source, R.id.layout_back_folder, "field 'layoutBackFolder'");
    target.layoutBackFolder = (android.widget.LinearLayout) finder.castView(view, R.id.layout_back_folder, "field 'layoutBackFolder'");
    view = finder.findRequiredView(source, R.id.lv_file_chooser, "field 'lvFileChooser'");
    target.lvFileChooser = (android.widget.ListView) finder.castView(view, R.id.lv_file_chooser, "field 'lvFileChooser'");
    view = finder.findRequiredView(source, R.id.tv_empty_hint, "field 'tvEmptyHint'");
    target.tvEmptyHint = (android.widget.TextView) finder.castView(view, R.id.tv_empty_hint, "field 'tvEmptyHint'");
  }

  /**
   * Nulls every bound field. AddAttsActivity calls ButterKnife.unbind in onDestroy, which leads
   * here, so the activity no longer references its views after destruction.
   */
  @Override
  public void unbind(T target) {
    target.titleHeadBar = null;
    target.tvPath = null;
    target.layoutBackFolder = null;
    target.lvFileChooser = null;
    target.tvEmptyHint = null;
  }
}
