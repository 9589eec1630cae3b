/*
 * Wires the contact screen's five views into its fields by id and routes clicks on the phone,
 * message and transfer views to the screen's single click(View) method. Unbind sets the five
 * fields back to null.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;

// Generated code from Butter Knife. Do not modify!
public class TeacherContactActivity$$ViewBinder<T extends com.daldeto.digitalcampus.parents.code.activity.TeacherContactActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids fails at bind time. The three
   * clickable views keep their listeners after unbind, which clears only the fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = (CircleImageView) finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.iv_phone, "field 'ivPhone' and method 'click'");
    target.ivPhone = (ImageView) finder.castView(view, R.id.iv_phone, "field 'ivPhone'");
    // Butter Knife's DebouncingOnClickListener drops a click that follows another too quickly. It
    // passes the clicked view on, so click can switch on the view's id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_send_msg, "field 'ivSendMsg' and method 'click'");
    target.ivSendMsg = (ImageView) finder.castView(view, R.id.iv_send_msg, "field 'ivSendMsg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_transfer, "field 'tvTransfer' and method 'click'");
    target.tvTransfer = (TextView) finder.castView(view, R.id.tv_transfer, "field 'tvTransfer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.ivPhoto = null;
    target.tvName = null;
    target.ivPhone = null;
    target.ivSendMsg = null;
    target.tvTransfer = null;
  }
}
