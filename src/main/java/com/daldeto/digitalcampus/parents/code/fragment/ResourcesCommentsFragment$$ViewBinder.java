/*
 * Binds the four views of the resource comments layout to the fragment's fields and releases them
 * again, following ButterKnife's ViewBinder contract. bind looks up each id in the source, casts
 * it to the field's type and assigns it. unbind nulls the same four fields so the fragment stops
 * holding those views.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.ClearEditText;

public class ResourcesCommentsFragment$$ViewBinder<T extends ResourcesCommentsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted field name goes
    // into that error message.
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'commentNum'");
    target.commentNum = finder.castView(view, R.id.tv_comment_num, "field 'commentNum'");
    view = finder.findRequiredView(source, R.id.rv_comment, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_comment, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.et_comment, "field 'clearEditText'");
    target.clearEditText = finder.castView(view, R.id.et_comment, "field 'clearEditText'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'send'");
    target.send = finder.castView(view, R.id.tv_send, "field 'send'");
  }

  /**
   * Clears exactly the fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.commentNum = null;
    target.recyclerView = null;
    target.clearEditText = null;
    target.send = null;
  }
}
