/*
 * Fills the five view fields of a ResourcesCommentAdapter.ViewHolder from a comment row and clears
 * them again. bind finds each id with findRequiredView and casts it with castView: the avatar to
 * CircleImageView and the other four to TextView. unbind sets the same five fields to null, so the
 * holder stops referencing the row's views.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;

public class ResourcesCommentAdapter$ViewHolder$$ViewBinder<T extends ResourcesCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The View variable is reused for each lookup. Each quoted string names the target field for
    // ButterKnife's error when the id is missing or its view is of the wrong type.
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_civ_head, "field 'circleImageView'");
    target.circleImageView = (CircleImageView) finder.castView(view, R.id.item_civ_head, "field 'circleImageView'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.item_tv_name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_date, "field 'date'");
    target.date = (TextView) finder.castView(view, R.id.item_tv_date, "field 'date'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.item_tv_time, "field 'time'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_content, "field 'content'");
    target.content = (TextView) finder.castView(view, R.id.item_tv_content, "field 'content'");
  }

  @Override
  public void unbind(T target) {
    target.circleImageView = null;
    target.name = null;
    target.date = null;
    target.time = null;
    target.content = null;
  }
}
