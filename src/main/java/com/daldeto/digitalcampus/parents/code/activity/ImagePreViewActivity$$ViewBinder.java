/*
 * Attaches the ten view fields of ImagePreViewActivity to views looked up by id in the given
 * source, and nulls each one on unbind. Every lookup goes through findRequiredView, which fails on
 * a missing id, and every field but topBar passes through castView to match its declared type.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class ImagePreViewActivity$$ViewBinder<T extends ImagePreViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description strings name the field in the error raised when a view is missing or has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.vp_preview, "field 'vpPreview'");
    target.vpPreview = finder.castView(view, R.id.vp_preview, "field 'vpPreview'");
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.tv_des, "field 'tvDes'");
    target.tvDes = finder.castView(view, R.id.tv_des, "field 'tvDes'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btnOk'");
    target.btnOk = finder.castView(view, R.id.btn_ok, "field 'btnOk'");
    view = finder.findRequiredView(source, R.id.btn_del, "field 'btnDel'");
    target.btnDel = finder.castView(view, R.id.btn_del, "field 'btnDel'");
    view = finder.findRequiredView(source, R.id.cb_origin, "field 'cbOrigin'");
    target.cbOrigin = finder.castView(view, R.id.cb_origin, "field 'cbOrigin'");
    view = finder.findRequiredView(source, R.id.cb_check, "field 'cbCheck'");
    target.cbCheck = finder.castView(view, R.id.cb_check, "field 'cbCheck'");
    view = finder.findRequiredView(source, R.id.bottom_bar, "field 'bottomBar'");
    target.bottomBar = finder.castView(view, R.id.bottom_bar, "field 'bottomBar'");
    view = finder.findRequiredView(source, R.id.topBar, "field 'topBar'");
    // topBar is declared as a plain View, so no cast is needed.
    target.topBar = view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override
  public void unbind(T target) {
    target.vpPreview = null;
    target.btnBack = null;
    target.tvDes = null;
    target.btnOk = null;
    target.btnDel = null;
    target.cbOrigin = null;
    target.cbCheck = null;
    target.bottomBar = null;
    target.topBar = null;
    target.content = null;
  }
}
