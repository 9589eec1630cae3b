/*
 * Copies view references from an inflated post row into a TransformViewHolder and later clears
 * them. bind looks up each view by resource id in source through the Finder, casts it to the
 * field's declared type and stores it on the target. unbind sets the same 26 fields back to null.
 * bind must run before the holder's fields are read, and unbind drops the references so the holder
 * no longer keeps that row's views reachable.
 */
package com.daldeto.digitalcampus.parents.code.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.EmojiTextView;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.code.widget.multiImageView.MultiImageView;

/**
 * The type parameter lets the same binder fill a TransformViewHolder or any subclass of it, since
 * it only touches fields declared on TransformViewHolder.
 */
public class PersonalPostAdapter$TransformViewHolder$$ViewBinder<T extends PersonalPostAdapter.TransformViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every field is filled in two steps. findRequiredView fails with the quoted field description
   * if the id is absent from source. castView then converts the view to the field's type and
   * reports the same description if the types do not match. The single view local is reused for
   * each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description strings name the holder field rather than the id, so a failure points at the
    // field whose binding is wrong.
    view = finder.findRequiredView(source, R.id.tv_inside_content, "field 'tv_inside_content'");
    target.tv_inside_content = finder.castView(view, R.id.tv_inside_content, "field 'tv_inside_content'");
    view = finder.findRequiredView(source, R.id.ll_inside_title, "field 'll_inside_title'");
    target.ll_inside_title = finder.castView(view, R.id.ll_inside_title, "field 'll_inside_title'");
    view = finder.findRequiredView(source, R.id.cirimg_user, "field 'cirimgUser'");
    target.cirimgUser = finder.castView(view, R.id.cirimg_user, "field 'cirimgUser'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.multiImagView, "field 'multiImagView'");
    target.multiImagView = finder.castView(view, R.id.multiImagView, "field 'multiImagView'");
    view = finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo'");
    target.ivVideo = finder.castView(view, R.id.iv_video, "field 'ivVideo'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    view = finder.findRequiredView(source, R.id.layout_video, "field 'layoutVideo'");
    target.layoutVideo = finder.castView(view, R.id.layout_video, "field 'layoutVideo'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.comment_view, "field 'commentView'");
    target.commentView = finder.castView(view, R.id.comment_view, "field 'commentView'");
    view = finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment'");
    target.layoutComment = finder.castView(view, R.id.layout_comment, "field 'layoutComment'");
    view = finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'");
    target.layoutItem = finder.castView(view, R.id.layout_item, "field 'layoutItem'");
    // Here and below, several ids and field names differ: tv_prase_num fills tvParase,
    // tv_share_num fills tvShare, prase_view fills llPrase, share_view fills shareLayout,
    // ll_attention fills Attention and tv_collection_num fills tvCollection. Renaming either side
    // means keeping this mapping and the holder's @Bind ids in step.
    view = finder.findRequiredView(source, R.id.tv_prase_num, "field 'tvParase'");
    target.tvParase = finder.castView(view, R.id.tv_prase_num, "field 'tvParase'");
    view = finder.findRequiredView(source, R.id.tv_share_num, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share_num, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.prase_view, "field 'llPrase'");
    target.llPrase = finder.castView(view, R.id.prase_view, "field 'llPrase'");
    view = finder.findRequiredView(source, R.id.share_view, "field 'shareLayout'");
    target.shareLayout = finder.castView(view, R.id.share_view, "field 'shareLayout'");
    view = finder.findRequiredView(source, R.id.iv_prase, "field 'ivPrase'");
    target.ivPrase = finder.castView(view, R.id.iv_prase, "field 'ivPrase'");
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'llDelete'");
    target.llDelete = finder.castView(view, R.id.ll_delete, "field 'llDelete'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.ll_attention, "field 'Attention'");
    target.Attention = finder.castView(view, R.id.ll_attention, "field 'Attention'");
    view = finder.findRequiredView(source, R.id.iv_attention, "field 'ivAttention'");
    target.ivAttention = finder.castView(view, R.id.iv_attention, "field 'ivAttention'");
    view = finder.findRequiredView(source, R.id.tv_attention, "field 'tvAttention'");
    target.tvAttention = finder.castView(view, R.id.tv_attention, "field 'tvAttention'");
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
    target.ivCollection = finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
    view = finder.findRequiredView(source, R.id.tv_collection_num, "field 'tvCollection'");
    target.tvCollection = finder.castView(view, R.id.tv_collection_num, "field 'tvCollection'");
  }

  /**
   * Each field is nulled on its own, so the order does not matter. A field added to bind but not
   * here would keep holding its view after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_inside_content = null;
    target.ll_inside_title = null;
    target.cirimgUser = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.multiImagView = null;
    target.ivVideo = null;
    target.ivPlay = null;
    target.layoutVideo = null;
    target.tvCommentNum = null;
    target.commentView = null;
    target.layoutComment = null;
    target.layoutItem = null;
    target.tvParase = null;
    target.tvShare = null;
    target.llPrase = null;
    target.shareLayout = null;
    target.ivPrase = null;
    target.llDelete = null;
    target.ivDelete = null;
    target.Attention = null;
    target.ivAttention = null;
    target.tvAttention = null;
    target.ivCollection = null;
    target.tvCollection = null;
  }
}
