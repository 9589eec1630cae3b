/*
 * Connects the four view fields of a ResourcesAdapter.MyViewHolder to the views in a row and later
 * clears them. bind looks up each id with findRequiredView and then casts the view to the field's
 * type with castView. unbind sets the same four fields to null, so it pairs with an earlier bind
 * on the same holder.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class ResourcesAdapter$MyViewHolder$$ViewBinder<T extends ResourcesAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. The quoted field name is only text for
    // ButterKnife's error when an id is absent or its view has the wrong type.
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_iv_file, "field 'file'");
    target.file = (ImageView) finder.castView(view, R.id.item_iv_file, "field 'file'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.item_tv_title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_contributor_name, "field 'contributor_name'");
    target.contributor_name = (TextView) finder.castView(view, R.id.item_tv_contributor_name, "field 'contributor_name'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_date, "field 'date'");
    target.date = (TextView) finder.castView(view, R.id.item_tv_date, "field 'date'");
  }

  @Override
  public void unbind(T target) {
    target.file = null;
    target.title = null;
    target.contributor_name = null;
    target.date = null;
  }
}
