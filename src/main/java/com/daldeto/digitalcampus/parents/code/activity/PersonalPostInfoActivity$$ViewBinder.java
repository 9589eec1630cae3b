/*
 * Connects a PersonalPostInfoActivity to the views of its layout. bind looks up each required view
 * by resource id, casts it to the field's declared type and stores it on the target. It then
 * attaches a debounced click listener that calls backLeft to the title bar's left area. unbind
 * later sets those same view fields back to null. bind must run after the layout is set and before
 * any bound field is read, because until then every field holds its default null.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daldeto.digitalcampus.parents.R;

/**
 * T may be the activity or a subclass of it; the fields are assigned directly from this class, so
 * they cannot be private.
 */
public class PersonalPostInfoActivity$$ViewBinder<T extends PersonalPostInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a quoted description that names the field or method the view is meant for,
   * so a missing or mistyped view can be traced to the Java side.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each find call must stay directly before the cast
    // that uses its result.
    View view;
    // findRequiredView fails at bind time, with the quoted description, when the id is absent from
    // the layout, instead of leaving the field null for a later crash.
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    // castView converts the found View to the field's declared type, here TitleHeaderBar; a widget
    // of another type in the layout fails here with the same description.
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.cirimg_user, "field 'cirimgUser'");
    target.cirimgUser = finder.castView(view, R.id.cirimg_user, "field 'cirimgUser'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_inside_content, "field 'tvInsideContent'");
    target.tvInsideContent = finder.castView(view, R.id.tv_inside_content, "field 'tvInsideContent'");
    view = finder.findRequiredView(source, R.id.ll_inside_title, "field 'llInsideTitle'");
    target.llInsideTitle = finder.castView(view, R.id.ll_inside_title, "field 'llInsideTitle'");
    view = finder.findRequiredView(source, R.id.multiImagView, "field 'multiImagView'");
    target.multiImagView = finder.castView(view, R.id.multiImagView, "field 'multiImagView'");
    view = finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo'");
    target.ivVideo = finder.castView(view, R.id.iv_video, "field 'ivVideo'");
    view = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay'");
    target.ivPlay = finder.castView(view, R.id.iv_play, "field 'ivPlay'");
    view = finder.findRequiredView(source, R.id.layout_video, "field 'layoutVideo'");
    target.layoutVideo = finder.castView(view, R.id.layout_video, "field 'layoutVideo'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_prase, "field 'ivPrase'");
    target.ivPrase = finder.castView(view, R.id.iv_prase, "field 'ivPrase'");
    view = finder.findRequiredView(source, R.id.tv_prase_num, "field 'tvPraseNum'");
    target.tvPraseNum = finder.castView(view, R.id.tv_prase_num, "field 'tvPraseNum'");
    view = finder.findRequiredView(source, R.id.prase_view, "field 'praseView'");
    target.praseView = finder.castView(view, R.id.prase_view, "field 'praseView'");
    view = finder.findRequiredView(source, R.id.iv_msg, "field 'ivMsg'");
    target.ivMsg = finder.castView(view, R.id.iv_msg, "field 'ivMsg'");
    view = finder.findRequiredView(source, R.id.tv_comment_num, "field 'tvCommentNum'");
    target.tvCommentNum = finder.castView(view, R.id.tv_comment_num, "field 'tvCommentNum'");
    view = finder.findRequiredView(source, R.id.comment_view, "field 'commentView'");
    target.commentView = finder.castView(view, R.id.comment_view, "field 'commentView'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.tv_share_num, "field 'tvShareNum'");
    target.tvShareNum = finder.castView(view, R.id.tv_share_num, "field 'tvShareNum'");
    view = finder.findRequiredView(source, R.id.share_view, "field 'shareView'");
    target.shareView = finder.castView(view, R.id.share_view, "field 'shareView'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment'");
    target.layoutComment = finder.castView(view, R.id.layout_comment, "field 'layoutComment'");
    view = finder.findRequiredView(source, R.id.layout_inside_item, "field 'layoutInsideItem'");
    target.layoutInsideItem = finder.castView(view, R.id.layout_inside_item, "field 'layoutInsideItem'");
    view = finder.findRequiredView(source, R.id.loadMore, "field 'loadMore'");
    target.loadMore = finder.castView(view, R.id.loadMore, "field 'loadMore'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.layout_item, "field 'layoutItem'");
    target.layoutItem = finder.castView(view, R.id.layout_item, "field 'layoutItem'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.et_transfer, "field 'etTransfer'");
    target.etTransfer = finder.castView(view, R.id.et_transfer, "field 'etTransfer'");
    view = finder.findRequiredView(source, R.id.tv_send, "field 'tvSend'");
    target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
    view = finder.findRequiredView(source, R.id.layout_transfer, "field 'layoutTransfer'");
    target.layoutTransfer = finder.castView(view, R.id.layout_transfer, "field 'layoutTransfer'");
    view = finder.findRequiredView(source, R.id.et_emoji, "field 'etEmoji'");
    target.etEmoji = finder.castView(view, R.id.et_emoji, "field 'etEmoji'");
    view = finder.findRequiredView(source, R.id.no_commont, "field 'noCommont'");
    target.noCommont = finder.castView(view, R.id.no_commont, "field 'noCommont'");
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
    target.ivCollection = finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
    // The id and the field name differ here: collection_num is stored in tvCollection, and the
    // description quotes the field name.
    view = finder.findRequiredView(source, R.id.collection_num, "field 'tvCollection'");
    target.tvCollection = finder.castView(view, R.id.collection_num, "field 'tvCollection'");
    // The title bar's left area is stored in no field; it is looked up only to receive the click
    // listener, so its description names the method.
    view = finder.findRequiredView(source, R.id.ly_title_bar_left, "method 'backLeft'");
    // DebouncingOnClickListener ignores further clicks until the main thread has re-enabled it
    // after the first, so rapid taps call backLeft once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // target is final so the anonymous listener can capture it; the listener holds a reference
        // to the activity as long as the view keeps it.
        target.backLeft();
      }
    });
  }

  /**
   * Clears the same fields bind set, in the same order; a field added to bind also needs a
   * matching null assignment here.
   */
  @Override
  public void unbind(T target) {
    target.headerTitle = null;
    target.cirimgUser = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvInsideContent = null;
    target.llInsideTitle = null;
    target.multiImagView = null;
    target.ivVideo = null;
    target.ivPlay = null;
    target.layoutVideo = null;
    target.tvTime = null;
    target.ivPrase = null;
    target.tvPraseNum = null;
    target.praseView = null;
    target.ivMsg = null;
    target.tvCommentNum = null;
    target.commentView = null;
    target.ivShare = null;
    target.tvShareNum = null;
    target.shareView = null;
    target.ivDelete = null;
    target.layoutComment = null;
    target.layoutInsideItem = null;
    target.loadMore = null;
    target.tvMore = null;
    target.layoutItem = null;
    target.layoutContent = null;
    target.etTransfer = null;
    target.tvSend = null;
    target.layoutTransfer = null;
    target.etEmoji = null;
    target.noCommont = null;
    target.ivCollection = null;
    target.tvCollection = null;
  }
}
