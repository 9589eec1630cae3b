package com.daldeto.digitalcampus.parents;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import com.daldeto.digitalcampus.parents.code.activity.ClassPostImageActivity;
import com.daldeto.digitalcampus.parents.code.activity.PlayVideoActivity;
import com.daldeto.digitalcampus.parents.code.activity.PlayerActivity;
import com.daldeto.digitalcampus.parents.code.model.ClasspostImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media screens written for the posts and resources open with the extras their callers pass (issue 6).
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void galleryOpensAtThePictureTapped() {
        ArrayList<ClasspostImage> pics = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            ClasspostImage pic = new ClasspostImage();
            pic.imageUrl = "http://127.0.0.1/file/download/" + i;
            pics.add(pic);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassPostImageActivity.class)
                .putParcelableArrayListExtra("picList", pics).putExtra("position", 1);
        ClassPostImageActivity gallery = Robolectric.buildActivity(ClassPostImageActivity.class, intent).setup().get();
        assertEquals("2/3", ((TextView) gallery.findViewById(R.id.tv_current)).getText().toString());
    }

    @Test
    public void playersPlayTheStreamOrTheRecordedFile() {
        String stream = "http://127.0.0.1:8080/file/m3u8/7001/playlist.m3u8";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("videoUrl", stream);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertEquals(stream, shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());

        intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("video_path", "/sdcard/video_1.mp4");
        PlayVideoActivity preview = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        assertEquals("file:///sdcard/video_1.mp4", shadowOf((VideoView) preview.findViewById(R.id.video_view)).getVideoURIString());
    }
}
