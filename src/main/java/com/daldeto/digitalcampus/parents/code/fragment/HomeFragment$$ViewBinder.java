/*
 * Looks up each view HomeFragment needs by resource id and stores it in the matching field, then
 * nulls those fields again on unbind. HomeFragment calls ButterKnife.bind in onCreateView, which
 * reaches bind here, and ButterKnife.unbind in onDestroyView, which reaches unbind, so the fields
 * hold views only between those two calls.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.NestedListView;
import com.daldeto.digitalcampus.parents.code.widget.ObservableScrollView;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;

/**
 * Works for HomeFragment or any subtype, and it writes the fields directly, so those fields must
 * stay non-private and this class must stay in the same package.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id here is required: findRequiredView fails with the quoted field description when the
   * layout lacks the view, and castView converts it to the field's declared type, so a layout view
   * of a different class fails here rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.school, "field 'school'");
    target.school = finder.castView(view, R.id.school, "field 'school'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.points, "field 'points'");
    target.points = finder.castView(view, R.id.points, "field 'points'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.iv_change, "field 'ivChange'");
    target.ivChange = finder.castView(view, R.id.iv_change, "field 'ivChange'");
    view = finder.findRequiredView(source, R.id.layout_child, "field 'layoutChild'");
    target.layoutChild = finder.castView(view, R.id.layout_child, "field 'layoutChild'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
  }

  /**
   * Clears the same fifteen fields that bind sets, so the fragment holds no view references once
   * its view is destroyed; any callback that runs later must check these fields for null before
   * touching them.
   */
  @Override public void unbind(T target) {
    target.rb2 = null;
    target.ivPhoto = null;
    target.ivRight = null;
    target.titleBar = null;
    target.rlTitle = null;
    target.avatar = null;
    target.name = null;
    target.school = null;
    target.viewPager = null;
    target.points = null;
    target.listView = null;
    target.ivChange = null;
    target.layoutChild = null;
    target.tvMore = null;
    target.scrollview = null;
  }
}
