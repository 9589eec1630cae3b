/*
 * ButterKnife binder that fills the view fields of an AnnouncementDetailActivity from its layout
 * and clears them again. bind looks up each view by resource id through the Finder, casts it to
 * the field's declared type and assigns it; unbind nulls the same sixteen fields. bind must run
 * after the content view is set, since every lookup needs the inflated layout.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class AnnouncementDetailActivity$$ViewBinder<T extends AnnouncementDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is "required", so a missing id makes ButterKnife raise an error naming the field
   * in the quoted description. The lookups stop at the first such failure, and later fields stay
   * unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeadBar'");
    target.titleHeadBar = finder.castView(view, R.id.title_head_bar, "field 'titleHeadBar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.from, "field 'from'");
    target.from = finder.castView(view, R.id.from, "field 'from'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.listview_file, "field 'listviewFile'");
    target.listviewFile = finder.castView(view, R.id.listview_file, "field 'listviewFile'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'");
    target.tvReply = finder.castView(view, R.id.tv_reply, "field 'tvReply'");
    view = finder.findRequiredView(source, R.id.layout_reply, "field 'layoutReply'");
    target.layoutReply = finder.castView(view, R.id.layout_reply, "field 'layoutReply'");
    view = finder.findRequiredView(source, R.id.listview_option, "field 'listviewOption'");
    target.listviewOption = finder.castView(view, R.id.listview_option, "field 'listviewOption'");
    view = finder.findRequiredView(source, R.id.et_add, "field 'etAdd'");
    target.etAdd = finder.castView(view, R.id.et_add, "field 'etAdd'");
    view = finder.findRequiredView(source, R.id.layout_unreply, "field 'layoutUnreply'");
    target.layoutUnreply = finder.castView(view, R.id.layout_unreply, "field 'layoutUnreply'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.tv_option, "field 'tvOption'");
    target.tvOption = finder.castView(view, R.id.tv_option, "field 'tvOption'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.layout_replyed, "field 'layoutReplyed'");
    target.layoutReplyed = finder.castView(view, R.id.layout_replyed, "field 'layoutReplyed'");
    // The field is declared as a plain View, so the found view is assigned directly with no
    // castView step.
    view = finder.findRequiredView(source, R.id.bg_view, "field 'bgView'");
    target.bgView = view;
  }

  /**
   * Nulls exactly the sixteen fields that bind assigned, so the target keeps no reference to the
   * old view hierarchy once unbound.
   */
  @Override public void unbind(T target) {
    target.titleHeadBar = null;
    target.tvTitle = null;
    target.from = null;
    target.time = null;
    target.content = null;
    target.listviewFile = null;
    target.tvReply = null;
    target.layoutReply = null;
    target.listviewOption = null;
    target.etAdd = null;
    target.layoutUnreply = null;
    target.btnSubmit = null;
    target.tvOption = null;
    target.tvReason = null;
    target.layoutReplyed = null;
    target.bgView = null;
  }
}
