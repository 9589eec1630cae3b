/*
 * Wires a GroupManagerAdapter.GroupHolder to its row. bind finds each of the six required IDs in
 * the source view and casts it into the holder field named in the quoted description. unbind nulls
 * the same six fields.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class GroupManagerAdapter$GroupHolder$$ViewBinder<T extends GroupManagerAdapter.GroupHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit'");
    target.ivEdit = finder.castView(view, R.id.iv_edit, "field 'ivEdit'");
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
    // Field names differ from the IDs here: layout_content fills layout, iv_select fills select,
    // and tv_delete fills a Button field. castView fails with the quoted description if the view's
    // class does not fit the field.
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout_content, "field 'layout'");
    view = finder.findRequiredView(source, R.id.iv_select, "field 'select'");
    target.select = finder.castView(view, R.id.iv_select, "field 'select'");
  }

  @Override public void unbind(T target) {
    target.ivDelete = null;
    target.tvDelete = null;
    target.ivEdit = null;
    target.text = null;
    target.layout = null;
    target.select = null;
  }
}
