/*
 * Plays one network audio clip at a time with an asynchronously prepared MediaPlayer and runs an
 * AnimationDrawable while sound plays. The player, animation and URL are shared state. Completion,
 * error, a new request and a setup failure all go through stop, which releases the player and
 * clears that state. Each listener compares its own player with mPlayer, so callbacks from a
 * replaced player do nothing.
 */
package com.daldeto.digitalcampus.parents.code.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.daldeto.digitalcampus.parents.framework.baseutils.ToastUtil;

/**
 * 播放网络语音，播放期间运行语音图标动画。
 */
public class PlayVoiceUtils {

    private MediaPlayer mPlayer;
    private AnimationDrawable mAnim;
    private String mUrl;

    public PlayVoiceUtils() {
    }

    /**
     * Plays url and runs anim while it plays. A clip already playing is stopped first; tapping the
     * clip that is playing only stops it.
     */
    public void playVoice(final Context context, String url, AnimationDrawable anim) {
        // Must be read before stop, which nulls mPlayer and mUrl.
        boolean samePlaying = mPlayer != null && url.equals(mUrl);
        stop();
        if (samePlaying) {
            return;
        }
        mUrl = url;
        mAnim = anim;
        final MediaPlayer player = new MediaPlayer();
        // Assigned before prepareAsync so that the listeners' identity checks match this player.
        mPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mPlayer) {
                    return;
                }
                mp.start();
                if (mAnim != null) {
                    mAnim.start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mPlayer) {
                    stop();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mPlayer) {
                    stop();
                    ToastUtil.showShortMessage(context, "语音播放失败");
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stop();
            ToastUtil.showShortMessage(context, "语音播放失败");
        }
    }

    /** Releases the player and resets the animation to its first frame. */
    private void stop() {
        if (mPlayer != null) {
            try {
                // isPlaying can throw IllegalStateException in some player states; that is ignored
                // so that release still runs.
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            mPlayer.release();
            mPlayer = null;
        }
        if (mAnim != null) {
            mAnim.stop();
            mAnim.selectDrawable(0);
            mAnim = null;
        }
        mUrl = null;
    }
}
