/*
 * Connects the fragment's view fields to the views with matching ids in a given source view, and
 * disconnects them again. bind looks up each id with the finder, casts the view to the field's
 * declared type and assigns it. unbind sets all thirteen fields back to null. The fragment calls
 * bind before it touches any of these fields and calls unbind from onDestroyView, so the fields
 * are only non-null while its view exists.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.ClearEditText;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;

/**
 * The type bound T lets the binder assign the fragment's package-private fields directly.
 */
public class ResourcePackageFragment$$ViewBinder<T extends com.daldeto.digitalcampus.parents.code.fragment.ResourcePackageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup, and the value is then moved into its field.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source, so every one of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.rv_introduction, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_introduction, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_download, "field 'download'");
    target.download = finder.castView(view, R.id.tv_download, "field 'download'");
    view = finder.findRequiredView(source, R.id.tv_download_count, "field 'downloadCount'");
    target.downloadCount = finder.castView(view, R.id.tv_download_count, "field 'downloadCount'");
    view = finder.findRequiredView(source, R.id.tv_collect_count, "field 'collectCount'");
    target.collectCount = finder.castView(view, R.id.tv_collect_count, "field 'collectCount'");
    view = finder.findRequiredView(source, R.id.tv_author_name, "field 'authorName'");
    target.authorName = finder.castView(view, R.id.tv_author_name, "field 'authorName'");
    view = finder.findRequiredView(source, R.id.civ_head, "field 'head'");
    target.head = finder.castView(view, R.id.civ_head, "field 'head'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'share'");
    target.share = finder.castView(view, R.id.tv_share, "field 'share'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.ll_layout, "field 'layout'");
    // The field is declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.view_line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.et_transfer, "field 'etTransfer'");
    target.etTransfer = finder.castView(view, R.id.et_transfer, "field 'etTransfer'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    view = finder.findRequiredView(source, R.id.layout_transfer, "field 'layoutTransfer'");
    target.layoutTransfer = finder.castView(view, R.id.layout_transfer, "field 'layoutTransfer'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to views that belong to the destroyed
    // layout.
    target.recyclerView = null;
    target.download = null;
    target.downloadCount = null;
    target.collectCount = null;
    target.authorName = null;
    target.head = null;
    target.share = null;
    target.title = null;
    target.layout = null;
    target.line = null;
    target.etTransfer = null;
    target.tvSend = null;
    target.layoutTransfer = null;
  }
}
