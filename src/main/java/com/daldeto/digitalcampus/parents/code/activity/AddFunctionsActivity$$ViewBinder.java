/*
 * Looks up the list view and the title bar in the activity's layout by resource id, casts each to
 * its field's type and assigns it to the target; unbind sets both fields back to null.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class AddFunctionsActivity$$ViewBinder<T extends com.daldeto.digitalcampus.parents.code.activity.AddFunctionsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a layout without this id makes bind fail with the quoted field
    // name.
    view = finder.findRequiredView(source, R.id.clv_add_functions, "field 'clvAddFunctions'");
    target.clvAddFunctions = finder.castView(view, R.id.clv_add_functions, "field 'clvAddFunctions'");
    view = finder.findRequiredView(source, R.id.title_head_bar, "field 'titleHeadBar'");
    target.titleHeadBar = finder.castView(view, R.id.title_head_bar, "field 'titleHeadBar'");
  }

  @Override public void unbind(T target) {
    target.clvAddFunctions = null;
    target.titleHeadBar = null;
  }
}
