package com.daldeto.digitalcampus.parents.jobs;

import android.app.Activity;
import android.widget.ExpandableListView;
import android.widget.RadioButton;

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
public class ContactJobsTest {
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
        ((RadioButton) main.findViewById(R.id.rb_tab_mail)).performClick();
        AppTestSupport.settle(800);
        ExpandableListView elv = (ExpandableListView) main.findViewById(R.id.groups);
        for (int i = 0; i < elv.getExpandableListAdapter().getGroupCount(); i++) elv.expandGroup(i);
        AppTestSupport.settle(300);
        System.out.println(show(main));
        System.out.println("groups=" + elv.getExpandableListAdapter().getGroupCount() + " h=" + elv.getHeight() + " cc=" + elv.getChildCount() + " vis=" + elv.isShown());
        for (android.view.View v = elv; v != null && v.getParent() instanceof android.view.View; v = (android.view.View) v.getParent())
            System.out.println(v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility());
        android.view.ViewGroup ll = (android.view.ViewGroup) main.findViewById(R.id.main_frame).getParent();
        for (int i = 0; i < ll.getChildCount(); i++) System.out.println("  " + ll.getChildAt(i).getClass().getSimpleName() + " h=" + ll.getChildAt(i).getHeight());
        main.findViewById(R.id.tv_friends_notice).performClick();
        Activity notice = AppTestSupport.start(AppTestSupport.waitForStarted(main)).get();
        AppTestSupport.settle(800);
        System.out.println(show(notice));
        System.out.println("notices=" + ((android.widget.ListView) notice.findViewById(R.id.message_list)).getAdapter().getCount());
        main.findViewById(R.id.tv_group_manage).performClick();
        Activity manage = AppTestSupport.start(AppTestSupport.waitForStarted(main)).get();
        AppTestSupport.settle(800);
        System.out.println(show(manage));
        System.out.println("manage=" + ((android.support.v7.widget.RecyclerView) manage.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    private static String show(Activity a) {
        android.view.View d = a.getWindow().getDecorView();
        d.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        return AppTestSupport.describe(a);
    }
}
