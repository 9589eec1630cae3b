/*
 * Requests or gives up transient audio focus on the music stream through AudioManager, using one
 * shared listener for both calls.
 */
package com.daldeto.digitalcampus.parents.code.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音频焦点：静音或恢复其他应用的声音。
 */
public class MediaUtils {

    /**
     * Does nothing on focus changes. It must be the same instance in the request and the abandon
     * call, and the static final field ensures that.
     */
    private static final AudioManager.OnAudioFocusChangeListener FOCUS_LISTENER =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            };

    /**
     * mute true requests transient audio focus, so other players pause; false abandons it.
     * Returns whether the request was granted.
     */
    public static boolean muteAudioFocus(Context context, boolean mute) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A null service is reported as not granted.
        if (am == null) {
            return false;
        }
        int result;
        if (mute) {
            result = am.requestAudioFocus(FOCUS_LISTENER, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            result = am.abandonAudioFocus(FOCUS_LISTENER);
        }
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
