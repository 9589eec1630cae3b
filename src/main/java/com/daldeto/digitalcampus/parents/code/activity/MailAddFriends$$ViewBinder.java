/*
 * Fills MailAddFriends' six view fields from its layout. bind looks up each required id in the
 * source, casts the view to the field's type and assigns it, and unbind sets every field back to
 * null. No listeners are attached here, since the activity wires its own in initView.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.framework.widget.ClearEditText;

// Generated code from Butter Knife. Do not modify!
  public class MailAddFriends$$ViewBinder<T extends MailAddFriends> implements ButterKnife.ViewBinder<T> {
    /**
     * A missing id makes findRequiredView fail, with the quoted string naming the field. The
     * edit_text view fills the field named search, and ll_search fills layoutSearch.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.title_bar, "field 'titleHeaderBar'");
      target.titleHeaderBar = finder.castView(view, R.id.title_bar, "field 'titleHeaderBar'");
      view = finder.findRequiredView(source, R.id.edit_text, "field 'search'");
      target.search = finder.castView(view, R.id.edit_text, "field 'search'");
      view = finder.findRequiredView(source, R.id.ll_search, "field 'layoutSearch'");
      target.layoutSearch = finder.castView(view, R.id.ll_search, "field 'layoutSearch'");
      view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
      target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
      view = finder.findRequiredView(source, R.id.list_parent, "field 'listParent'");
      target.listParent = finder.castView(view, R.id.list_parent, "field 'listParent'");
      view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
      target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    }

    /**
     * Nulling the fields releases the activity's view references, so code that runs after unbind
     * must not use them.
     */
    @Override public void unbind(T target) {
      target.titleHeaderBar = null;
      target.search = null;
      target.layoutSearch = null;
      target.tvAccount = null;
      target.listParent = null;
      target.empty = null;
    }
  }
