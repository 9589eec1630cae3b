/*
 * Drives the media screens, the group manager, the contact card and the main title bar inside
 * Robolectric against a stub campus server. Screens are started either by building the activity
 * with the extras their callers pass, or by signing in and tapping through the main screen. Views
 * are laid out before any size or visibility is read. The two helpers at the end are shared by
 * several tests: assertPicture checks that an image is visible with a real size and drawable, and
 * fingerTap sends a down and up touch through the window root, then idles the main looper.
 */
package com.daldeto.digitalcampus.parents;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.mobileim.YWChattingActivity;
import com.daldeto.digitalcampus.parents.code.activity.ClassPostImageActivity;
import com.daldeto.digitalcampus.parents.code.activity.ContactInfoActivity;
import com.daldeto.digitalcampus.parents.code.activity.PlayVideoActivity;
import com.daldeto.digitalcampus.parents.code.activity.PlayerActivity;
import com.daldeto.digitalcampus.parents.code.model.ClassGroupInfo;
import com.daldeto.digitalcampus.parents.code.model.ClasspostImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubs.campus.CampusServer;

import static android.os.Looper.getMainLooper;
import static com.daldeto.digitalcampus.parents.AppTestSupport.layout;
import static com.daldeto.digitalcampus.parents.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The media screens written for the posts and resources open with the extras their callers pass;
 * image buttons show a picture and take a finger tap, and the main title bar's drawer button shows a menu icon.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private CampusServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void galleryOpensAtThePictureTapped() {
        ArrayList<ClasspostImage> pics = new ArrayList<>();
        // Three pictures with distinct URLs; position 1 is the second, so the counter reads 2/3 as
        // a one-based index over the list size.
        for (int i = 0; i < 3; i++) {
            ClasspostImage pic = new ClasspostImage();
            pic.imageUrl = "http://127.0.0.1/file/download/" + i;
            pics.add(pic);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassPostImageActivity.class)
                .putParcelableArrayListExtra("picList", pics).putExtra("position", 1);
        // setup() runs the activity through create, start, resume and visible, so the counter has
        // been set by the time it is read.
        ClassPostImageActivity gallery = Robolectric.buildActivity(ClassPostImageActivity.class, intent).setup().get();
        assertEquals("2/3", ((TextView) gallery.findViewById(R.id.tv_current)).getText().toString());
    }

    @Test
    public void playersPlayTheStreamOrTheRecordedFile() {
        // A network stream passed as videoUrl must reach the VideoView unchanged.
        String stream = "http://127.0.0.1:8080/file/m3u8/7001/playlist.m3u8";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("videoUrl", stream);
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertEquals(stream, shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString());

        intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("video_path", "/sdcard/video_1.mp4");
        PlayVideoActivity preview = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        assertEquals("file:///sdcard/video_1.mp4", shadowOf((VideoView) preview.findViewById(R.id.video_view)).getVideoURIString());
    }

    /** Group management: each row shows its delete and edit icons, no tick, and 删除 only after the delete icon is tapped. */
    @Test
    public void groupRowsShowTheirIconsAndDeleteIsRevealedByItsIcon() throws Exception {
        Activity main = AppTestSupport.signIn();
        // The groups are filled only after the server answers, so the wait checks both that the
        // list view exists and that its adapter has at least one group.
        main.findViewById(R.id.rb_tab_mail).performClick();
        waitFor(() -> main.findViewById(R.id.groups) != null
                && ((ExpandableListView) main.findViewById(R.id.groups)).getExpandableListAdapter().getGroupCount() > 0);
        // Robolectric only records the started intent, so waitForStarted takes it from main and
        // start builds the group manager from it.
        main.findViewById(R.id.tv_group_manage).performClick();
        Activity manage = AppTestSupport.start(AppTestSupport.waitForStarted(main)).get();
        RecyclerView rv = (RecyclerView) manage.findViewById(R.id.recycler);
        // RecyclerView creates its rows during layout, so each poll lays out the decor view before
        // looking for the first child.
        View row = waitFor(() -> {
            layout(manage.getWindow().getDecorView());
            return rv.getChildCount() > 0 ? rv.getChildAt(0) : null;
        });
        assertPicture(row, R.id.iv_delete);
        assertPicture(row, R.id.iv_edit);
        assertEquals(View.GONE, row.findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_delete).getVisibility());
        // The icon is tapped through touch dispatch rather than performClick, so the row's own
        // touch handling decides whether tv_delete appears.
        fingerTap(row.findViewById(R.id.iv_delete));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_delete).getVisibility());
    }

    /** A classmate's parent's card (as the class roster opens it): a finger tap on the send-message icon opens the chat. */
    @Test
    public void contactCardSendMessageIconIsShownAndOpensTheChat() throws Exception {
        AppTestSupport.signIn();
        // The extras mirror the roster's: type 2 and a student with id 1002.
        ClassGroupInfo.Student student = new ClassGroupInfo.Student();
        student.id = "1002";
        student.fullName = "李四";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactInfoActivity.class)
                .putExtra("type", "2").putExtra("student", student);
        Activity card = AppTestSupport.start(intent).get();
        // Layout gives the icon a size; without it the width and height checks in assertPicture
        // fail.
        layout(card.getWindow().getDecorView());
        assertPicture(card.getWindow().getDecorView(), R.id.iv_send_msg);
        fingerTap(card.findViewById(R.id.iv_send_msg));
        // The chat is only recorded as a started intent, and its class must be the IM kit's
        // chatting activity.
        Intent chat = AppTestSupport.waitForStarted(card);
        assertEquals(YWChattingActivity.class.getName(), chat.getComponent().getClassName());
    }

    /** The main title bar's left button shows the menu placeholder, not the back arrow, and a tap on it starts opening the drawer. */
    @Test
    public void mainTitleBarShowsTheMenuIconThatOpensTheDrawer() throws Exception {
        Activity main = AppTestSupport.signIn();
        // The function tab carries the title bar under test, and settle gives the tab switch time
        // to finish before layout.
        main.findViewById(R.id.rb_tab_function).performClick();
        AppTestSupport.settle(100);
        layout(main.getWindow().getDecorView());
        ImageView menu = (ImageView) main.findViewById(R.id.iv_title_bar_left);
        // getCreatedFromResId tells which resource the drawable came from, which separates ic_menu
        // from a back arrow even though both are images.
        assertEquals(R.drawable.ic_menu, shadowOf(menu.getDrawable()).getCreatedFromResId());
        assertPicture(main.getWindow().getDecorView(), R.id.iv_title_bar_left);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // The listener keeps the latest drawer state. A tap that starts opening moves it from
        // STATE_IDLE to STATE_SETTLING, which is checked instead of waiting for the drawer to open
        // fully.
        final int[] state = {DrawerLayout.STATE_IDLE};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                state[0] = newState;
            }
        });
        fingerTap(menu);
        assertEquals(DrawerLayout.STATE_SETTLING, state[0]);
    }

    /** The image is shown with a picture and a size, so a user can see it. */
    private static void assertPicture(View parent, int id) {
        // isShown needs the view and every ancestor to be visible, the width and height need a
        // prior layout, and a positive intrinsic width rules out an empty drawable.
        ImageView image = (ImageView) parent.findViewById(id);
        assertTrue(image.isShown() && image.getWidth() > 0 && image.getHeight() > 0);
        assertNotNull(image.getDrawable());
        assertTrue(image.getDrawable().getIntrinsicWidth() > 0);
    }

    /** A finger tap in the middle of the view, sent to its window's root as the screen would. */
    private static void fingerTap(View view) {
        int[] at = new int[2];
        // Window coordinates are used because the events go to the root view, whose origin is the
        // window's.
        view.getLocationInWindow(at);
        // The tap lands at the view's centre; a 40 by 40 view at (100, 200) is tapped at (120,
        // 220).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, and the up event is stamped 50 ms later, so it reads
        // as a short tap and not a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A view's click runs from a callback posted on ACTION_UP, so the main looper is idled to
        // run it before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }
}
