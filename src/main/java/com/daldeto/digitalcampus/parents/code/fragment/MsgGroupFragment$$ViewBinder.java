/*
 * Finds the five views that MsgGroupFragment uses inside a source, stores each in its field, and
 * clears them all on unbind. A missing view or one of the wrong type is reported using the field
 * name given in the description string. bind must run before the fragment reads any of these
 * fields.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class MsgGroupFragment$$ViewBinder<T extends com.daldeto.digitalcampus.parents.code.fragment.MsgGroupFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView and castView never leave a field null, so every field is set once bind
   * returns.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_msg, "field 'rbMsg'");
    target.rbMsg = finder.castView(view, R.id.rb_msg, "field 'rbMsg'");
    view = finder.findRequiredView(source, R.id.rb_group, "field 'rbGroup'");
    target.rbGroup = finder.castView(view, R.id.rb_group, "field 'rbGroup'");
    view = finder.findRequiredView(source, R.id.rg, "field 'rg'");
    target.rg = finder.castView(view, R.id.rg, "field 'rg'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.frame, "field 'frame'");
    target.frame = finder.castView(view, R.id.frame, "field 'frame'");
  }

  /**
   * Nulls each field set in bind, releasing the fragment's references to the old view hierarchy.
   */
  @Override public void unbind(T target) {
    target.rbMsg = null;
    target.rbGroup = null;
    target.rg = null;
    target.layoutTitle = null;
    target.frame = null;
  }
}
