/*
 * Connects a MailFragment to its layout. bind finds the group list, the empty-state text, the two
 * radio buttons and the title bar by id, and stores them in the target. It also attaches click
 * listeners to the friends-notice and group-manage views, and both forward to target.onClick.
 * unbind clears the five view fields but leaves the click listeners attached.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daldeto.digitalcampus.parents.R;

public class MailFragment$$ViewBinder<T extends com.daldeto.digitalcampus.parents.code.fragment.MailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is absent, and the quoted text names the field or method that
    // needed it.
    view = (View) finder.findRequiredView(source, R.id.groups, "field 'elvGroups'");
    target.elvGroups = (ExpandableListView) finder.castView(view, R.id.groups, "field 'elvGroups'");
    view = (View) finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
    view = (View) finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
    target.rb2 = (RadioButton) finder.castView(view, R.id.rb2, "field 'rb2'");
    view = (View) finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
    target.rb1 = (RadioButton) finder.castView(view, R.id.rb1, "field 'rb1'");
    view = (View) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    // rlTitle is declared as a plain View, so it is stored without a cast.
    target.rlTitle = view;
    view = (View) finder.findRequiredView(source, R.id.tv_friends_notice, "method 'onClick'");
    // The debouncing listener ignores a repeat click that arrives before the first one is handled,
    // so one tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_group_manage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.elvGroups = null;
    target.empty = null;
    target.rb2 = null;
    target.rb1 = null;
    target.rlTitle = null;
  }
}
