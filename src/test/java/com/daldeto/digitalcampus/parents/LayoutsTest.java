package com.daldeto.digitalcampus.parents;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.daldeto.digitalcampus.parents.code.activity.SystemMsgSearchActivity;
import com.daldeto.digitalcampus.parents.code.fragment.ResourcePackageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.campus.CampusServer;

import static com.daldeto.digitalcampus.parents.AppTestSupport.start;
import static com.daldeto.digitalcampus.parents.AppTestSupport.waitFor;
import static com.daldeto.digitalcampus.parents.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 23: the screens show the views inside the containers their code shows, and hide the rest. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    private CampusServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The receipt box and 提交 go once the notice is replied to, and a notice needing no receipt shows none. */
    @Test
    public void noticeReceiptFormFollowsTheNotice() throws Exception {
        Activity main = AppTestSupport.signIn();
        main.findViewById(R.id.iv_right).performClick();
        Activity list = start(waitForStarted(main)).get();
        Activity detail = openNotice(list, "家长会通知");
        waitFor(() -> detail.findViewById(R.id.btn_submit).isShown());
        assertTrue(detail.findViewById(R.id.et_add).isShown() && detail.findViewById(R.id.tv_reply).isShown());
        ((EditText) detail.findViewById(R.id.et_add)).setText("准时参加");
        detail.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> detail.findViewById(R.id.tv_reason).isShown());
        assertFalse(detail.findViewById(R.id.et_add).isShown() || detail.findViewById(R.id.btn_submit).isShown());

        Activity plain = openNotice(list, "春游活动安排");
        AppTestSupport.waitForText(plain, "早上7:50");
        String shown = AppTestSupport.describe(plain);
        assertFalse(shown, shown.contains("提交") || shown.contains("回执") || plain.findViewById(R.id.et_add).isShown());
    }

    /** A finger tap on the notices' search bar opens the search; its labels give way to the results. */
    @Test
    public void searchBarTapOpensSearchAndResultsReplaceLabels() throws Exception {
        Activity main = AppTestSupport.signIn();
        main.findViewById(R.id.iv_right).performClick();
        Activity list = start(waitForStarted(main)).get();
        View bar = list.findViewById(R.id.search);
        AppTestSupport.layout(list.getWindow().getDecorView(), 480, 1600);
        AppTestSupport.tapRow((ViewGroup) bar.getParent(), bar);
        Intent open = waitForStarted(list);
        assertEquals(SystemMsgSearchActivity.class.getName(), open.getComponent().getClassName());

        Activity search = start(open).get();
        assertTrue(search.findViewById(R.id.not_read).isShown());
        assertFalse(search.findViewById(R.id.lmv_systemMsg).isShown());
        search.findViewById(R.id.not_read).performClick();
        ListView results = (ListView) search.findViewById(R.id.lmv_systemMsg);
        waitFor(() -> results.getAdapter().getCount() == 2);
        assertTrue(results.isShown());
        assertFalse(search.findViewById(R.id.not_read).isShown());
    }

    /** A package shows no player, page or picture before an item is chosen; its forward box waits for 分享. */
    @Test
    public void resourcePackageHidesMediaAndForwardBox() throws Exception {
        Activity main = AppTestSupport.signIn();
        ((ListView) main.findViewById(R.id.lv_drawer)).performItemClick(null, 4, 4);
        Activity school = start(waitForStarted(main)).get();
        AppTestSupport.settle(300);
        GridView grid = (GridView) school.findViewById(R.id.gv_teach);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.layout_item).performClick();
        FragmentActivity pkg = (FragmentActivity) start(waitForStarted(school)).get();
        View intro = waitFor(() -> {
            for (Fragment f : pkg.getSupportFragmentManager().getFragments())
                if (f instanceof ResourcePackageFragment && f.getView() != null) return f.getView();
            return null;
        });
        View pager = pkg.findViewById(R.id.viewpager);
        for (int id : new int[]{R.id.view_frame, R.id.web, R.id.iv})
            assertEquals(View.GONE, find(pkg.getWindow().getDecorView(), id, pager).getVisibility());
        assertFalse(intro.findViewById(R.id.et_transfer).isShown() || intro.findViewById(R.id.tv_send).isShown());
        intro.findViewById(R.id.tv_share).performClick();
        assertTrue(intro.findViewById(R.id.et_transfer).isShown() && intro.findViewById(R.id.tv_send).isShown());
    }

    /** 我的: the profile (avatar, name, phone) comes first and 退出登录 last. */
    @Test
    public void mineShowsProfileFirstAndSignOutLast() throws Exception {
        Activity main = AppTestSupport.mine();
        AppTestSupport.layout(main.getWindow().getDecorView(), 480, 4000);
        int info = main.findViewById(R.id.layout_info).getTop(), exit = main.findViewById(R.id.layout_exit).getTop();
        for (int id : new int[]{R.id.layout_bind, R.id.layout_modify_psd, R.id.layout_about_us, R.id.layout_collection})
            assertTrue(info < main.findViewById(id).getTop() && main.findViewById(id).getTop() < exit);
        assertTrue(main.findViewById(R.id.tv_name).isShown() && main.findViewById(R.id.tv_pone).isShown());
    }

    /** Binding: each field takes what its hint asks for, and the server binds that child. */
    @Test
    public void bindFieldsTakeWhatTheirHintsAsk() throws Exception {
        Activity bind = AppTestSupport.signIn("parent04", "123456");
        field(bind, "学籍号").setText("20190005");
        field(bind, "身份证号").setText("S20190005");
        bind.findViewById(R.id.btn_save).performClick();
        waitFor(bind::isFinishing);
        assertEquals("3005", AppTestSupport.binding(server, "1004", "3005").get("studentId").getAsString());
    }

    // --- steps ---

    private static Activity openNotice(Activity list, String subject) throws Exception {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rlv_systemMsg);
        waitFor(() -> rv.getAdapter().getItemCount() > 1);
        AppTestSupport.layout(list.getWindow().getDecorView(), 480, 1600);
        AppTestSupport.find(rv, subject).findViewById(R.id.content).performClick();
        return start(waitForStarted(list)).get();
    }

    /** The view with the id in the tree, outside the skipped subtree (a pager whose pages repeat ids). */
    private static View find(View v, int id, View skip) {
        if (v == skip) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id, skip);
                if (f != null) return f;
            }
        return null;
    }

    private static EditText field(Activity a, String hint) {
        for (int id : new int[]{R.id.et_card, R.id.et_id}) {
            EditText f = (EditText) a.findViewById(id);
            if (String.valueOf(f.getHint()).contains(hint)) return f;
        }
        throw new AssertionError("no field asking for " + hint);
    }
}
