/*
 * Wires each ClassPostAdapter.ViewHolder field to its view inside an inflated list row, and clears
 * those references again. bind looks up every required id in the source through the finder and
 * casts the result to the field's declared type. unbind nulls the same twenty-five fields. The
 * ViewHolder constructor calls ButterKnife.bind(this, view), which reaches bind here with the row
 * view as source.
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

public class ClassPostAdapter$ViewHolder$$ViewBinder<T extends ClassPostAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, so a row layout missing any of these ids fails
   * binding with an exception that quotes the field description, instead of leaving the field
   * null. castView likewise fails if the view found is not of the field's type, such as a plain
   * View where a CircleImageView is expected.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for every lookup. Each pair of lines first finds the view and then
    // assigns the cast result, so a failure leaves earlier fields bound and later ones untouched.
    view = finder.findRequiredView(source, R.id.cirimg_user, "field 'cirimgUser'");
    target.cirimgUser = finder.castView(view, R.id.cirimg_user, "field 'cirimgUser'");
    view = finder.findRequiredView(source, R.id.has_read, "field 'hasRead'");
    target.hasRead = finder.castView(view, R.id.has_read, "field 'hasRead'");
    view = finder.findRequiredView(source, R.id.read_total, "field 'readTotal'");
    target.readTotal = finder.castView(view, R.id.read_total, "field 'readTotal'");
    view = finder.findRequiredView(source, R.id.layout_readResult, "field 'layoutReadResult'");
    target.layoutReadResult = finder.castView(view, R.id.layout_readResult, "field 'layoutReadResult'");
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
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'ivVoice'");
    target.ivVoice = finder.castView(view, R.id.iv_voice, "field 'ivVoice'");
    view = finder.findRequiredView(source, R.id.voice, "field 'voice'");
    target.voice = finder.castView(view, R.id.voice, "field 'voice'");
    view = finder.findRequiredView(source, R.id.tv_voice_time, "field 'tvVoiceTime'");
    target.tvVoiceTime = finder.castView(view, R.id.tv_voice_time, "field 'tvVoiceTime'");
    view = finder.findRequiredView(source, R.id.layout_voice, "field 'layoutVoice'");
    target.layoutVoice = finder.castView(view, R.id.layout_voice, "field 'layoutVoice'");
    view = finder.findRequiredView(source, R.id.tv_receiver, "field 'tvReceiver'");
    target.tvReceiver = finder.castView(view, R.id.tv_receiver, "field 'tvReceiver'");
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'ivMsg'");
    target.ivMsg = finder.castView(view, R.id.iv_msg, "field 'ivMsg'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.comment_view, "field 'commentView'");
    target.commentView = finder.castView(view, R.id.comment_view, "field 'commentView'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment'");
    target.layoutComment = finder.castView(view, R.id.layout_comment, "field 'layoutComment'");
    // layoutItem is the whole-row container; the adapter's click listener on it opens the post
    // details.
    view = finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'");
    target.layoutItem = finder.castView(view, R.id.layout_item, "field 'layoutItem'");
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
    target.ivCollection = finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
    // Here the id and field names differ: collection_view fills llCollection and, below,
    // tv_collection_num fills tvCollection. Renaming either side means updating both these lines
    // and the holder field.
    view = finder.findRequiredView(source, R.id.collection_view, "field 'llCollection'");
    target.llCollection = finder.castView(view, R.id.collection_view, "field 'llCollection'");
    view = finder.findRequiredView(source, R.id.tv_collection_num, "field 'tvCollection'");
    target.tvCollection = finder.castView(view, R.id.tv_collection_num, "field 'tvCollection'");
  }

  /**
   * Releases every view reference set in bind, so the holder no longer keeps the row's views
   * reachable. It touches only the fields, not the views themselves, and its list must match
   * bind's fields one for one.
   */
  @Override public void unbind(T target) {
    target.cirimgUser = null;
    target.hasRead = null;
    target.readTotal = null;
    target.layoutReadResult = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.multiImagView = null;
    target.ivVideo = null;
    target.ivPlay = null;
    target.layoutVideo = null;
    target.ivVoice = null;
    target.voice = null;
    target.tvVoiceTime = null;
    target.layoutVoice = null;
    target.tvReceiver = null;
    target.ivMsg = null;
    target.tvCommentNum = null;
    target.commentView = null;
    target.ivDelete = null;
    target.layoutComment = null;
    target.layoutItem = null;
    target.ivCollection = null;
    target.llCollection = null;
    target.tvCollection = null;
  }
}
