package com.daldeto.digitalcampus.parents.jobs;

import android.app.Activity;
import android.view.View;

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
public class NoticeJobsTest {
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
    public void explore() throws Exception {
        Activity main = AppTestSupport.signIn();
        System.out.println(AppTestSupport.describe(main));
        main.findViewById(R.id.iv_right).performClick();
        Activity list = AppTestSupport.start(shadowOf(main).getNextStartedActivity()).get();
        AppTestSupport.settle(800);
        View root = list.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        System.out.println(AppTestSupport.describe(list));
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) list.findViewById(R.id.rlv_systemMsg);
        for (View v = rv; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) System.out.println(v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight()+" vis="+v.getVisibility());
        System.out.println("count=" + rv.getAdapter().getItemCount() + " children=" + rv.getChildCount() + " h=" + rv.getHeight() + "/" + rv.getWidth() + " vis=" + rv.getVisibility() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
