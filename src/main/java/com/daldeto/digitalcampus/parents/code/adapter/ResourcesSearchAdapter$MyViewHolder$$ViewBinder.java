/*
 * Fills the six view fields of a ResourcesSearchAdapter.MyViewHolder from a search-result row and
 * clears them. bind finds each id with findRequiredView and casts it with castView to ImageView,
 * TextView or RatingBar. unbind sets all six fields back to null. After that, the holder's fields
 * stay null until bind runs again.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;

public class ResourcesSearchAdapter$MyViewHolder$$ViewBinder<T extends ResourcesSearchAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same View variable is reused for each lookup. Each quoted name is only text for
    // ButterKnife's failure message, used when an id is absent or its view has the wrong type.
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = (ImageView) finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.rating_bar, "field 'ratingBar'");
    target.ratingBar = (RatingBar) finder.castView(view, R.id.rating_bar, "field 'ratingBar'");
    view = (View) finder.findRequiredView(source, R.id.item_tv_comment_score, "field 'itemTvCommentScore'");
    target.itemTvCommentScore = (TextView) finder.castView(view, R.id.item_tv_comment_score, "field 'itemTvCommentScore'");
    view = (View) finder.findRequiredView(source, R.id.tv_contributor, "field 'tvContributor'");
    target.tvContributor = (TextView) finder.castView(view, R.id.tv_contributor, "field 'tvContributor'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views. Reading any field after
   * this gives null.
   */
  @Override
  public void unbind(T target) {
    target.ivCover = null;
    target.tvName = null;
    target.ratingBar = null;
    target.itemTvCommentScore = null;
    target.tvContributor = null;
    target.tvTime = null;
  }
}
