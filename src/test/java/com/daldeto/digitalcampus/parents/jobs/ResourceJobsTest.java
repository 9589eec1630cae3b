package com.daldeto.digitalcampus.parents.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.AppTestSupport;
import com.daldeto.digitalcampus.parents.R;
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
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.campus.CampusServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Parent school and learning resources (issue 19, JOBS.md §K). */
@RunWith(RobolectricTestRunner.class)
public class ResourceJobsTest {
    private CampusServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @org.junit.Ignore @Test
    public void homePagesBatchesAndOpensResourcesByType() throws Exception {
        Activity school = openSchool();
        assertTrue(AppTestSupport.describe(school).contains("期中考试安排"));
        school.findViewById(R.id.tv_latest_change_batch).performClick();
        waitForText(school, "家长会讲稿");
        assertEquals(TeachResourcesPlayerActivity.class.getName(), openFromGrid(school, R.id.gv_latest, 0).getComponent().getClassName());
        Intent file = openFromGrid(school, R.id.gv_latest, 1);
        assertEquals(ResourceFileDetailActivity.class.getName(), file.getComponent().getClassName());
        assertEquals("7012", file.getStringExtra("fileId"));
        assertEquals("分数的认识 课件.pdf", file.getStringExtra("title"));
        tapGrid(school, R.id.gv_latest, 2);
        AppTestSupport.settle(300);
        assertEquals("该文件不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(school).getNextStartedActivity());
        assertEquals(ResourceWorkDetailActivity.class.getName(), openFromGrid(school, R.id.gv_latest, 3).getComponent().getClassName());
        assertEquals(ResourceTeachPackageDetailActivity.class.getName(), openFromGrid(school, R.id.gv_teach, 0).getComponent().getClassName());
        assertEquals(ResourcePackageDetailActivity.class.getName(), openFromGrid(school, R.id.gv_teach, 1).getComponent().getClassName());
        school.findViewById(R.id.tv_teach_change_batch).performClick();
        waitForText(school, "分数的认识 练习题");
        assertEquals(ResourceQuestionDetailActivity.class.getName(), openFromGrid(school, R.id.gv_teach, 1).getComponent().getClassName());
        assertEquals(6, table("resOps").size());
    }

    @org.junit.Ignore @Test
    public void historyPageSwitchesEditMode() throws Exception {
        Activity school = openSchool();
        school.findViewById(R.id.ly_title_bar_right).performClick();
        Activity his = AppTestSupport.start(AppTestSupport.waitForStarted(school)).get();
        assertTrue(his instanceof ParentSchoolHisActivity);
        WebView web = findWeb(his);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("#/historical/records?os=ANDROID&userId=1001&token="));
        TextView right = (TextView) his.findViewById(R.id.tv_title_bar_right);
        his.findViewById(R.id.ly_title_bar_right).performClick();
        assertEquals("javascript:window.school.records.showEdit()", shadowOf(web).getLastLoadedUrl());
        assertEquals("取消", right.getText().toString());
        his.findViewById(R.id.ly_title_bar_right).performClick();
        assertEquals("编辑", right.getText().toString());
    }

    @Test
    public void searchKeepsHistoryIgnoresRepeatsAndClearsOnConfirm() throws Exception {
        Activity school = openSchool();
        school.findViewById(R.id.clear_edit_text).performClick();
        Intent open = AppTestSupport.waitForStarted(school);
        ActivityController<Activity> controller = AppTestSupport.start(open);
        final Activity search = controller.get();
        assertTrue(search instanceof ParentSchoolSearchActivity);
        final RecyclerView rv = (RecyclerView) search.findViewById(R.id.rv);
        searchFor(search, "   ");
        searchFor(search, "古诗");
        waitForText(search, "古诗朗读 示范视频");
        int shown = rv.getAdapter().getItemCount();
        searchFor(search, "古诗");
        AppTestSupport.settle(500);
        assertEquals(shown, rv.getAdapter().getItemCount());
        tapRow(rv, 0);
        Intent pkg = AppTestSupport.waitForStarted(search);
        assertEquals(ResourceTeachPackageDetailActivity.class.getName(), pkg.getComponent().getClassName());
        assertEquals("8505", pkg.getStringExtra("resId"));
        controller.pause().stop().destroy();

        Activity again = AppTestSupport.start(open).get();
        assertTrue(AppTestSupport.describe(again).contains("text: 古诗"));
        again.findViewById(R.id.iv_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertTrue(!AppTestSupport.describe(again).contains("text: 古诗"));
    }

    // ---- helpers ----

    /** Signs in and opens the parent school home from the drawer. */
    private Activity openSchool() throws Exception {
        Activity main = AppTestSupport.signIn();
        ListView drawer = (ListView) main.findViewById(R.id.lv_drawer);
        drawer.performItemClick(null, 4, 4);
        Activity school = AppTestSupport.start(AppTestSupport.waitForStarted(main)).get();
        assertTrue(school instanceof ParentSchoolNewActivity);
        AppTestSupport.settle(300);
        return school;
    }

    private static void tapGrid(Activity school, int gridId, int position) {
        GridView grid = (GridView) school.findViewById(gridId);
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.layout_item).performClick();
    }

    private static Intent openFromGrid(Activity school, int gridId, int position) throws Exception {
        tapGrid(school, gridId, position);
        return AppTestSupport.waitForStarted(school);
    }

    private static void waitForText(final Activity activity, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppTestSupport.describe(activity).contains(text);
            }
        });
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        AppTestSupport.waitFor(condition);
    }

    private static void searchFor(Activity search, String key) {
        EditText field = (EditText) search.findViewById(R.id.clear_edit_text);
        field.setText(key);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** A finger tap on a row of a RecyclerView (its listeners read touches). */
    private static void tapRow(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        View row = rv.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static WebView findWeb(Activity activity) {
        return findWeb(activity.getWindow().getDecorView());
    }

    private static WebView findWeb(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWeb(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** A table of the stand-in server's state. */
    @SuppressWarnings("unchecked")
    private List<JsonObject> table(String name) throws Exception {
        Field db = CampusServer.class.getDeclaredField("db");
        db.setAccessible(true);
        Object store = db.get(server);
        Method t = store.getClass().getDeclaredMethod("t", String.class);
        t.setAccessible(true);
        return (List<JsonObject>) t.invoke(store, name);
    }
}
