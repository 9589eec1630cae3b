/*
 * Attaches the fragment's title-bar and list views to its fields, then detaches them. bind looks
 * up each view by id in the given source and casts it to its field's type. unbind sets the same
 * five fields back to null, so the fragment keeps no views after release.
 */
package com.daldeto.digitalcampus.parents.code.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;

public class MainFragment1$$ViewBinder<T extends com.daldeto.digitalcampus.parents.code.fragment.MainFragment1> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup requires the id to be present, and the description names the field in the error
    // raised when it is missing or of the wrong type.
    view = (View) finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list_view, "field 'listView'");
    view = (View) finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
    target.rb2 = (RadioButton) finder.castView(view, R.id.rb2, "field 'rb2'");
    view = (View) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    // rlTitle is declared as a plain View, so no cast step is needed.
    target.rlTitle = view;
    view = (View) finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = (ImageView) finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view = (View) finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = (CircleImageView) finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
    target.rb2 = null;
    target.rlTitle = null;
    target.ivRight = null;
    target.ivPhoto = null;
  }
}
