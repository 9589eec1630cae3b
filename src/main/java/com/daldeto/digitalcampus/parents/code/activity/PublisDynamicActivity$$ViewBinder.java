/*
 * Connects PublisDynamicActivity's view fields and click handlers to the views of its inflated
 * layout. bind looks up each id in source, casts the view to the field's type and assigns it to
 * the target. For four ids it also attaches a debounced click listener that calls voiceClick or
 * inputContent with the clicked view. unbind sets the same fields back to null. bind must run
 * before the activity touches any of these fields, and the fields cleared in unbind match those
 * assigned in bind.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.widget.NestedGridView;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;

/**
 * T is bounded by the activity, so bind and unbind can write its fields directly. Those fields are
 * package-private and cannot become private without breaking this class.
 */
public class PublisDynamicActivity$$ViewBinder<T extends com.daldeto.digitalcampus.parents.code.activity.PublisDynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable serves every lookup, and each findRequiredView overwrites it. A
    // listener must therefore be attached right after its own lookup and before the next one.
    View view;
    // findRequiredView throws, naming the description text, if the id is not found in source.
    // castView throws if the view is not of the field's type. Every field below follows this same
    // pair of calls.
    view = finder.findRequiredView(source, R.id.with_meoji_layout, "field 'withMeojiLayout'");
    target.withMeojiLayout = finder.castView(view, R.id.with_meoji_layout, "field 'withMeojiLayout'");
    view = finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
    target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
    // This id serves both as a field and as a click source. The same view gets a listener that
    // forwards to voiceClick, which tells its ids apart by getId.
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'voiceClick'");
    target.ivVoice = finder.castView(view, R.id.iv_voice, "field 'ivVoice'");
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a fast double tap runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.voiceClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_addUser, "field 'ivAddUser'");
    target.ivAddUser = finder.castView(view, R.id.iv_addUser, "field 'ivAddUser'");
    view = finder.findRequiredView(source, R.id.layout_addUser, "field 'layoutAddUser'");
    target.layoutAddUser = finder.castView(view, R.id.layout_addUser, "field 'layoutAddUser'");
    view = finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo'");
    target.ivVideo = finder.castView(view, R.id.iv_video, "field 'ivVideo'");
    view = finder.findRequiredView(source, R.id.layout_bottom_bar, "field 'layoutBottomBar'");
    target.layoutBottomBar = finder.castView(view, R.id.layout_bottom_bar, "field 'layoutBottomBar'");
    view = finder.findRequiredView(source, R.id.btn_record, "field 'btnRecord'");
    target.btnRecord = finder.castView(view, R.id.btn_record, "field 'btnRecord'");
    view = finder.findRequiredView(source, R.id.layout_record, "field 'layoutRecord'");
    target.layoutRecord = finder.castView(view, R.id.layout_record, "field 'layoutRecord'");
    // The text box is both a field and a click source. Tapping it runs inputContent, which raises
    // the keyboard.
    view = finder.findRequiredView(source, R.id.tweet_pub_content, "field 'tweetPubContent' and method 'inputContent'");
    target.tweetPubContent = finder.castView(view, R.id.tweet_pub_content, "field 'tweetPubContent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.inputContent(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tweet_audio_controller, "field 'audio'");
    target.audio = finder.castView(view, R.id.tweet_audio_controller, "field 'audio'");
    view = finder.findRequiredView(source, R.id.tweet_audio_time, "field 'audioTime'");
    target.audioTime = finder.castView(view, R.id.tweet_audio_time, "field 'audioTime'");
    view = finder.findRequiredView(source, R.id.tweet_audio_layout, "field 'audioLayout'");
    target.audioLayout = finder.castView(view, R.id.tweet_audio_layout, "field 'audioLayout'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.voice_play_layout, "field 'voicePlayLayout'");
    target.voicePlayLayout = finder.castView(view, R.id.voice_play_layout, "field 'voicePlayLayout'");
    view = finder.findRequiredView(source, R.id.video_controller, "field 'videoController'");
    target.videoController = finder.castView(view, R.id.video_controller, "field 'videoController'");
    view = finder.findRequiredView(source, R.id.video_time, "field 'videoTime'");
    target.videoTime = finder.castView(view, R.id.video_time, "field 'videoTime'");
    view = finder.findRequiredView(source, R.id.video_delete, "field 'videoDelete'");
    target.videoDelete = finder.castView(view, R.id.video_delete, "field 'videoDelete'");
    view = finder.findRequiredView(source, R.id.video_record_layout, "field 'videoRecordLayout'");
    target.videoRecordLayout = finder.castView(view, R.id.video_record_layout, "field 'videoRecordLayout'");
    view = finder.findRequiredView(source, R.id.add_user_layout, "field 'addUserLayout'");
    target.addUserLayout = finder.castView(view, R.id.add_user_layout, "field 'addUserLayout'");
    view = finder.findRequiredView(source, R.id.rg_comment, "field 'rgComment'");
    target.rgComment = finder.castView(view, R.id.rg_comment, "field 'rgComment'");
    view = finder.findRequiredView(source, R.id.tweet_pub_voice_rcd_hint_anim, "field 'mvVolume'");
    target.mvVolume = finder.castView(view, R.id.tweet_pub_voice_rcd_hint_anim, "field 'mvVolume'");
    view = finder.findRequiredView(source, R.id.tweet_pub_voice_rcd_hint_anim_area, "field 'mvAnimArea'");
    target.mvAnimArea = finder.castView(view, R.id.tweet_pub_voice_rcd_hint_anim_area, "field 'mvAnimArea'");
    view = finder.findRequiredView(source, R.id.tweet_pub_voice_rcd_hint_cancel_area, "field 'mvCancelArea'");
    target.mvCancelArea = finder.castView(view, R.id.tweet_pub_voice_rcd_hint_cancel_area, "field 'mvCancelArea'");
    view = finder.findRequiredView(source, R.id.tweet_pub_voice_rcd_hint_rcding, "field 'mvFrame'");
    target.mvFrame = finder.castView(view, R.id.tweet_pub_voice_rcd_hint_rcding, "field 'mvFrame'");
    view = finder.findRequiredView(source, R.id.tweet_pub_voice_rcd_hint_tooshort, "field 'mvTooShort'");
    target.mvTooShort = finder.castView(view, R.id.tweet_pub_voice_rcd_hint_tooshort, "field 'mvTooShort'");
    view = finder.findRequiredView(source, R.id.tweet_pub_record_status_show, "field 'mRecardStatusShow'");
    target.mRecardStatusShow = finder.castView(view, R.id.tweet_pub_record_status_show, "field 'mRecardStatusShow'");
    view = finder.findRequiredView(source, R.id.tweet_pub_record_status_time_mes, "field 'timeLeftMsg'");
    target.timeLeftMsg = finder.castView(view, R.id.tweet_pub_record_status_time_mes, "field 'timeLeftMsg'");
    // layoutEmoji is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.layout_emoji, "field 'layoutEmoji'");
    target.layoutEmoji = view;
    view = finder.findRequiredView(source, R.id.emoji_face, "field 'vpEmoji'");
    target.vpEmoji = finder.castView(view, R.id.emoji_face, "field 'vpEmoji'");
    view = finder.findRequiredView(source, R.id.frag_point, "field 'fragPoint'");
    target.fragPoint = finder.castView(view, R.id.frag_point, "field 'fragPoint'");
    view = finder.findRequiredView(source, R.id.gvAtChild, "field 'gvAtChild'");
    target.gvAtChild = finder.castView(view, R.id.gvAtChild, "field 'gvAtChild'");
    view = finder.findRequiredView(source, R.id.tv_all_menber, "field 'tvAllMenber'");
    target.tvAllMenber = finder.castView(view, R.id.tv_all_menber, "field 'tvAllMenber'");
    view = finder.findRequiredView(source, R.id.rv_addPic, "field 'rvAddPic'");
    target.rvAddPic = finder.castView(view, R.id.rv_addPic, "field 'rvAddPic'");
    // iv_emoji and iv_keyboard have no field, only a listener. They must still exist in the
    // layout, or bind throws.
    view = finder.findRequiredView(source, R.id.iv_emoji, "method 'inputContent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.inputContent(p0);
        }
      });
    // iv_keyboard shares voiceClick with iv_voice, and the method branches on the view id.
    view = finder.findRequiredView(source, R.id.iv_keyboard, "method 'voiceClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.voiceClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.withMeojiLayout = null;
    target.headerTitle = null;
    target.ivVoice = null;
    target.ivAddUser = null;
    target.layoutAddUser = null;
    target.ivVideo = null;
    target.layoutBottomBar = null;
    target.btnRecord = null;
    target.layoutRecord = null;
    target.tweetPubContent = null;
    target.audio = null;
    target.audioTime = null;
    target.audioLayout = null;
    target.ivDelete = null;
    target.voicePlayLayout = null;
    target.videoController = null;
    target.videoTime = null;
    target.videoDelete = null;
    target.videoRecordLayout = null;
    target.addUserLayout = null;
    target.rgComment = null;
    target.mvVolume = null;
    target.mvAnimArea = null;
    target.mvCancelArea = null;
    target.mvFrame = null;
    target.mvTooShort = null;
    target.mRecardStatusShow = null;
    target.timeLeftMsg = null;
    target.layoutEmoji = null;
    target.vpEmoji = null;
    target.fragPoint = null;
    target.gvAtChild = null;
    target.tvAllMenber = null;
    target.rvAddPic = null;
  }
}
