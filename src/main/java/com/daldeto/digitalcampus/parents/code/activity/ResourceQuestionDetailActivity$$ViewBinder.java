/*
 * Connects the question detail screen's title bar and web view fields to the views in its layout,
 * and clears them again. bind looks up each view by id and casts it to the field's type; unbind
 * sets both fields back to null.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;

public class ResourceQuestionDetailActivity$$ViewBinder<T extends ResourceQuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This lookup is required: if the layout has no view with this id, binding fails, and the
    // quoted field name is in the message.
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_head_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.webView_content, "field 'webView_content'");
    target.webView_content = finder.castView(view, R.id.webView_content, "field 'webView_content'");
  }

  @Override public void unbind(T target) {
    target.titleHeaderBar = null;
    target.webView_content = null;
  }
}
