/*
 * Connects the publishing screen's layout to its fields and click handlers, and later drops those
 * references. bind looks up each view by id on the source through the Finder, casts it to the
 * field's declared type and assigns it to the target. Three views also get debounced click
 * listeners that call the target's inputContent or voiceClick. unbind sets the same fourteen
 * fields back to null, so the target must not touch them between unbind and the next bind.
 */
package com.daldeto.digitalcampus.parents.code.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.daldeto.digitalcampus.parents.R;

/**
 * Typed to the activity so the generated code, in the same package, can write its package-private
 * fields and call its package-private handlers directly.
 */
public class PublisPersonalDynamicActivity$$ViewBinder<T extends PublisPersonalDynamicActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each findRequiredView description names the field or method it serves, so a missing id
        // is reported against the right member; castView then converts the found View to the
        // field's type.
        view = (View) finder.findRequiredView(source, R.id.with_meoji_layout, "field 'withMeojiLayout'");
        target.withMeojiLayout = finder.castView(view, R.id.with_meoji_layout, "field 'withMeojiLayout'");
        view = (View) finder.findRequiredView(source, R.id.headerTitle, "field 'headerTitle'");
        target.headerTitle = finder.castView(view, R.id.headerTitle, "field 'headerTitle'");
        view = (View) finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo'");
        target.ivVideo = finder.castView(view, R.id.iv_video, "field 'ivVideo'");
        view = (View) finder.findRequiredView(source, R.id.layout_bottom_bar, "field 'layoutBottomBar'");
        target.layoutBottomBar = finder.castView(view, R.id.layout_bottom_bar, "field 'layoutBottomBar'");
        view = (View) finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
        target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
        // The content box is both a field and a click target, which is why its description also
        // mentions inputContent.
        view = (View) finder.findRequiredView(source, R.id.tweet_pub_content, "field 'tweetPubContent' and method 'inputContent'");
        target.tweetPubContent = finder.castView(view, R.id.tweet_pub_content, "field 'tweetPubContent'");
        // Debouncing listeners filter rapid repeat taps before doClick forwards the tapped view to
        // the target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inputContent(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.video_controller, "field 'videoController'");
        target.videoController = finder.castView(view, R.id.video_controller, "field 'videoController'");
        view = (View) finder.findRequiredView(source, R.id.video_time, "field 'videoTime'");
        target.videoTime = finder.castView(view, R.id.video_time, "field 'videoTime'");
        view = (View) finder.findRequiredView(source, R.id.video_delete, "field 'videoDelete'");
        target.videoDelete = finder.castView(view, R.id.video_delete, "field 'videoDelete'");
        view = (View) finder.findRequiredView(source, R.id.video_record_layout, "field 'videoRecordLayout'");
        target.videoRecordLayout = finder.castView(view, R.id.video_record_layout, "field 'videoRecordLayout'");
        view = (View) finder.findRequiredView(source, R.id.layout_emoji, "field 'layoutEmoji'");
        // layoutEmoji is declared as a plain View, so no cast is needed.
        target.layoutEmoji = view;
        view = (View) finder.findRequiredView(source, R.id.emoji_face, "field 'vpEmoji'");
        target.vpEmoji = finder.castView(view, R.id.emoji_face, "field 'vpEmoji'");
        view = (View) finder.findRequiredView(source, R.id.frag_point, "field 'fragPoint'");
        target.fragPoint = finder.castView(view, R.id.frag_point, "field 'fragPoint'");
        view = (View) finder.findRequiredView(source, R.id.rv_addPic, "field 'rvAddPic'");
        target.rvAddPic = finder.castView(view, R.id.rv_addPic, "field 'rvAddPic'");
        // The emoji and keyboard buttons have no field and are looked up only to attach listeners.
        // The emoji button shares inputContent with the content box, and inputContent tells the
        // two apart by view id.
        view = (View) finder.findRequiredView(source, R.id.iv_emoji, "method 'inputContent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inputContent(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_keyboard, "method 'voiceClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.voiceClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared here; the listeners attached in bind stay on their views.
        target.withMeojiLayout = null;
        target.headerTitle = null;
        target.ivVideo = null;
        target.layoutBottomBar = null;
        target.bottomLayout = null;
        target.tweetPubContent = null;
        target.videoController = null;
        target.videoTime = null;
        target.videoDelete = null;
        target.videoRecordLayout = null;
        target.layoutEmoji = null;
        target.vpEmoji = null;
        target.fragPoint = null;
        target.rvAddPic = null;
    }
}
