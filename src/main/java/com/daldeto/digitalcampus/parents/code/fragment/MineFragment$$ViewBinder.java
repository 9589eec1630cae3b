/*
 * Looks up each of the seventeen views that MineFragment uses inside a given source and stores
 * each one in the matching field. unbind clears those fields again. Each lookup pairs a resource
 * id with a description string naming the target field, so a missing view or one of the wrong type
 * is reported against that field. bind must run before the fragment touches any of these fields,
 * and after unbind they are all null.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;

public class MineFragment$$ViewBinder<T extends com.daldeto.digitalcampus.parents.code.fragment.MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails instead of returning null when the id is absent from source. castView
   * then converts the found View to the field's declared type. So every field is non-null once
   * bind returns.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    // rlTitle is declared as a plain View, so the found view is stored without a cast.
    target.rlTitle = view;
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_pone, "field 'tvPone'");
    target.tvPone = finder.castView(view, R.id.tv_pone, "field 'tvPone'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.tv_parent_pone, "field 'tvParentPone'");
    target.tvParentPone = finder.castView(view, R.id.tv_parent_pone, "field 'tvParentPone'");
    view = finder.findRequiredView(source, R.id.tv_parent, "field 'tvParent'");
    target.tvParent = finder.castView(view, R.id.tv_parent, "field 'tvParent'");
    view = finder.findRequiredView(source, R.id.layout_bind, "field 'layoutBind'");
    target.layoutBind = finder.castView(view, R.id.layout_bind, "field 'layoutBind'");
    view = finder.findRequiredView(source, R.id.layout_modify_psd, "field 'layoutModifyPsd'");
    target.layoutModifyPsd = finder.castView(view, R.id.layout_modify_psd, "field 'layoutModifyPsd'");
    view = finder.findRequiredView(source, R.id.layout_about_us, "field 'layoutAboutUs'");
    target.layoutAboutUs = finder.castView(view, R.id.layout_about_us, "field 'layoutAboutUs'");
    view = finder.findRequiredView(source, R.id.layout_exit, "field 'layoutExit'");
    target.layoutExit = finder.castView(view, R.id.layout_exit, "field 'layoutExit'");
    view = finder.findRequiredView(source, R.id.layout_info, "field 'layoutInfo'");
    target.layoutInfo = finder.castView(view, R.id.layout_info, "field 'layoutInfo'");
    view = finder.findRequiredView(source, R.id.layout_contact, "field 'layoutContact'");
    target.layoutContact = finder.castView(view, R.id.layout_contact, "field 'layoutContact'");
    view = finder.findRequiredView(source, R.id.layout_first_contact, "field 'layoutFirstContact'");
    target.layoutFirstContact = finder.castView(view, R.id.layout_first_contact, "field 'layoutFirstContact'");
    view = finder.findRequiredView(source, R.id.layout_collection, "field 'layoutCollection'");
    target.layoutCollection = finder.castView(view, R.id.layout_collection, "field 'layoutCollection'");
  }

  /**
   * Nulls every field that bind set, in the same order, so the fragment keeps no reference to the
   * released view hierarchy. Code that runs later, such as network callbacks or bus handlers, must
   * check these fields for null.
   */
  @Override public void unbind(T target) {
    target.rb1 = null;
    target.rb2 = null;
    target.rlTitle = null;
    target.ivRight = null;
    target.tvName = null;
    target.tvPone = null;
    target.avatar = null;
    target.tvParentPone = null;
    target.tvParent = null;
    target.layoutBind = null;
    target.layoutModifyPsd = null;
    target.layoutAboutUs = null;
    target.layoutExit = null;
    target.layoutInfo = null;
    target.layoutContact = null;
    target.layoutFirstContact = null;
    target.layoutCollection = null;
  }
}
