package com.daldeto.digitalcampus.parents.code.activity;

import android.net.Uri;

import java.io.File;

/**
 * Previews the video just recorded: the local file of the "video_path" extra, played like
 * PlayerActivity plays a stream.
 */
public class PlayVideoActivity extends PlayerActivity {

    @Override
    protected Uri getVideoUri() {
        return Uri.fromFile(new File(getIntent().getStringExtra("video_path")));
    }
}
