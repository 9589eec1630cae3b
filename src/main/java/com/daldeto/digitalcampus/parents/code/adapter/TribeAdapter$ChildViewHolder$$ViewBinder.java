/*
 * Fills TribeAdapter.ChildViewHolder's photo, name and clickable container fields with the views
 * found by id in a child row, and clears them in unbind.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;

public class TribeAdapter$ChildViewHolder$$ViewBinder<T extends TribeAdapter.ChildViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    // castView converts each found view to its field's type (CircleImageView, TextView or
    // LinearLayout), so the layout's views must be of those kinds.
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_childName, "field 'tvChildName'");
    target.tvChildName = finder.castView(view, R.id.tv_childName, "field 'tvChildName'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
  }

  @Override
  public void unbind(T target) {
    target.ivPhoto = null;
    target.tvChildName = null;
    target.layout = null;
  }
}
