/*
 * Connects a ResourceFileFragment to the views of its inflated layout, and later disconnects them.
 * bind looks up each required id in the source view, casts the view to the matching field's type
 * and stores it directly in the fragment's package-visible field. unbind sets all eleven of those
 * fields back to null. The fragment calls bind through ButterKnife.bind in onCreateView and unbind
 * through ButterKnife.unbind in onDestroyView, so the fields hold views only between those two
 * calls.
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

public class ResourceFileFragment$$ViewBinder<T extends ResourceFileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from source,
    // instead of returning null. Every id in this method must therefore exist in the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.tv_download_count, "field 'downloadCount'");
    // castView converts the view to the field's declared type, here TextView. A view of another
    // type makes the cast fail rather than storing the wrong object.
    target.downloadCount = finder.castView(view, R.id.tv_download_count, "field 'downloadCount'");
    view = finder.findRequiredView(source, R.id.tv_collect_count, "field 'collectCount'");
    target.collectCount = finder.castView(view, R.id.tv_collect_count, "field 'collectCount'");
    view = finder.findRequiredView(source, R.id.tv_author_name, "field 'authorName'");
    target.authorName = finder.castView(view, R.id.tv_author_name, "field 'authorName'");
    view = finder.findRequiredView(source, R.id.civ_head, "field 'head'");
    target.head = finder.castView(view, R.id.civ_head, "field 'head'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.ll_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.et_transfer, "field 'etTransfer'");
    target.etTransfer = finder.castView(view, R.id.et_transfer, "field 'etTransfer'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    view = finder.findRequiredView(source, R.id.layout_transfer, "field 'layoutTransfer'");
    target.layoutTransfer = finder.castView(view, R.id.layout_transfer, "field 'layoutTransfer'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field stops the fragment from holding destroyed views. This is why the
    // fragment's share callback tests layoutTransfer and etTransfer for null.
    target.downloadCount = null;
    target.collectCount = null;
    target.authorName = null;
    target.head = null;
    target.title = null;
    target.layout = null;
    target.recyclerView = null;
    target.tvShare = null;
    target.etTransfer = null;
    target.tvSend = null;
    target.layoutTransfer = null;
  }
}
