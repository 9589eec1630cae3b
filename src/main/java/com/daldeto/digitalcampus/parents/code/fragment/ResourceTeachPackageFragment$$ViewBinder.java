/*
 * Binds the views of the teaching-package fragment's layout to its fields and releases them again.
 * bind looks up each view by its layout id in source, casts it to the field's type and stores it
 * on the fragment. unbind sets the same 25 fields back to null. The fragment calls bind right
 * after inflating its layout and unbind from onDestroyView, so the fields are only usable between
 * those two calls.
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
 * T is bounded by ResourceTeachPackageFragment so that one binder works for that fragment and any
 * subclass, whose package-private fields it writes directly.
 */
public class ResourceTeachPackageFragment$$ViewBinder<T extends ResourceTeachPackageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each found view is stored on the target before
    // the next lookup.
    View view;
    // findRequiredView fails at bind time if the id is missing from the inflated layout. The
    // quoted field description only feeds that error message, so a layout without rv_design stops
    // binding here, not later in the fragment.
    view = finder.findRequiredView(source, R.id.rv_design, "field 'rvDesign'");
    target.rvDesign = (RecyclerView) finder.castView(view, R.id.rv_design, "field 'rvDesign'");
    view = finder.findRequiredView(source, R.id.rv_case, "field 'rvCase'");
    target.rvCase = (RecyclerView) finder.castView(view, R.id.rv_case, "field 'rvCase'");
    view = finder.findRequiredView(source, R.id.rv_course, "field 'rvCourse'");
    target.rvCourse = (RecyclerView) finder.castView(view, R.id.rv_course, "field 'rvCourse'");
    view = finder.findRequiredView(source, R.id.rv_materia, "field 'rvMateria'");
    target.rvMateria = (RecyclerView) finder.castView(view, R.id.rv_materia, "field 'rvMateria'");
    view = finder.findRequiredView(source, R.id.rv_question, "field 'rvQuestion'");
    target.rvQuestion = (RecyclerView) finder.castView(view, R.id.rv_question, "field 'rvQuestion'");
    view = finder.findRequiredView(source, R.id.rv_exam, "field 'rvExam'");
    target.rvExam = (RecyclerView) finder.castView(view, R.id.rv_exam, "field 'rvExam'");
    // The id tv fills the field textView, so the id and field names do not match here as they do
    // elsewhere.
    view = finder.findRequiredView(source, R.id.tv, "field 'textView'");
    target.textView = (TextView) finder.castView(view, R.id.tv, "field 'textView'");
    view = finder.findRequiredView(source, R.id.tv_download, "field 'download'");
    target.download = (TextView) finder.castView(view, R.id.tv_download, "field 'download'");
    view = finder.findRequiredView(source, R.id.tv_download_count, "field 'downloadCount'");
    target.downloadCount = (TextView) finder.castView(view, R.id.tv_download_count, "field 'downloadCount'");
    view = finder.findRequiredView(source, R.id.tv_collect_count, "field 'collectCount'");
    target.collectCount = (TextView) finder.castView(view, R.id.tv_collect_count, "field 'collectCount'");
    view = finder.findRequiredView(source, R.id.tv_author_name, "field 'authorName'");
    target.authorName = (TextView) finder.castView(view, R.id.tv_author_name, "field 'authorName'");
    view = finder.findRequiredView(source, R.id.civ_head, "field 'head'");
    target.head = (CircleImageView) finder.castView(view, R.id.civ_head, "field 'head'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'share'");
    target.share = (TextView) finder.castView(view, R.id.tv_share, "field 'share'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.tv_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'layout'");
    target.layout = (LinearLayout) finder.castView(view, R.id.ll_layout, "field 'layout'");
    // view_line needs no cast because the field is a plain View, and any found view fits it.
    view = finder.findRequiredView(source, R.id.view_line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.tv_design, "field 'tvDesign'");
    target.tvDesign = (TextView) finder.castView(view, R.id.tv_design, "field 'tvDesign'");
    view = finder.findRequiredView(source, R.id.tv_case, "field 'tvCase'");
    target.tvCase = (TextView) finder.castView(view, R.id.tv_case, "field 'tvCase'");
    view = finder.findRequiredView(source, R.id.tv_course, "field 'tvCourse'");
    target.tvCourse = (TextView) finder.castView(view, R.id.tv_course, "field 'tvCourse'");
    view = finder.findRequiredView(source, R.id.tv_materia, "field 'tvMateria'");
    target.tvMateria = (TextView) finder.castView(view, R.id.tv_materia, "field 'tvMateria'");
    view = finder.findRequiredView(source, R.id.tv_question, "field 'tvQuestion'");
    target.tvQuestion = (TextView) finder.castView(view, R.id.tv_question, "field 'tvQuestion'");
    view = finder.findRequiredView(source, R.id.tv_exam, "field 'tvExam'");
    target.tvExam = (TextView) finder.castView(view, R.id.tv_exam, "field 'tvExam'");
    // castView raises an error naming this field when the view under et_transfer is not a
    // ClearEditText. A layout that uses an ordinary EditText would therefore fail here.
    view = finder.findRequiredView(source, R.id.et_transfer, "field 'etTransfer'");
    target.etTransfer = (ClearEditText) finder.castView(view, R.id.et_transfer, "field 'etTransfer'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    target.tvSend = (TextView) finder.castView(view, R.id.tv_send, "field 'tvSend'");
    view = finder.findRequiredView(source, R.id.layout_transfer, "field 'layoutTransfer'");
    target.layoutTransfer = (LinearLayout) finder.castView(view, R.id.layout_transfer, "field 'layoutTransfer'");
  }

  /**
   * Nulls every field that bind set, so the fragment holds no views once its view is destroyed.
   * Code that runs later, such as network callbacks, has to null-check these fields.
   */
  @Override
  public void unbind(T target) {
    target.rvDesign = null;
    target.rvCase = null;
    target.rvCourse = null;
    target.rvMateria = null;
    target.rvQuestion = null;
    target.rvExam = null;
    target.textView = null;
    target.download = null;
    target.downloadCount = null;
    target.collectCount = null;
    target.authorName = null;
    target.head = null;
    target.share = null;
    target.title = null;
    target.layout = null;
    target.line = null;
    target.tvDesign = null;
    target.tvCase = null;
    target.tvCourse = null;
    target.tvMateria = null;
    target.tvQuestion = null;
    target.tvExam = null;
    target.etTransfer = null;
    target.tvSend = null;
    target.layoutTransfer = null;
  }
}
