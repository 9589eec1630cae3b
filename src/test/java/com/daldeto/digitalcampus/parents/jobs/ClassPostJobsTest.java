/*
 * Drives the class posts feature end to end under Robolectric: browsing and switching classes,
 * comments and replies, collecting, publishing with text, emoji, a photo, voice and video, and the
 * publish checks. Every test first calls openClassPosts, which signs in, opens the 班级动态 tile and
 * stores the main screen and the feed in the fields main and posts that later steps read. Device
 * hardware and media come from Robolectric shadows: ShadowMediaPlayer supplies clip lengths,
 * ShadowCamera and ShadowCamcorderProfile let the recorder screen start,
 * ShadowMediaMetadataRetriever supplies a video's length and frames, and the Gallery provider
 * answers media-store queries. Results are read from started intents, toasts, list rows and the
 * server's classPosts, classComments and collections tables.
 */
package com.daldeto.digitalcampus.parents.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.AppTestSupport;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.activity.ClassPostImageActivity;
import com.daldeto.digitalcampus.parents.code.activity.PlayVideoActivity;
import com.daldeto.digitalcampus.parents.code.activity.PlayerActivity;
import com.daldeto.digitalcampus.parents.code.widget.EmojiInputEditText;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.campus.CampusServer;

import static android.os.Looper.getMainLooper;
import static com.daldeto.digitalcampus.parents.AppTestSupport.contains;
import static com.daldeto.digitalcampus.parents.AppTestSupport.find;
import static com.daldeto.digitalcampus.parents.AppTestSupport.layout;
import static com.daldeto.digitalcampus.parents.AppTestSupport.png;
import static com.daldeto.digitalcampus.parents.AppTestSupport.popup;
import static com.daldeto.digitalcampus.parents.AppTestSupport.record;
import static com.daldeto.digitalcampus.parents.AppTestSupport.records;
import static com.daldeto.digitalcampus.parents.AppTestSupport.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Class posts: each job from the launcher and sign-in, through the 班级动态 tile,
 * against the stand-in campus server; results read on screen, in started intents and in the server's state.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassPostJobsTest {
    /**
     * A new server is created for every test, so posts, comments and collections added by one test
     * are never seen by another.
     */
    private CampusServer server;
    /**
     * The main screen after sign-in, set by openClassPosts; collectClassPost later returns to it
     * to open the profile tab.
     */
    private Activity main;
    /**
     * The class feed, set by openClassPosts and reused after the publish screen closes to find the
     * new post.
     */
    private Activity posts;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // Robolectric reports external storage as mounted for the whole test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the device's media: every clip and sound plays for 2 s unless a test says otherwise
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The feed of the first class, the class dropdown, a row's media and detail links, delete, refresh, load more. */
    @Test
    public void browseClassPosts() throws Exception {
        // The feed opens on 三年级二班 and shows its three posts.
        posts = openClassPosts();
        final ListView lv = (ListView) posts.findViewById(R.id.lmlv_post);
        TitleHeaderBar header = (TitleHeaderBar) posts.findViewById(R.id.headerTitle);
        assertTrue(AppTestSupport.describe(posts).contains("三年级二班"));
        // Read and total counts are separate views: the read view shows "1/" and the total view
        // shows "2".
        assertEquals("1/", ((TextView) row(lv, "运动会").findViewById(R.id.has_read)).getText().toString());
        assertEquals("2", ((TextView) row(lv, "运动会").findViewById(R.id.read_total)).getText().toString());

        pickClass(header, "一年级一班");
        waitForRow(lv, "春游");
        // 一年级一班 has two posts, so the feed was replaced rather than extended.
        assertEquals(2, lv.getAdapter().getCount());
        row(lv, "手工课").findViewById(R.id.layout_video).performClick();
        // getNextStartedActivity takes the started intents in order, so each check consumes the
        // intent its tap has just started.
        Intent video = shadowOf(posts).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), video.getComponent().getClassName());
        // The video link is the server's base URL followed by the HLS playlist path for file 7010.
        assertEquals(server.baseUrl() + "file/m3u8/7010/playlist.m3u8", video.getStringExtra("videoUrl"));
        ViewGroup images = (ViewGroup) row(lv, "春游").findViewById(R.id.multiImagView);
        ((ViewGroup) images.getChildAt(0)).getChildAt(0).performClick();
        // A tap on the first image cell opens the image viewer with that post's single picture.
        Intent pics = shadowOf(posts).getNextStartedActivity();
        assertEquals(ClassPostImageActivity.class.getName(), pics.getComponent().getClassName());
        assertEquals(1, pics.getParcelableArrayListExtra("picList").size());
        row(lv, "春游").findViewById(R.id.layout_item).performClick();
        // Tapping the body of a row opens its details with the post id in dyId.
        assertEquals("4002", shadowOf(posts).getNextStartedActivity().getStringExtra("dyId"));

        pickClass(header, "三年级二班");
        waitForRow(lv, "朗读");
        View voice = row(lv, "朗读");
        voice.findViewById(R.id.voice).performClick();
        // Lets the player start before the voice icon's animation is checked.
        AppTestSupport.settle(100);
        assertTrue(((AnimationDrawable) ((ImageView) voice.findViewById(R.id.iv_voice)).getDrawable()).isRunning());

        // The delete icon is hidden on the 运动会 row, while the 感谢老师 row's icon can be tapped.
        assertEquals(View.GONE, row(lv, "运动会").findViewById(R.id.iv_delete).getVisibility());
        row(lv, "感谢老师").findViewById(R.id.iv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(contains(confirm.getWindow().getDecorView(), "删除动态"));
        confirm.findViewById(R.id.dialog_positive).performClick();
        // Deleting 4004 leaves two of the three posts, and the server no longer holds it.
        AppTestSupport.waitFor(() -> lv.getAdapter().getCount() == 2);
        assertNull(record(server, "classPosts", "id", "4004"));

        // A post for class 501 is written straight into the server's table, so it can appear only
        // after a refresh.
        JsonObject p = new JsonObject();
        p.addProperty("id", "4999");
        p.addProperty("classId", "501");
        p.addProperty("userId", "2002");
        p.addProperty("content", "期末复习安排");
        p.addProperty("publishTime", "2030-01-01 08:00:00");
        server.table("classPosts").add(p);
        // Reads the private mListener field of SwipeRefreshLayout and calls it directly, which
        // skips the swipe gesture.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(posts.findViewById(R.id.swipe_container), "mListener");
        refresh.onRefresh();
        waitForRow(lv, "期末复习");
        // The two remaining posts plus 4999 give three rows.
        assertEquals(3, lv.getAdapter().getCount());

        // load more asks for the next page, which is empty: nothing is shown twice
        layout(lv);
        // canLoadMore on the list turns false once the next page comes back empty.
        AppTestSupport.waitFor(() -> !(Boolean) ReflectionHelpers.getField(lv, "canLoadMore"));
        // The count stays at three, so the empty page added no rows and repeated none.
        assertEquals(3, lv.getAdapter().getCount());
    }

    /** A post's comments, the empty-comment check, a comment and a reply reaching the server and the lists. */
    @Test
    public void commentAndReply() throws Exception {
        posts = openClassPosts();
        ListView lv = (ListView) posts.findViewById(R.id.lmlv_post);
        row(lv, "运动会").findViewById(R.id.layout_item).performClick();
        // The details screen is started from the intent the row tap produced.
        Activity info = AppTestSupport.start(AppTestSupport.waitForStarted(posts)).get();
        final ListView comments = (ListView) info.findViewById(R.id.loadMore);
        // The post starts with two comments.
        AppTestSupport.waitFor(() -> comments.getAdapter().getCount() == 2);
        EmojiInputEditText input = (EmojiInputEditText) info.findViewById(R.id.et_emoji);
        input.btnSend.performClick();
        // An empty comment is rejected with a toast before anything is sent.
        assertEquals("还未输入评论！！！", ShadowToast.getTextOfLatestToast());

        input.etContent.setText("老师辛苦了");
        input.btnSend.performClick();
        AppTestSupport.waitFor(() -> comments.getAdapter().getCount() == 3);
        // The new comment is placed at the top of the list (position 0).
        assertTrue(contains(comments.getAdapter().getView(0, null, comments), "老师辛苦了"));
        assertEquals("3", ((TextView) info.findViewById(R.id.comment_num)).getText().toString());
        // The feed row built again afterwards also shows three comments, so the feed's data
        // follows the details screen.
        assertEquals("3", ((TextView) row(lv, "运动会").findViewById(R.id.tv_comment_num)).getText().toString());

        // Finds the position of the other parent's comment by scanning the rows; getView would
        // throw past the end if it were missing.
        int byLi = 0;
        while (!contains(comments.getAdapter().getView(byLi, null, comments), "孩子们太棒了")) {
            byLi++;
        }
        comments.performItemClick(comments.getAdapter().getView(byLi, null, comments), byLi, 0);
        // An item click on another user's comment turns the input into a reply, with the
        // commenter's name in the hint.
        assertEquals("回复李四", input.etContent.getHint().toString());
        input.etContent.setText("同意");
        input.btnSend.performClick();
        AppTestSupport.waitFor(() -> comments.getAdapter().getCount() == 4);
        // tapping one's own comment returns to a plain comment
        int own = 0;
        while (!contains(comments.getAdapter().getView(own, null, comments), "老师辛苦了")) {
            own++;
        }
        // Tapping one's own comment clears the reply target.
        comments.performItemClick(comments.getAdapter().getView(own, null, comments), own, 0);
        input.etContent.setText("再说一句");
        input.btnSend.performClick();
        AppTestSupport.waitFor(() -> comments.getAdapter().getCount() == 5);
        List<String> sent = new ArrayList<>();
        // Collects this user's comments on post 4001 as "content|replyUserId", in the order the
        // server stored them.
        for (JsonObject c : records(server, "classComments", "dynamicId", "4001", "userId", "1001")) {
            sent.add(c.get("content").getAsString() + "|" + c.get("replyUserId").getAsString());
        }
        // Plain comments carry an empty replyUserId, while the reply carries 1002, the author of
        // the comment being answered.
        assertEquals(Arrays.asList("老师辛苦了|", "同意|1002", "再说一句|"), sent);
    }

    /** The star in the feed collects and uncollects; My collection opens the post by id, whose star uncollects it. */
    @Test
    public void collectClassPost() throws Exception {
        posts = openClassPosts();
        final ListView lv = (ListView) posts.findViewById(R.id.lmlv_post);
        // Each tap toggles the star: collected with a count of 1, uncollected with 0, then
        // collected again so that My collection lists the post.
        row(lv, "朗读").findViewById(R.id.collection_view).performClick();
        AppTestSupport.waitFor(() -> "1".equals(((TextView) row(lv, "朗读").findViewById(R.id.tv_collection_num)).getText().toString()));
        assertTrue(collected("4003"));
        row(lv, "朗读").findViewById(R.id.collection_view).performClick();
        AppTestSupport.waitFor(() -> "0".equals(((TextView) row(lv, "朗读").findViewById(R.id.tv_collection_num)).getText().toString()));
        assertFalse(collected("4003"));
        row(lv, "朗读").findViewById(R.id.collection_view).performClick();
        AppTestSupport.waitFor(() -> collected("4003"));

        // Returns to the main screen kept in the field by openClassPosts.
        main.findViewById(R.id.rb_tab_mine).performClick();
        AppTestSupport.settle(200);
        main.findViewById(R.id.layout_collection).performClick();
        Activity collection = AppTestSupport.start(AppTestSupport.waitForStarted(main)).get();
        final ListView rows = (ListView) collection.findViewById(R.id.lmlv_post);
        // My collection is expected to list three posts, 4003 among them.
        AppTestSupport.waitFor(() -> rows.getAdapter().getCount() == 3);
        row(rows, "朗读").findViewById(R.id.layout_item).performClick();
        Activity info = AppTestSupport.start(AppTestSupport.waitForStarted(collection)).get();
        final TextView count = (TextView) info.findViewById(R.id.collection_num);
        // The details screen loads its own count of collections.
        AppTestSupport.waitFor(() -> "1".equals(count.getText().toString()));
        assertEquals("孩子在家练习朗读课文。", ((TextView) info.findViewById(R.id.tv_content)).getText().toString());
        info.findViewById(R.id.iv_collection).performClick();
        // Uncollecting from the details screen shows a toast once the server has answered.
        AppTestSupport.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collected("4003"));
    }

    private boolean collected(String id) {
        // True when the collections table holds a row for user 1001 and the given post id.
        return record(server, "collections", "userId", "1001", "dynamicId", id) != null;
    }

    /** From the header's class picker, a post with text, emoji, a photo, a voice clip, a recorded video, an @child and comments for me only. */
    @Test
    public void publishClassPost() throws Exception {
        // Opens the publish screen for class 501 through openPublish.
        final Activity pub = openPublish();
        EditText text = (EditText) pub.findViewById(R.id.tweet_pub_content);
        text.setText("春游照片");
        // Puts the cursor at the end so the emoji is inserted after the text, giving "春游照片" plus
        // the emoji.
        text.setSelection(text.length());
        pub.findViewById(R.id.iv_emoji).performClick();
        ViewPager faces = (ViewPager) pub.findViewById(R.id.emoji_face);
        // The pager creates its page views only after a layout pass.
        layout(faces);
        GridView page = (GridView) faces.getChildAt(0);
        page.performItemClick(page.getAdapter().getView(0, null, page), 0, 0);
        // The first cell's tag is the text the emoji inserts, which the check on the saved content
        // expects.
        String emoji = page.getAdapter().getView(0, null, page).getTag().toString();

        // a photo from the gallery (the device's media store holds one picture)
        File photo = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/spring.png"));
        // The cursor must be set before the provider is registered under MediaStore.AUTHORITY, so
        // that the picker's query returns this one picture.
        Gallery.rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE});
        Gallery.rows.addRow(new Object[]{"spring.png", photo.getPath(), photo.length()});
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        RecyclerView pics = (RecyclerView) pub.findViewById(R.id.rv_addPic);
        layout(pics);
        // The first cell of the picture list opens the picker for a result.
        pics.getChildAt(0).performClick();
        Intent pick = shadowOf(pub).getNextStartedActivityForResult().intent;
        Activity grid = AppTestSupport.start(pick).get();
        RecyclerView cells = (RecyclerView) grid.findViewById(R.id.gridview);
        layout(cells);
        // Checks the box in the second cell of the grid.
        cells.getChildAt(1).findViewById(R.id.cb_check).performClick();
        grid.findViewById(R.id.btn_ok).performClick();
        // Hands the picker's result code and intent back to the publish screen; an activity
        // started by the test delivers no result on its own.
        shadowOf(pub).receiveResult(pick, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());

        // a voice clip held for 2 s
        recordVoice(pub, 2000);
        // A clip of 2 s is kept and shown ready to play.
        assertEquals(View.VISIBLE, pub.findViewById(R.id.voice_play_layout).getVisibility());
        assertEquals("2s", ((TextView) pub.findViewById(R.id.tweet_audio_time)).getText().toString());

        // a video from the recorder screen
        String videoPath = recordVideo(pub, 5000);
        // The recorder returns a clip whose length is given as 5000 ms, shown as "5 秒".
        assertEquals("5 秒", ((TextView) pub.findViewById(R.id.video_time)).getText().toString());
        pub.findViewById(R.id.video_controller).performClick();
        Intent preview = shadowOf(pub).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the same path the recorder returned.
        assertEquals(videoPath, preview.getStringExtra("video_path"));

        // @ one child of the class
        pub.findViewById(R.id.iv_addUser).performClick();
        Activity at = AppTestSupport.start(AppTestSupport.waitForStarted(pub)).get();
        final ListView kids = (ListView) at.findViewById(R.id.lv_child);
        // The class has three children to choose from.
        AppTestSupport.waitFor(() -> kids.getAdapter().getCount() == 3);
        // Clears any preselected children, so only the one tapped next is sent.
        at.findViewById(R.id.btn_clear).performClick();
        // The list needs a layout pass before find can locate a child's row.
        layout(kids);
        View kid = find(kids, "李小华");
        kids.performItemClick(kid, kids.indexOfChild(kid), 0);
        ((TitleHeaderBar) at.findViewById(R.id.headerTitle)).getRightTextView().performClick();
        // Confirming the selection closes the picker.
        assertTrue(at.isFinishing());

        // This option is saved as a commentStatus of "2".
        pub.findViewById(R.id.rb_only_myself).performClick();
        ((TitleHeaderBar) pub.findViewById(R.id.headerTitle)).getRightTextView().performClick();
        // Publishing closes the screen once the upload has completed.
        AppTestSupport.waitFor(pub::isFinishing);
        JsonObject post = null;
        // Takes the last post in the table whose content starts with "春游照片"; the later getters
        // throw if none is found.
        for (JsonObject o : server.table("classPosts")) {
            if (o.get("content").getAsString().startsWith("春游照片")) {
                post = o;
            }
        }
        assertEquals("春游照片" + emoji, post.get("content").getAsString());
        assertEquals("501", post.get("classId").getAsString());
        assertEquals(1, post.getAsJsonArray("images").size());
        assertEquals("2", post.get("voiceTimeLength").getAsString());
        assertFalse(post.get("voiceFile").getAsString().isEmpty());
        assertFalse(post.get("videoFile").getAsString().isEmpty());
        // Only the tapped child, 3003, is a receiver.
        assertEquals("[\"3003\"]", post.get("receivers").toString());
        assertEquals("2", post.get("commentStatus").getAsString());
        // The feed screen is still open below, and the new post appears in it.
        ListView lv = (ListView) posts.findViewById(R.id.lmlv_post);
        waitForRow(lv, "春游照片");
        row(lv, "春游照片").findViewById(R.id.layout_video).performClick();
        // The video link of the new post leads to a playlist that begins with the HLS header
        // "#EXTM3U".
        assertTrue(AppTestSupport.fetch(shadowOf(posts).getNextStartedActivity().getStringExtra("videoUrl")).startsWith("#EXTM3U"));
    }

    /** Publishing checks: no text, a voice clip under 1 s, a video under 1 s. */
    @Test
    public void publishChecks() throws Exception {
        Activity pub = openPublish();
        ((TitleHeaderBar) pub.findViewById(R.id.headerTitle)).getRightTextView().performClick();
        // Publishing without text is rejected with a toast.
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());

        recordVoice(pub, 600);
        // A 600 ms clip counts as too short: the warning shows and no playable clip is kept.
        assertEquals(View.VISIBLE, pub.findViewById(R.id.tweet_pub_voice_rcd_hint_tooshort).getVisibility());
        assertEquals(View.GONE, pub.findViewById(R.id.voice_play_layout).getVisibility());

        recordVideo(pub, 600);
        // A 600 ms video is refused with a toast and no video panel is shown.
        assertEquals("视屏时间太短，请重新录制！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, pub.findViewById(R.id.video_record_layout).getVisibility());
        // The table still holds its five seeded posts (three in 三年级二班 and two in 一年级一班), so no
        // check let a post through.
        assertEquals(5, server.table("classPosts").size());
    }

    /** Opens the class posts and, through the header's class picker, the publish screen for 三年级二班. */
    private Activity openPublish() throws Exception {
        posts = openClassPosts();
        // The title bar's right button opens the class picker as a popup.
        posts.findViewById(R.id.ly_title_bar_right).performClick();
        ListView groups = (ListView) popup().findViewById(R.id.elv_group);
        layout(groups);
        View cls = find(groups, "三年级二班");
        // Item clicks need the row and its position among the list's children, which the layout
        // pass above created.
        groups.performItemClick(cls, groups.indexOfChild(cls), 0);
        Intent intent = shadowOf(posts).getNextStartedActivity();
        // Picking 三年级二班 starts the publish screen with class id 501.
        assertEquals("501", intent.getStringExtra("clsOrGroupId"));
        return AppTestSupport.start(intent).get();
    }

    /** Holds the talk button while the device records a clip of the given length, then lets go. */
    private static void recordVoice(Activity pub, int millis) throws Exception {
        // Switches the publish screen to voice input.
        pub.findViewById(R.id.iv_voice).performClick();
        View talk = pub.findViewById(R.id.btn_record);
        touch(talk, MotionEvent.ACTION_DOWN);
        // Runs the main looper for 2.1 s of held button so the recording timer advances.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Writes a file at the path the screen records to, reading the directory and name from its
        // fields, so there is a clip for the player to open.
        png(new File((String) ReflectionHelpers.getField(pub, "savePath"), (String) ReflectionHelpers.getField(pub, "tempFileName")));
        // The player now reports a clip of the given length; the provider is static, so it stays
        // in force for the rest of the test.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(millis, 0));
        // Releasing the button stops recording; the screen then keeps or rejects the clip by its
        // reported length.
        touch(talk, MotionEvent.ACTION_UP);
    }

    /** Records a video on the recorder screen (the camera writes a clip of the given length) and returns its path. */
    private static String recordVideo(Activity pub, int millis) throws Exception {
        pub.findViewById(R.id.iv_video).performClick();
        Intent rec = shadowOf(pub).getNextStartedActivityForResult().intent;
        Activity recorder = AppTestSupport.start(rec).get();
        // Camera 0 and a low-quality profile are made available so the recorder screen can open
        // the camera and set up recording.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW, ShadowCamcorderProfile.createProfile(30, CamcorderProfile.QUALITY_LOW,
                MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 1000000, 30, 640, 480, MediaRecorder.AudioEncoder.AAC, 64000, 1, 44100));
        SurfaceView surface = (SurfaceView) recorder.findViewById(R.id.surface);
        // Calls surfaceCreated on every registered callback, standing in for the surface appearing
        // on a device.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        recorder.findViewById(R.id.btn_record).performClick();
        // The first tap starts recording and the second stops it and sets the screen's result.
        recorder.findViewById(R.id.btn_record).performClick();
        // The recorder returns the video's path in result_data.
        String path = shadowOf(recorder).getResultIntent().getStringExtra("result_data");
        png(new File(path));
        // The length the app reads from the file comes from this metadata, in milliseconds.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
        // Frames at 2 s and 4 s, given in microseconds, are the stills the app can take from the
        // video.
        for (long us : new long[]{2000000, 4000000}) {
            ShadowMediaMetadataRetriever.addFrame(path, us, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        }
        // Hands the recorder's result back to the publish screen by hand, as with the photo
        // picker.
        shadowOf(pub).receiveResult(rec, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        return path;
    }

    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are equal; the point (10, 10) lies inside the view, and meta
        // state 0 means no modifier keys.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
    }

    /** Signs in, opens the functions tab and taps its 班级动态 tile; returns the feed once it shows 三年级二班. */
    private Activity openClassPosts() throws Exception {
        // Stores the main screen in the field for tests that return to it.
        main = AppTestSupport.signIn();
        main.findViewById(R.id.rb_tab_function).performClick();
        AppTestSupport.settle(200);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_main);
        // The tile grid needs a layout pass before its tiles can be found and tapped.
        layout(grid);
        tapRow(grid, find(grid, "班级动态"));
        Activity feed = AppTestSupport.start(AppTestSupport.waitForStarted(main)).get();
        final ListView lv = (ListView) feed.findViewById(R.id.lmlv_post);
        // the first class's three posts replace the feed of all classes
        AppTestSupport.waitFor(() -> lv.getAdapter().getCount() == 3);
        return feed;
    }

    /** Picks a class in the title dropdown. */
    private static void pickClass(TitleHeaderBar header, String name) {
        // Tapping the title opens the class dropdown.
        header.getCenterViewContainer().performClick();
        ListView groups = (ListView) popup().findViewById(R.id.elv_group);
        layout(groups);
        // find is called twice, once for the row and once for its position among the list's
        // children.
        groups.performItemClick(find(groups, name), groups.indexOfChild(find(groups, name)), 0);
    }

    private static void waitForRow(final ListView lv, final String text) throws Exception {
        // Polls until some row built by the adapter contains the text.
        AppTestSupport.waitFor(() -> {
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                if (contains(lv.getAdapter().getView(i, null, lv), text)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The bound row of the list that shows the text (built as the list would, without a layout pass). */
    private static View row(ListView lv, String text) {
        // Returns the first matching row and throws AssertionError when none matches; each call
        // builds new views, so call it again after the data changes.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if (contains(v, text)) {
                return v;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** The device's media store, holding the pictures a test puts in it. */
    public static class Gallery extends ContentProvider {
        /**
         * Static and shared: set before the provider is created and never reset afterwards.
         */
        static MatrixCursor rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the uri, projection, selection and order and returns the same cursor.
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
