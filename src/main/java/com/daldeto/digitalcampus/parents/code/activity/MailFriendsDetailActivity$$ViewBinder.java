/*
 * Connects the views of MailFriendsDetailActivity's layout to its fields and click handler. bind()
 * looks up each view by id in source, stores it in the matching field of target, and sends clicks
 * from five of those views to target.onClick. Three of the clickable views (layout_group, tv_call,
 * tv_send) only get a listener and have no field. unbind() clears the thirteen view fields so the
 * activity stops holding the views, but it leaves the click listeners in place.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daldeto.digitalcampus.parents.R;

public class MailFriendsDetailActivity$$ViewBinder<T extends com.daldeto.digitalcampus.parents.code.activity.MailFriendsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout that lacks any of these ids makes
   * binding fail with an error that carries the quoted field or method description. The binding
   * does not continue with a null view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.ll_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeaderBar'");
    target.titleHeaderBar = finder.castView(view, R.id.title_head_bar, "field 'titleHeaderBar'");
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
    target.tvGroupName = finder.castView(view, R.id.tv_group_name, "field 'tvGroupName'");
    // This id is needed both for the 'delete' field and as a click source, so one lookup serves
    // both the cast and the listener below.
    view = finder.findRequiredView(source, R.id.tv_delete_friends, "field 'delete' and method 'onClick'");
    target.delete = finder.castView(view, R.id.tv_delete_friends, "field 'delete'");
    // ButterKnife's debouncing listener ignores a second click that arrives before the first has
    // been handled, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'friendsName'");
    target.friendsName = finder.castView(view, R.id.tv_name, "field 'friendsName'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'friendsTel'");
    target.friendsTel = finder.castView(view, R.id.tv_tel, "field 'friendsTel'");
    view = finder.findRequiredView(source, R.id.tv_transfer_success, "field 'success'");
    target.success = finder.castView(view, R.id.tv_transfer_success, "field 'success'");
    view = finder.findRequiredView(source, R.id.civ_head, "field 'circleImageView'");
    target.circleImageView = finder.castView(view, R.id.civ_head, "field 'circleImageView'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    view = finder.findRequiredView(source, R.id.layout_friend, "field 'layoutFriend'");
    target.layoutFriend = finder.castView(view, R.id.layout_friend, "field 'layoutFriend'");
    view = finder.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = finder.castView(view, R.id.btn_add, "field 'btnAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_teacher, "field 'layoutTeacher'");
    target.layoutTeacher = finder.castView(view, R.id.layout_teacher, "field 'layoutTeacher'");
    // From here on the views are click-only, and the activity tells them apart in onClick by view
    // id.
    view = finder.findRequiredView(source, R.id.layout_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_call, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields set in bind are nulled here, and the listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.layout = null;
    target.titleHeaderBar = null;
    target.tvGroupName = null;
    target.delete = null;
    target.friendsName = null;
    target.friendsTel = null;
    target.success = null;
    target.circleImageView = null;
    target.tvPosition = null;
    target.tvAdd = null;
    target.layoutFriend = null;
    target.btnAdd = null;
    target.layoutTeacher = null;
  }
}
