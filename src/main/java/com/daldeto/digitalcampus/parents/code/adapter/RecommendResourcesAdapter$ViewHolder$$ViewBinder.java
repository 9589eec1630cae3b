/*
 * Binds the six views of one recommended-resource row to a RecommendResourcesAdapter.ViewHolder
 * and clears them on unbind. Each view is found by id in the source and cast to its field's type.
 * A missing view or a wrong type fails with a message that names the field.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class RecommendResourcesAdapter$ViewHolder$$ViewBinder<T extends RecommendResourcesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The layout field is bound to the id layout_item, not to an id named layout; this matches the
    // annotation in the holder.
    view = finder.findRequiredView(source, R.id.layout_item, "field 'layout'");
    target.layout = (LinearLayout) finder.castView(view, R.id.layout_item, "field 'layout'");
    view = finder.findRequiredView(source, R.id.item_iv, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.item_iv, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.item_tv_course_name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.item_tv_course_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.item_tv_course_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.item_tv_course_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = (RatingBar) finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.item_tv_comment_score, "field 'score'");
    target.score = (TextView) finder.castView(view, R.id.item_tv_comment_score, "field 'score'");
  }

  /**
   * Nulling every field lets the holder drop its views once the row is unbound.
   */
  @Override public void unbind(T target) {
    target.layout = null;
    target.imageView = null;
    target.name = null;
    target.title = null;
    target.ratingBar = null;
    target.score = null;
  }
}
