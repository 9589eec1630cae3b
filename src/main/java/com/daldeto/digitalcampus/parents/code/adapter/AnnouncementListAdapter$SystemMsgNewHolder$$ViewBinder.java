/*
 * Assigns the nine view fields of an AnnouncementListAdapter.SystemMsgNewHolder, from the
 * selection icon to the delete button, by finding each id under the source view and casting it to
 * the field's declared type. Unbinding sets the same fields back to null so a discarded holder
 * stops referencing its views.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class AnnouncementListAdapter$SystemMsgNewHolder$$ViewBinder<T extends AnnouncementListAdapter.SystemMsgNewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All lookups are required, so a layout that lacks any of these ids fails here, with the quoted
   * description naming the field, rather than later on a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_select, "field 'cbSelect'");
    target.cbSelect = finder.castView(view, R.id.cb_select, "field 'cbSelect'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.from, "field 'from'");
    target.from = finder.castView(view, R.id.from, "field 'from'");
    view = finder.findRequiredView(source, R.id.iv_mark, "field 'ivMark'");
    target.ivMark = finder.castView(view, R.id.iv_mark, "field 'ivMark'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.iv_file, "field 'ivFile'");
    target.ivFile = finder.castView(view, R.id.iv_file, "field 'ivFile'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
  }

  /**
   * Clears the fields in the same order they were bound, so a field added to bind must be added
   * here as well.
   */
  @Override public void unbind(T target) {
    target.cbSelect = null;
    target.tvName = null;
    target.from = null;
    target.ivMark = null;
    target.time = null;
    target.ivFile = null;
    target.title = null;
    target.content = null;
    target.delete = null;
  }
}
