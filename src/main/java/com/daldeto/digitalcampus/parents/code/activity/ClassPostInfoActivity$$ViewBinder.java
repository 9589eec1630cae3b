/*
 * Connects the class post detail screen's view fields to views found by id in the given source,
 * and wires the title bar's left area to the screen's back handler. bind looks up each id with
 * findRequiredView, which throws if the id is absent. It then casts the view to the field's
 * declared type. unbind clears the same fields so the screen stops referring to the views. bind
 * must run before the screen touches any of these fields, and after unbind they are null again.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.EmojiInputEditText;
import com.daldeto.digitalcampus.parents.code.widget.EmojiTextView;
import com.daldeto.digitalcampus.parents.code.widget.NestedListView;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.daldeto.digitalcampus.parents.code.widget.circleview.CircleImageView;
import com.daldeto.digitalcampus.parents.code.widget.multiImageView.MultiImageView;

/**
 * The type parameter is bounded by the screen class, so bind and unbind can assign its
 * package-visible view fields directly by name.
 */
public class ClassPostInfoActivity$$ViewBinder<T extends ClassPostInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps and reuses the single local view. First the id is looked up in
   * source. Then the view is cast using the same id and a field description, which appears in the
   * exception message if the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = (TitleHeaderBar) finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    view = finder.findRequiredView(source, R.id.cirimg_user, "field 'cirimgUser'");
    target.cirimgUser = (CircleImageView) finder.castView(view, R.id.cirimg_user, "field 'cirimgUser'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (EmojiTextView) finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.multiImagView, "field 'multiImagView'");
    target.multiImagView = (MultiImageView) finder.castView(view, R.id.multiImagView, "field 'multiImagView'");
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'ivVoice'");
    target.ivVoice = (ImageView) finder.castView(view, R.id.iv_voice, "field 'ivVoice'");
    view = finder.findRequiredView(source, R.id.voice, "field 'voice'");
    target.voice = (LinearLayout) finder.castView(view, R.id.voice, "field 'voice'");
    view = finder.findRequiredView(source, R.id.tv_voice_time, "field 'tvVoiceTime'");
    target.tvVoiceTime = (TextView) finder.castView(view, R.id.tv_voice_time, "field 'tvVoiceTime'");
    view = finder.findRequiredView(source, R.id.layout_voice, "field 'layoutVoice'");
    target.layoutVoice = (LinearLayout) finder.castView(view, R.id.layout_voice, "field 'layoutVoice'");
    view = finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo'");
    target.ivVideo = (ImageView) finder.castView(view, R.id.iv_video, "field 'ivVideo'");
    view = finder.findRequiredView(source, R.id.layout_video, "field 'layoutVideo'");
    target.layoutVideo = (FrameLayout) finder.castView(view, R.id.layout_video, "field 'layoutVideo'");
    view = finder.findRequiredView(source, R.id.a_child, "field 'aChild'");
    target.aChild = (TextView) finder.castView(view, R.id.a_child, "field 'aChild'");
    view = finder.findRequiredView(source, R.id.view_all, "field 'viewAll'");
    target.viewAll = (TextView) finder.castView(view, R.id.view_all, "field 'viewAll'");
    view = finder.findRequiredView(source, R.id.layout_a, "field 'layoutA'");
    target.layoutA = (RelativeLayout) finder.castView(view, R.id.layout_a, "field 'layoutA'");
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
    target.ivComment = (ImageView) finder.castView(view, R.id.iv_comment, "field 'ivComment'");
    view = finder.findRequiredView(source, R.id.comment_num, "field 'commentNum'");
    target.commentNum = (TextView) finder.castView(view, R.id.comment_num, "field 'commentNum'");
    // loadMore is the comments list; the screen resets its height from its rows after comments
    // load.
    view = finder.findRequiredView(source, R.id.loadMore, "field 'loadMore'");
    target.loadMore = (NestedListView) finder.castView(view, R.id.loadMore, "field 'loadMore'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = (LinearLayout) finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    // etEmoji is a compound input whose inner text field, send button, face icon and emoji panel
    // the screen reaches through its public members.
    view = finder.findRequiredView(source, R.id.et_emoji, "field 'etEmoji'");
    target.etEmoji = (EmojiInputEditText) finder.castView(view, R.id.et_emoji, "field 'etEmoji'");
    view = finder.findRequiredView(source, R.id.tv_more, "field 'tvMore'");
    target.tvMore = (TextView) finder.castView(view, R.id.tv_more, "field 'tvMore'");
    view = finder.findRequiredView(source, R.id.layout_comment, "field 'layoutComment'");
    target.layoutComment = (LinearLayout) finder.castView(view, R.id.layout_comment, "field 'layoutComment'");
    view = finder.findRequiredView(source, R.id.iv_collection, "field 'ivCollection'");
    target.ivCollection = (ImageView) finder.castView(view, R.id.iv_collection, "field 'ivCollection'");
    // The collection_num id feeds the field tvCollection, so the id and the field name differ
    // here; the description string names the field, not the id.
    view = finder.findRequiredView(source, R.id.collection_num, "field 'tvCollection'");
    target.tvCollection = (TextView) finder.castView(view, R.id.collection_num, "field 'tvCollection'");
    view = finder.findRequiredView(source, R.id.no_commont, "field 'noCommont'");
    target.noCommont = (LinearLayout) finder.castView(view, R.id.no_commont, "field 'noCommont'");
    // The left title bar area is looked up only to attach a listener and is not stored on the
    // target. This is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ly_title_bar_left, "method 'backLeft'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap calls backLeft once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.backLeft();
      }
    });
  }

  /**
   * Nulls every field that bind assigned, in the same order. The listener set on the title bar
   * area stays attached to that view.
   */
  @Override public void unbind(T target) {
    target.headerTitle = null;
    target.cirimgUser = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.multiImagView = null;
    target.ivVoice = null;
    target.voice = null;
    target.tvVoiceTime = null;
    target.layoutVoice = null;
    target.ivVideo = null;
    target.layoutVideo = null;
    target.aChild = null;
    target.viewAll = null;
    target.layoutA = null;
    target.ivComment = null;
    target.commentNum = null;
    target.loadMore = null;
    target.layoutContent = null;
    target.etEmoji = null;
    target.tvMore = null;
    target.layoutComment = null;
    target.ivCollection = null;
    target.tvCollection = null;
    target.noCommont = null;
  }
}
