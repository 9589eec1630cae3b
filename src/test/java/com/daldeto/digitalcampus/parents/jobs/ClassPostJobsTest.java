package com.daldeto.digitalcampus.parents.jobs;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.AppTestSupport;
import com.daldeto.digitalcampus.parents.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.campus.CampusServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassPostJobsTest {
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
    public void browse() throws Exception {
        Activity posts = openClassPosts();
        ListView lv = (ListView) posts.findViewById(R.id.lmlv_post);
        layout(lv);
        System.out.println(lv.getAdapter().getCount());
        System.out.println(AppTestSupport.describe(posts));
    }

    /** Signs in, opens the functions tab and taps its 班级动态 tile. */
    private Activity openClassPosts() throws Exception {
        Activity main = AppTestSupport.signIn();
        main.findViewById(R.id.rb_tab_function).performClick();
        AppTestSupport.settle(200);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_main);
        layout(grid);
        View tile = find(grid, "班级动态");
        int[] at = new int[2];
        tile.getLocationInWindow(at);
        int[] g = new int[2];
        grid.getLocationInWindow(g);
        float x = at[0] - g[0] + tile.getWidth() / 2f, y = at[1] - g[1] + tile.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Activity posts = AppTestSupport.start(AppTestSupport.waitForStarted(main)).get();
        AppTestSupport.settle(300);
        return posts;
    }

    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** The child of the group that shows the text somewhere inside it. */
    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (contains(group.getChildAt(i), text)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static boolean contains(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
