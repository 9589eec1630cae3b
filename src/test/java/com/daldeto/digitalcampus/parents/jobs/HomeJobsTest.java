/*
 * Tests the home tab, the education news screens and the function grid of the signed-in parent
 * app, against a fresh stub server per test. Some tests change server tables before or during
 * sign-in, tap views on the main activity, and check the Intent the click records or the record
 * the app writes back to the server. The grid test performs real MotionEvent taps and a long-press
 * drag through tap and drag. It idles the main looper and re-lays the RecyclerView between steps
 * so child positions match the adapter. It then restarts MainDrawerActivity to check that the
 * edited grid and the list of addable tiles are read back for the same user.
 */
package com.daldeto.digitalcampus.parents.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.AppTestSupport;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.activity.AddBindActivity;
import com.daldeto.digitalcampus.parents.code.activity.AddFunctionsActivity;
import com.daldeto.digitalcampus.parents.code.activity.AnnouncementListActivity;
import com.daldeto.digitalcampus.parents.code.activity.ChangeBindActivity;
import com.daldeto.digitalcampus.parents.code.activity.ChildScheduleActivity;
import com.daldeto.digitalcampus.parents.code.activity.ClassPostActivity;
import com.daldeto.digitalcampus.parents.code.activity.LearningAnalysisActivity;
import com.daldeto.digitalcampus.parents.code.activity.MainDrawerActivity;
import com.daldeto.digitalcampus.parents.code.activity.NewsActivity;
import com.daldeto.digitalcampus.parents.code.activity.NewsDatailActivity;
import com.daldeto.digitalcampus.parents.code.activity.SetScheduleActivity;
import com.daldeto.digitalcampus.parents.code.activity.SystemMsgNewActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.campus.CampusServer;

import static android.os.Looper.getMainLooper;
import static com.daldeto.digitalcampus.parents.AppTestSupport.binding;
import static com.daldeto.digitalcampus.parents.AppTestSupport.tapRow;
import static com.daldeto.digitalcampus.parents.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, education news and the function grid. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private CampusServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The first child becomes the chosen one (on the server too); the card and the shortcuts. */
    @Test
    public void homeShowsChosenChildAndShortcuts() throws Exception {
        // Clears choosed on every binding so the app has to choose a child itself. It must choose
        // 3001 and write that choice back to the server.
        for (JsonObject b : server.table("bindings")) b.addProperty("choosed", false);
        final Activity main = AppTestSupport.signIn();
        AppTestSupport.waitFor(() -> "张小明".equals(text(main, R.id.name)));
        assertEquals("实验小学", text(main, R.id.school));
        // The choice reaches the server asynchronously, so the binding record is polled rather
        // than read once.
        AppTestSupport.waitFor(() -> binding(server, "1001", "3001").get("choosed").getAsBoolean());
        assertTrue(!binding(server, "1001", "3002").get("choosed").getAsBoolean());

        assertOpens(main, R.id.layout_analysis, LearningAnalysisActivity.class);
        assertOpens(main, R.id.layout_schedule, ChildScheduleActivity.class);
        assertOpens(main, R.id.layout_set_schedule, SetScheduleActivity.class);
        assertOpens(main, R.id.iv_right, AnnouncementListActivity.class);
        assertOpens(main, R.id.iv_change, ChangeBindActivity.class);
        // With a child bound, tapping the child card starts no activity.
        main.findViewById(R.id.layout_child).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.layout_school).performClick();
        assertEquals("功能待开发，敬请期待", ShadowToast.getTextOfLatestToast());
    }

    /** With no child bound the shortcuts say so and the card opens binding. */
    @Test
    public void homeWithoutChildAsksToBind() throws Exception {
        // Signs in by hand so the bindings can be emptied after login but before the main screen
        // is created.
        Activity login = AppTestSupport.launch();
        AppTestSupport.submitLogin(login, "parent01", "123456");
        Intent next = AppTestSupport.waitForStarted(login);
        server.table("bindings").clear(); // the school unbinds the children meanwhile
        Activity main = AppTestSupport.start(next).get();
        // Gives the main screen time to finish loading with no children before the taps.
        AppTestSupport.settle(500);
        for (int id : new int[]{R.id.layout_schedule, R.id.layout_set_schedule, R.id.layout_analysis}) {
            // Reset on each pass, so each assertion sees the toast from its own tap and not one
            // left over from the previous tap.
            ShadowToast.reset();
            main.findViewById(id).performClick();
            assertEquals("请先绑定子女信息", ShadowToast.getTextOfLatestToast());
        }
        assertOpens(main, R.id.layout_child, AddBindActivity.class);
    }

    /** 更多 opens the news list; a row (there or on home) opens the article. */
    @Test
    public void readNews() throws Exception {
        final Activity main = AppTestSupport.signIn();
        final ListView home = (ListView) main.findViewById(R.id.list_view);
        // More than one row is needed because row 1 is the one tapped.
        AppTestSupport.waitFor(() -> home.getAdapter().getCount() > 1);
        // A row built through the adapter. Its inner layout view carries the click that opens the
        // article.
        home.getAdapter().getView(1, null, home).findViewById(R.id.layout).performClick();
        assertEquals(NewsDatailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.tv_more).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), intent.getComponent().getClassName());
        final Activity news = AppTestSupport.start(intent).get();
        final ListView list = (ListView) news.findViewById(R.id.rlv_my_course);
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        // Picks the news record with the greatest newsTime by string comparison, which orders
        // correctly for equal-width timestamps. It is expected at the top of the news list.
        JsonObject first = server.table("news").stream().max((a, b) -> a.get("newsTime").getAsString()
                .compareTo(b.get("newsTime").getAsString())).get();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(first.get("title").getAsString(), ((TextView) row.findViewById(R.id.tv_news)).getText().toString());
        row.findViewById(R.id.layout).performClick();
        Activity detail = AppTestSupport.start(shadowOf(news).getNextStartedActivity()).get();
        assertEquals(first.get("title").getAsString(), text(detail, R.id.tv_title));
        assertEquals(first.get("author").getAsString(), text(detail, R.id.tv_user));
        // The detail screen shows only the first ten characters of newsTime.
        assertEquals(first.get("newsTime").getAsString().substring(0, 10), text(detail, R.id.tv_time));
        WebView web = (WebView) detail.findViewById(R.id.web_view);
        // The shadow keeps the data from the last loadDataWithBaseURL call, which must be the
        // article's composingContent unchanged.
        assertEquals(first.get("composingContent").getAsString(), shadowOf(web).getLastLoadDataWithBaseURL().data);

        // the home tab's view made again lists each news item once
        int shown = home.getAdapter().getCount();
        // Detaching and reattaching the main_tab0 fragment rebuilds its view. The count must not
        // change, so rebuilding does not append the news a second time.
        FragmentManager tabs = ((FragmentActivity) main).getSupportFragmentManager();
        Fragment tab = tabs.findFragmentByTag("main_tab0");
        tabs.beginTransaction().detach(tab).commitNow();
        tabs.beginTransaction().attach(tab).commitNow();
        AppTestSupport.settle(1000);
        assertEquals(shown, ((ListView) main.findViewById(R.id.list_view)).getAdapter().getCount());
    }

    /** Tiles open their screens; "+" adds tiles, edit mode deletes and drags; kept per user across a restart. */
    @Test
    public void functionGrid() throws Exception {
        MainDrawerActivity main = (MainDrawerActivity) AppTestSupport.signIn();
        main.findViewById(R.id.rb_tab_function).performClick();
        RecyclerView grid = grid(main);
        // The default tiles, in order.
        assertEquals("[系统消息, 班级动态, 通知]", tiles(grid));
        tap(grid, 0);
        assertEquals(SystemMsgNewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(grid, 1);
        assertEquals(ClassPostActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(grid, 2);
        assertEquals(AnnouncementListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // "+" opens the list of tiles that can be added; pick 题库 and 网络教研, then 完成
        main.findViewById(R.id.iv_title_bar_right).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AddFunctionsActivity.class.getName(), intent.getComponent().getClassName());
        Activity add = AppTestSupport.start(intent).get();
        RecyclerView addList = (RecyclerView) add.findViewById(R.id.clv_add_functions);
        // Flushes pending work and lays out the list so its rows exist as children.
        layout(addList);
        assertEquals("[招生, 题库, 网络教研, 申请审核]", tiles(addList));
        // Indexes 1 and 2 of the addable list are 题库 and 网络教研.
        tap(addList, 1);
        tap(addList, 2);
        add.findViewById(R.id.ly_title_bar_right).performClick();
        assertTrue(add.isFinishing());
        layout(grid);
        // Added tiles go to the end of the grid, after the defaults.
        assertEquals("[系统消息, 班级动态, 通知, 题库, 网络教研]", tiles(grid));
        // Index 3 is 题库, which opens nothing and only shows the toast.
        tap(grid, 3);
        assertEquals("功能正在建设中\n敬请期待...", ShadowToast.getTextOfLatestToast());

        // 编辑: only added tiles can be deleted; drag 题库 to the front, delete 网络教研
        main.findViewById(R.id.ly_title_bar_right).performClick();
        assertEquals("完成", ((TextView) main.findViewById(R.id.tv_title_bar_right)).getText().toString());
        layout(grid);
        // Default tiles hide their delete icon in edit mode; only added tiles show one.
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
        // Dragging index 3 (题库) onto index 0 moves it to the front and shifts the default tiles
        // right by one.
        drag(grid, 3, 0);
        assertEquals("[题库, 系统消息, 班级动态, 通知, 网络教研]", tiles(grid));
        // After the drag, 网络教研 sits at index 4, and its delete icon removes it.
        grid.getChildAt(4).findViewById(R.id.iv_delete).performClick();
        assertEquals("[题库, 系统消息, 班级动态, 通知]", tiles(grid));
        Thread.sleep(300); // the delete saves off the main thread
        main.findViewById(R.id.ly_title_bar_right).performClick();

        // restart: the grid and the list of addable tiles are this user's saved ones
        MainDrawerActivity again = Robolectric.buildActivity(MainDrawerActivity.class).setup().get();
        again.findViewById(R.id.rb_tab_function).performClick();
        assertEquals("[题库, 系统消息, 班级动态, 通知]", tiles(grid(again)));
        again.findViewById(R.id.iv_title_bar_right).performClick();
        add = AppTestSupport.start(shadowOf(again).getNextStartedActivity()).get();
        addList = (RecyclerView) add.findViewById(R.id.clv_add_functions);
        layout(addList);
        // 题库 is still on the grid, so it is gone from this list. The deleted 网络教研 is addable again
        // and now appears after 申请审核.
        assertEquals("[招生, 申请审核, 网络教研]", tiles(addList));
    }

    private void assertOpens(Activity activity, int id, Class<?> target) {
        activity.findViewById(id).performClick();
        // If the click started nothing, this is null and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
    }

    private static RecyclerView grid(Activity activity) throws Exception {
        // Gives the function tab's content time to load before the grid is looked up and laid out.
        AppTestSupport.settle(100);
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_main);
        layout(grid);
        return grid;
    }

    private static void layout(View view) {
        // Runs queued main-looper work first so adapter changes are applied before the layout
        // pass.
        shadowOf(getMainLooper()).idle();
        AppTestSupport.layout(view);
    }

    /** The tiles' labels, in order. */
    private static String tiles(RecyclerView rv) {
        layout(rv);
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Grid tiles keep their label in R.id.text and addable-list rows in R.id.tv_title, so
            // the id is chosen by which list is passed.
            TextView t = (TextView) rv.getChildAt(i).findViewById(rv.getId() == R.id.rv_main ? R.id.text : R.id.tv_title);
            out.append(i > 0 ? ", " : "").append(t.getText());
        }
        return out.append(']').toString();
    }

    /** A finger tap in the middle of the given child. */
    private static void tap(RecyclerView rv, int index) {
        layout(rv);
        tapRow(rv, rv.getChildAt(index));
        // Idles afterwards so the click queued by the touch sequence is carried out before the
        // caller checks for a started activity.
        shadowOf(getMainLooper()).idle();
    }

    /** A long press on one child, moved just past another, then released. */
    private static void drag(RecyclerView rv, int from, int to) {
        View a = rv.getChildAt(from), b = rv.getChildAt(to);
        // The start point is the centre of the dragged child.
        float x = a.getLeft() + a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f;
        // The target is just past b's centre, away from a. Example: a.left 300, b.left 0, width
        // 120 gives signum -1 and tx = 60 − 65 = −5. When both lefts are equal, signum is 0 and tx
        // is b's centre.
        float tx = b.getLeft() + b.getWidth() / 2f + Math.signum(b.getLeft() - a.getLeft()) * (b.getWidth() / 2f + 5);
        float ty = b.getTop() + b.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding 800 ms without moving lets the long-press timeout fire, which starts the drag.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(800));
        // Twenty moves: the first ten step linearly to the target, and the last ten hold it so the
        // item swap can settle. The list is laid out after each move.
        for (int i = 1; i <= 20; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (tx - x) * Math.min(i, 10) / 10, y + (ty - y) * Math.min(i, 10) / 10, 0));
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            layout(rv);
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, tx, ty, 0));
        // The long idle after release lets the drop animation and the move handling finish before
        // tiles are read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
    }
}
