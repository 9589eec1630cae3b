/*
 * Robolectric tests drive the parent-school and learning-resource screens against a local
 * CampusServer stub, from the home grids through search, history, detail, player, forward and
 * comment flows. Each test signs in and opens the school home through openSchool, then taps grid
 * cells or rows and follows the resulting Intents with AppTestSupport.start. The test checks
 * results three ways: the Intent contents, the views and WebView URLs each screen shows, and the
 * rows the stub server stores in its tables (resOps, resShares, resComments). The server field is
 * the one piece of state shared across a test. setUp creates it and tearDown stops it, so every
 * test begins from whatever startServer provides.
 */
package com.daldeto.digitalcampus.parents.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.PowerManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.AppTestSupport;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.ParentSchoolHisActivity;
import com.daldeto.digitalcampus.parents.code.activity.ParentSchoolNewActivity;
import com.daldeto.digitalcampus.parents.code.activity.ParentSchoolSearchActivity;
import com.daldeto.digitalcampus.parents.code.activity.PlayerActivity;
import com.daldeto.digitalcampus.parents.code.activity.ResourceFileDetailActivity;
import com.daldeto.digitalcampus.parents.code.activity.ResourcePackageDetailActivity;
import com.daldeto.digitalcampus.parents.code.activity.ResourcePackagePreviewActivity;
import com.daldeto.digitalcampus.parents.code.activity.ResourceQuestionDetailActivity;
import com.daldeto.digitalcampus.parents.code.activity.ResourceTeachPackageDetailActivity;
import com.daldeto.digitalcampus.parents.code.activity.ResourceWorkDetailActivity;
import com.daldeto.digitalcampus.parents.code.activity.TeachResourcesPlayerActivity;
import com.daldeto.digitalcampus.parents.code.fragment.ResourceFileFragment;
import com.daldeto.digitalcampus.parents.code.fragment.ResourceIntroductionFragment;
import com.daldeto.digitalcampus.parents.code.fragment.ResourcePackageFragment;
import com.daldeto.digitalcampus.parents.code.fragment.ResourceTeachPackageFragment;
import com.daldeto.digitalcampus.parents.code.fragment.ResourcesCommentsFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubs.campus.CampusServer;

import static android.os.Looper.getMainLooper;
import static com.daldeto.digitalcampus.parents.AppTestSupport.find;
import static com.daldeto.digitalcampus.parents.AppTestSupport.layout;
import static com.daldeto.digitalcampus.parents.AppTestSupport.row;
import static com.daldeto.digitalcampus.parents.AppTestSupport.search;
import static com.daldeto.digitalcampus.parents.AppTestSupport.tapRow;
import static com.daldeto.digitalcampus.parents.AppTestSupport.waitFor;
import static com.daldeto.digitalcampus.parents.AppTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parent school and learning resources. */
@RunWith(RobolectricTestRunner.class)
public class ResourceJobsTest {
    /**
     * Stub backend for the current test; its table() rows are what the share, comment and
     * open-count assertions read.
     */
    private CampusServer server;

    /**
     * Runs before every test: a new server is started, and the shadow media player is given a
     * media provider so playback can begin in the video tests.
     */
    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
        // the device's media player knows every stream (played by the test)
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // Robolectric's MediaInfo takes a duration and a preparation delay in
                // milliseconds, so every source reports 60 s of media and is prepared at once.
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
    }

    /**
     * Stops the server started in setUp so the next test's startServer begins fresh.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homePagesBatchesAndOpensResourcesByType() throws Exception {
        Activity school = openSchool();
        assertTrue(AppTestSupport.describe(school).contains("期中考试安排"));
        school.findViewById(R.id.tv_latest_change_batch).performClick();
        waitForText(school, "家长会讲稿");
        // Only the target class is checked; the player screen itself is not started here.
        assertEquals(TeachResourcesPlayerActivity.class.getName(), openFromGrid(school, R.id.gv_latest, 0).getComponent().getClassName());
        Intent file = openFromGrid(school, R.id.gv_latest, 1);
        assertEquals(ResourceFileDetailActivity.class.getName(), file.getComponent().getClassName());
        assertEquals("7012", file.getStringExtra("fileId"));
        assertEquals("分数的认识 课件.pdf", file.getStringExtra("title"));
        // Position 2 of the latest batch is expected to fail, so tapGrid is used directly instead
        // of openFromGrid, which would wait for a start that never comes.
        tapGrid(school, R.id.gv_latest, 2);
        AppTestSupport.settle(300);
        assertEquals("该文件不存在", ShadowToast.getTextOfLatestToast());
        // After the missing-file toast, no screen has been started.
        assertNull(shadowOf(school).getNextStartedActivity());
        assertEquals(ResourceWorkDetailActivity.class.getName(), openFromGrid(school, R.id.gv_latest, 3).getComponent().getClassName());
        assertEquals(ResourceTeachPackageDetailActivity.class.getName(), openFromGrid(school, R.id.gv_teach, 0).getComponent().getClassName());
        assertEquals(ResourcePackageDetailActivity.class.getName(), openFromGrid(school, R.id.gv_teach, 1).getComponent().getClassName());
        school.findViewById(R.id.tv_teach_change_batch).performClick();
        waitForText(school, "分数的认识 练习题");
        assertEquals(ResourceQuestionDetailActivity.class.getName(), openFromGrid(school, R.id.gv_teach, 1).getComponent().getClassName());
        // Six of the taps above started a screen and one (the missing file) did not; the server is
        // expected to hold six resOps rows.
        assertEquals(6, server.table("resOps").size());
    }

    @Test
    public void historyPageSwitchesEditMode() throws Exception {
        Activity school = openSchool();
        school.findViewById(R.id.ly_title_bar_right).performClick();
        // The history screen comes from the title-bar button; its Intent is captured and then
        // started to get the Activity.
        Activity his = AppTestSupport.start(AppTestSupport.waitForStarted(school)).get();
        assertTrue(his instanceof ParentSchoolHisActivity);
        WebView web = findWeb(his);
        // Only the URL up to "token=" is fixed, because the token value comes from sign-in.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("#/historical/records?os=ANDROID&userId=1001&token="));
        TextView right = (TextView) his.findViewById(R.id.tv_title_bar_right);
        // The first tap asks the page to show its edit mode through a javascript: URL and relabels
        // the button; the second tap flips the label back.
        his.findViewById(R.id.ly_title_bar_right).performClick();
        assertEquals("javascript:window.school.records.showEdit()", shadowOf(web).getLastLoadedUrl());
        assertEquals("取消", right.getText().toString());
        his.findViewById(R.id.ly_title_bar_right).performClick();
        assertEquals("编辑", right.getText().toString());
    }

    /**
     * A video resource plays in the screen opened last, even when an earlier one closes within the start delay;
     * the screen is kept on only while shown; a detail answered with an error status is reported.
     */
    @Test
    public void videoResourcePlaysAndLetsGo() throws Exception {
        // Both players start from the same Intent. The first is destroyed before the 2 s idle
        // passes, so any delayed start it scheduled must not stop the second one from playing.
        Activity school = openSchool();
        school.findViewById(R.id.tv_latest_change_batch).performClick();
        waitForText(school, "家长会讲稿");
        Intent open = openFromGrid(school, R.id.gv_latest, 0);
        ActivityController<Activity> first = AppTestSupport.start(open);
        ActivityController<Activity> second = AppTestSupport.start(open);
        first.pause().stop().destroy();
        shadowOf(getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // mediaPlayer is read as a static field of the player class, so it reflects whichever
        // instance last set it.
        assertTrue(TeachResourcesPlayerActivity.mediaPlayer.isPlaying());
        // The latest wake lock is the one the surviving player took; it must be held while shown
        // and released after back plus destroy.
        PowerManager.WakeLock screenOn = ShadowPowerManager.getLatestWakeLock();
        assertTrue(screenOn.isHeld());
        second.get().findViewById(R.id.iv_back).performClick();
        second.pause().stop().destroy();
        assertFalse(screenOn.isHeld());

        // a record the server cannot read makes it answer 500
        AppTestSupport.record(server, "resources", "id", open.getStringExtra("resId")).remove("commentScore");
        // The same Intent is reused after the stored record lost commentScore, so the detail
        // request now gets an error answer.
        AppTestSupport.start(open);
        // String.valueOf turns a not-yet-shown (null) toast into "null", so the poll keeps waiting
        // instead of throwing.
        AppTestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("服务器错误"));
    }

    @Test
    public void searchKeepsHistoryIgnoresRepeatsAndClearsOnConfirm() throws Exception {
        Activity school = openSchool();
        // Tapping the home search box starts the search screen; the Intent is kept so the screen
        // can be started a second time later.
        school.findViewById(R.id.clear_edit_text).performClick();
        Intent open = AppTestSupport.waitForStarted(school);
        ActivityController<Activity> controller = AppTestSupport.start(open);
        final Activity search = controller.get();
        assertTrue(search instanceof ParentSchoolSearchActivity);
        final RecyclerView rv = (RecyclerView) search.findViewById(R.id.rv);
        // A blank query (spaces only) leaves the history panel visible, meaning it is not run as a
        // search.
        search(search, "   ");
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_his).getVisibility());
        search(search, "古诗");
        waitForText(search, "古诗朗读 示范视频");
        int shown = rv.getAdapter().getItemCount();
        // Repeating the same query must not change the result count, which is measured after a 500
        // ms settle.
        search(search, "古诗");
        AppTestSupport.settle(500);
        assertEquals(shown, rv.getAdapter().getItemCount());
        // Rows exist only after layoutRows lays the RecyclerView out; row 0 is expected to be the
        // teach package 8505.
        tapRow(rv, layoutRows(rv).findViewByPosition(0));
        Intent pkg = AppTestSupport.waitForStarted(search);
        assertEquals(ResourceTeachPackageDetailActivity.class.getName(), pkg.getComponent().getClassName());
        assertEquals("8505", pkg.getStringExtra("resId"));
        // Destroying the first search screen before restarting shows the saved history outlasts
        // the Activity.
        controller.pause().stop().destroy();

        Activity again = AppTestSupport.start(open).get();
        assertTrue(AppTestSupport.describe(again).contains("text: 古诗"));
        // The clear icon only asks for confirmation; the history entry stays until the dialog's
        // positive button is pressed.
        again.findViewById(R.id.iv_clear).performClick();
        assertTrue(AppTestSupport.describe(again).contains("text: 古诗"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertTrue(!AppTestSupport.describe(again).contains("text: 古诗"));
    }

    @Test
    public void packagePlaysItsItemsByKindAndForwards() throws Exception {
        Activity school = openSchool();
        // gv_teach position 1 opens the package detail screen; own() looks up its player views
        // outside the pager pages.
        FragmentActivity pkg = (FragmentActivity) AppTestSupport.start(openFromGrid(school, R.id.gv_teach, 1)).get();
        View intro = fragmentView(pkg, ResourcePackageFragment.class);
        RecyclerView items = (RecyclerView) intro.findViewById(R.id.rv_introduction);
        // Before any item is tapped, the frame, web and image players are all hidden.
        for (int id : new int[]{R.id.view_frame, R.id.web, R.id.iv})
            assertEquals(View.GONE, own(pkg, id).getVisibility());
        // The forward input and send button stay hidden until the share button opens the forward
        // box.
        assertFalse(intro.findViewById(R.id.et_transfer).isShown() || intro.findViewById(R.id.tv_send).isShown());
        // The package's three items each pick a different surface: row 0 loads the web player for
        // 7012, row 1 shows the image, row 2 shows the frame and hides the image. Going back to
        // row 0 hides the frame again.
        row(items, 0).findViewById(R.id.layout).performClick();
        assertTrue(shadowOf((WebView) own(pkg, R.id.web)).getLastLoadedUrl().endsWith("simplePlayer/7012"));
        row(items, 1).findViewById(R.id.layout).performClick();
        assertEquals(View.VISIBLE, own(pkg, R.id.iv).getVisibility());
        row(items, 2).findViewById(R.id.layout).performClick();
        assertEquals(View.VISIBLE, own(pkg, R.id.view_frame).getVisibility());
        assertEquals(View.GONE, own(pkg, R.id.iv).getVisibility());
        row(items, 0).findViewById(R.id.layout).performClick();
        assertEquals(View.GONE, own(pkg, R.id.view_frame).getVisibility());
        // forward() asserts the box opens, sends the text, and waits for the box to close and the
        // success toast; the stored share row then names package 8504 and user 1001.
        forward(intro, "推荐给大家");
        JsonObject share = server.table("resShares").get(0);
        assertEquals("8504", share.get("resId").getAsString());
        assertEquals("1001", share.get("userId").getAsString());
        assertEquals("推荐给大家", share.get("text").getAsString());
    }

    @Test
    public void teachPackageOpensItsItemsAndPaperPages() throws Exception {
        Activity school = openSchool();
        // gv_teach position 0 opens the teaching package. Its design, course, question and exam
        // lists each start a different screen, checked in that order.
        FragmentActivity pkg = (FragmentActivity) AppTestSupport.start(openFromGrid(school, R.id.gv_teach, 0)).get();
        View prep = fragmentView(pkg, ResourceTeachPackageFragment.class);
        row((RecyclerView) prep.findViewById(R.id.rv_design), 0).findViewById(R.id.layout).performClick();
        Activity preview = AppTestSupport.start(AppTestSupport.waitForStarted(pkg)).get();
        assertTrue(preview instanceof ResourcePackagePreviewActivity);
        assertEquals(server.baseUrl() + "simplePlayer/7012", shadowOf(findWeb(preview)).getLastLoadedUrl());
        // The stub's player page for file 7012 links to that file's download path.
        assertTrue(AppTestSupport.fetch(server.baseUrl() + "simplePlayer/7012").contains("file/download/7012"));
        row((RecyclerView) prep.findViewById(R.id.rv_course), 0).findViewById(R.id.layout).performClick();
        Intent video = AppTestSupport.waitForStarted(pkg);
        assertEquals(PlayerActivity.class.getName(), video.getComponent().getClassName());
        // The video URL must serve an HLS playlist, which begins with the #EXTM3U header.
        assertTrue(AppTestSupport.fetch(video.getStringExtra("videoUrl")).startsWith("#EXTM3U"));
        row((RecyclerView) prep.findViewById(R.id.rv_question), 0).findViewById(R.id.layout).performClick();
        Activity question = AppTestSupport.start(AppTestSupport.waitForStarted(pkg)).get();
        assertTrue(question instanceof ResourceQuestionDetailActivity);
        assertTrue(AppTestSupport.describe(question).contains("试题详情"));
        // The expected URL is rebuilt from the same stored token and deviceId preferences the app
        // reads, so it matches whatever sign-in saved.
        assertTrue(shadowOf(findWeb(question)).getLastLoadedUrl().endsWith("#/task/taskDetail?os=ANDROID&userId=1001&token="
                + CustomApplication.getInstance().getPreferenceConfig().getString("token", "") + "&loginName=parent01&deviceId="
                + CustomApplication.getInstance().getPreferenceConfig().getString("deviceId", "") + "&params={\"paperId\":\"8507\"}"));
        row((RecyclerView) prep.findViewById(R.id.rv_exam), 0).findViewById(R.id.layout).performClick();
        Activity work = AppTestSupport.start(AppTestSupport.waitForStarted(pkg)).get();
        assertTrue(work instanceof ResourceWorkDetailActivity);
        assertTrue(AppTestSupport.describe(work).contains("电子作业详情"));
        assertTrue(shadowOf(findWeb(work)).getLastLoadedUrl().endsWith("&params={\"paperId\":\"8508\"}"));
    }

    @Test
    public void fileResourceShowsItselfAndForwards() throws Exception {
        Activity school = openSchool();
        // gv_latest position 3 opens resource 8503, whose Intent carries it under "id" rather than
        // "resId".
        Intent open = openFromGrid(school, R.id.gv_latest, 3);
        assertEquals("8503", open.getStringExtra("id"));
        FragmentActivity file = (FragmentActivity) AppTestSupport.start(open).get();
        View intro = fragmentView(file, ResourceFileFragment.class);
        assertEquals("校园风景图片", ((TextView) intro.findViewById(R.id.tv_title)).getText().toString());
        // An image file shows the screen's own image view and hides the web layout.
        assertEquals(View.VISIBLE, own(file, R.id.iv).getVisibility());
        assertEquals(View.GONE, own(file, R.id.layout_web).getVisibility());
        // An empty forward text still produces a share row on the server.
        forward(intro, "");
        assertEquals("8503", server.table("resShares").get(0).get("resId").getAsString());

        final RecyclerView related = (RecyclerView) intro.findViewById(R.id.rv);
        // The related list fills asynchronously; scanning waits until it holds more than one row.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return related.getAdapter().getItemCount() > 1;
            }
        });
        // Positions are scanned from 0 until the row titled as the fraction courseware is found,
        // since its place in the list is not fixed.
        int doc = 0;
        while (!"分数的认识 课件".contentEquals(((TextView) layoutRows(related).findViewByPosition(doc).findViewById(R.id.item_tv_title)).getText())) {
            doc++;
        }
        tapRow(related, layoutRows(related).findViewByPosition(doc));
        // Tapping a related PDF starts an external viewer Intent, read from the file screen's
        // queue of started activities.
        Intent view = AppTestSupport.waitFor(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(file).getNextStartedActivity();
            }
        });
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }

    @Test
    public void videoResourceShowsItsIntroductionAndRelated() throws Exception {
        Activity school = openSchool();
        // gv_teach position 2 is the video resource 8502; its introduction fragment shows its
        // title and a download count of 30.
        Intent open = openFromGrid(school, R.id.gv_teach, 2);
        assertEquals("8502", open.getStringExtra("resId"));
        FragmentActivity player = (FragmentActivity) AppTestSupport.start(open).get();
        View intro = fragmentView(player, ResourceIntroductionFragment.class);
        assertEquals("古诗朗读 示范视频", ((TextView) intro.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("30", ((TextView) intro.findViewById(R.id.tv_download_count)).getText().toString());
    }

    @Test
    public void commentsListIgnoreBlankAndAdd() throws Exception {
        Activity school = openSchool();
        // gv_teach position 3 opens file resource 8501. Waiting for the file fragment first
        // ensures the tabs exist before tab 1 is selected.
        FragmentActivity file = (FragmentActivity) AppTestSupport.start(openFromGrid(school, R.id.gv_teach, 3)).get();
        fragmentView(file, ResourceFileFragment.class);
        ((TabLayout) file.findViewById(R.id.tab)).getTabAt(1).select();
        // the pager's smooth scroll runs on drawn frames, which Robolectric doesn't draw: let time pass and scroll
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // computeScroll advances the pager's scroller by hand after the idled second, so the
        // comments page is attached.
        file.findViewById(R.id.viewpager).computeScroll();
        final View comments = fragmentView(file, ResourcesCommentsFragment.class);
        final TextView count = (TextView) comments.findViewById(R.id.tv_comment_num);
        // The comment count label is loaded from the server; "(评论2)" must appear before sending.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count.getText().toString().equals("(评论2)");
            }
        });
        EditText field = (EditText) comments.findViewById(R.id.et_comment);
        field.setText("   ");
        // Sending a blank comment must show no toast and add no row; the table keeps its three
        // rows.
        int toasts = ShadowToast.shownToastCount();
        comments.findViewById(R.id.tv_send).performClick();
        AppTestSupport.settle(500);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(3, server.table("resComments").size());
        field.setText("很有帮助");
        comments.findViewById(R.id.tv_send).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return count.getText().toString().equals("(评论3)");
            }
        });
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The new comment is the fourth row, index 3, and carries the resource, the signed-in user
        // and the text.
        JsonObject added = server.table("resComments").get(3);
        assertEquals("8501", added.get("resId").getAsString());
        assertEquals("1001", added.get("creatorId").getAsString());
        assertEquals("很有帮助", added.get("commentContent").getAsString());
        // After a successful send the input is emptied.
        assertEquals("", field.getText().toString());
    }

    // ---- helpers ----

    /** Signs in and opens the parent school home from the drawer. */
    private Activity openSchool() throws Exception {
        // Signs in, then clicks drawer position 4 with id 4 and no view, which is expected to
        // start the school home; 300 ms of settle lets its first data load.
        Activity main = AppTestSupport.signIn();
        ListView drawer = (ListView) main.findViewById(R.id.lv_drawer);
        drawer.performItemClick(null, 4, 4);
        Activity school = AppTestSupport.start(AppTestSupport.waitForStarted(main)).get();
        assertTrue(school instanceof ParentSchoolNewActivity);
        AppTestSupport.settle(300);
        return school;
    }

    /** The view of the given fragment of a screen, once the screen has added it. */
    private static View fragmentView(final FragmentActivity activity, final Class<?> type) throws Exception {
        // Polls the fragment manager until an added fragment of the given type has a view.
        // getFragments may return null before any fragment is added, so an empty list is used
        // then.
        return AppTestSupport.waitFor(new Callable<View>() {
            public View call() {
                List<Fragment> added = activity.getSupportFragmentManager().getFragments();
                for (Fragment f : added == null ? Collections.<Fragment>emptyList() : added)
                    if (type.isInstance(f) && f.getView() != null) return f.getView();
                return null;
            }
        });
    }

    /** The forward box of a resource: opens it, sends the text, waits for the server's answer. */
    private static void forward(View intro, String text) throws Exception {
        // The forward box must be visible with its input and send button shown before the text is
        // set; success is the box going GONE and the success toast.
        intro.findViewById(R.id.tv_share).performClick();
        final View box = intro.findViewById(R.id.layout_transfer);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertTrue(intro.findViewById(R.id.et_transfer).isShown() && intro.findViewById(R.id.tv_send).isShown());
        ((EditText) intro.findViewById(R.id.et_transfer)).setText(text);
        intro.findViewById(R.id.tv_send).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return box.getVisibility() == View.GONE;
            }
        });
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a cell view from the adapter with no convertView instead of finding one on screen, so
     * the grid need not be laid out. The click reaches whatever listener the adapter attached to
     * layout_item.
     */
    private static void tapGrid(Activity school, int gridId, int position) {
        GridView grid = (GridView) school.findViewById(gridId);
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.layout_item).performClick();
    }

    /**
     * Taps the cell, then waits for and returns the Intent the school screen started.
     */
    private static Intent openFromGrid(Activity school, int gridId, int position) throws Exception {
        tapGrid(school, gridId, position);
        return AppTestSupport.waitForStarted(school);
    }

    /** Lays a RecyclerView out so that its rows exist. */
    private static RecyclerView.LayoutManager layoutRows(RecyclerView rv) {
        // A 480×1600 layout gives the list room for its rows, so findViewByPosition can return
        // them.
        layout(rv, 480, 1600);
        return rv.getLayoutManager();
    }

    /** A view of the screen itself, outside its ViewPager (whose pages repeat some of its ids). */
    private static View own(Activity activity, int id) {
        return own(activity.getWindow().getDecorView(), id);
    }

    /**
     * Depth-first search that returns the first view with the id. ViewPager subtrees are skipped,
     * so a page's view with the same id is never returned; the result is null when nothing
     * matches.
     */
    private static View own(View view, int id) {
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup && !(view instanceof ViewPager)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = own(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Returns the WebView the shared find helper locates under the window's decor view; the
     * history, preview, question and work screens each read their loaded URL through it.
     */
    private static WebView findWeb(Activity activity) {
        return find(activity.getWindow().getDecorView(), WebView.class);
    }
}
