/*
 * Connects the preview screen's title bar, web view and image view to their layout views by id,
 * casting each to its field type. A missing id or a wrong type fails inside ButterKnife with the
 * field name in the message. unbind nulls the same three fields.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;

public class ResourcePackagePreviewActivity$$ViewBinder<T extends ResourcePackagePreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.<TitleHeaderBar>castView(view, R.id.title_head_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.web, "field 'webView'");
    target.webView = finder.<WebView>castView(view, R.id.web, "field 'webView'");
    view = finder.findRequiredView(source, R.id.iv, "field 'imageView'");
    target.imageView = finder.<ImageView>castView(view, R.id.iv, "field 'imageView'");
  }

  /**
   * Runs once the screen no longer needs its views; afterwards all three fields are null.
   */
  @Override public void unbind(T target) {
    target.titleHeaderBar = null;
    target.webView = null;
    target.imageView = null;
  }
}
