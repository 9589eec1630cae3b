/*
 * Connects LoginActivity's five view fields to the views in its layout and wires the login
 * button's click to the activity's login method. bind fills each field from the source through the
 * Finder, and unbind clears the fields again.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daldeto.digitalcampus.parents.R;

// Generated code from Butter Knife. Do not modify!
  public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails if an id is missing from source, and the quoted description names the
     * field in that error. castView then converts the view to the field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
      target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
      view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
      target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
      view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
      target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
      // The listener goes on the btn_login view found just above, so it must come before view is
      // reassigned. The debouncing listener filters rapid repeat clicks before it calls login.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.login();
        }
      });
      view = finder.findRequiredView(source, R.id.check_box, "field 'checkBox'");
      target.checkBox = finder.castView(view, R.id.check_box, "field 'checkBox'");
      view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
      target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    }

    /**
     * Sets each bound field back to null so the activity keeps no view references; the click
     * listener set in bind is left on the button.
     */
    @Override public void unbind(T target) {
      target.etUsername = null;
      target.etPassword = null;
      target.btnLogin = null;
      target.checkBox = null;
      target.layout = null;
    }
  }
