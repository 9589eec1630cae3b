/*
 * Covers school notices, their attachments and receipts, the system-message inbox and its search
 * screen, against a fresh stub server per test. Tests open screens from the bell icon or through
 * tapTile on the function grid. They wait through rows until a list's adapter holds an expected
 * count, footer row included, then lay out the window so children can be found by their text.
 * Server effects are checked on deliveries records, keyed by message and user, through delivery,
 * waitState, b and s, so every tap is confirmed to have reached the server. Search and filter
 * steps know a request has finished when a new loading dialog appears and is then dismissed.
 */
package com.daldeto.digitalcampus.parents.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.AppTestSupport;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.activity.AnnouncementDetailActivity;
import com.daldeto.digitalcampus.parents.code.activity.AnnouncementListActivity;
import com.daldeto.digitalcampus.parents.code.activity.ReplyStationActivity;
import com.daldeto.digitalcampus.parents.code.activity.SystemMsgDetailActivity;
import com.daldeto.digitalcampus.parents.code.activity.SystemMsgNewActivity;
import com.daldeto.digitalcampus.parents.code.activity.SystemMsgSearchActivity;
import com.daldeto.digitalcampus.parents.code.utils.ImageUtils;
import com.daldeto.digitalcampus.parents.code.widget.TitleHeaderBar;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stubs.campus.CampusServer;

import static android.os.Looper.getMainLooper;
import static com.daldeto.digitalcampus.parents.AppTestSupport.find;
import static com.daldeto.digitalcampus.parents.AppTestSupport.tapRow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** School notices, attachments and receipts, the system-message inbox and its search. */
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

    /** The bell and the 通知 tile open the list; unread dots, swipe delete, mark all read. */
    @Test
    public void noticeList() throws Exception {
        Activity main = AppTestSupport.signIn();
        main.findViewById(R.id.iv_right).performClick();
        ActivityController<Activity> screen = AppTestSupport.start(AppTestSupport.waitForStarted(main));
        Activity list = screen.get();
        // Five items: four notices plus the footer row.
        RecyclerView rv = rows(list, 5);
        // the last notice (above the footer) is read, then the list shrinks before the screen comes back
        rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.content).performClick();
        AppTestSupport.waitForStarted(list);
        // iv_mark is the unread dot, shown only for unread notices. iv_file marks a notice that
        // has an attachment.
        assertEquals(View.VISIBLE, find(rv, "家长会通知").findViewById(R.id.iv_mark).getVisibility());
        assertEquals(View.GONE, find(rv, "期中考试安排").findViewById(R.id.iv_mark).getVisibility());
        assertEquals(View.VISIBLE, find(rv, "期中考试安排").findViewById(R.id.iv_file).getVisibility());

        // The swipe-menu delete button, which sets deleted on the server. The list then holds
        // three notices plus the footer.
        find(rv, "春游活动安排").findViewById(R.id.delete).performClick();
        waitState("8002", "deleted");
        rows(list, 4);
        assertFalse(texts(rv).contains("春游"));
        // Pausing and resuming the list stands for coming back to it after the detail screen.
        screen.pause().resume();

        ((ViewGroup) list.findViewById(R.id.title_head_bar)).findViewById(R.id.ly_title_bar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        waitState("8004", "readit");
        // the list reloads: the notice now shows as read
        AppTestSupport.waitFor(() -> {
            layout(list);
            for (int i = 0; i < rv.getChildCount(); i++) {
                View r = rv.getChildAt(i);
                if (texts(r).contains("家长会通知") && r.findViewById(R.id.iv_mark).getVisibility() == View.GONE) {
                    return true;
                }
            }
            return false;
        });

        // The 通知 tile opens the same list screen.
        assertEquals(AnnouncementListActivity.class.getName(), tapTile(main, "通知").getComponent().getClassName());
    }

    /** Scrolling to the end loads the next page, and nothing past the last; a refresh replaces page 1. */
    @Test
    public void noticeListPages() throws Exception {
        // Adds eight copies of message 1 with ids 8900 to 8907, each delivered to user 1001.
        // Together with the four seeded notices that makes twelve.
        for (int i = 0; i < 8; i++) {
            JsonObject m = server.table("messages").get(1).deepCopy();
            m.addProperty("id", "890" + i);
            server.table("messages").add(m);
            JsonObject delivery = new JsonObject();
            delivery.addProperty("messageId", "890" + i);
            delivery.addProperty("userId", "1001");
            server.table("deliveries").add(delivery);
        }
        Activity main = AppTestSupport.signIn();
        main.findViewById(R.id.iv_right).performClick();
        Activity list = AppTestSupport.start(AppTestSupport.waitForStarted(main)).get();
        // 11 items: a first page of ten notices plus the footer. Each scroll below ends at 13, all
        // twelve plus the footer, so the second scroll loads nothing more.
        RecyclerView rv = rows(list, 11);
        for (int expected : new int[] {13, 13}) {
            // A 260-pixel-high window keeps the list shorter than its content, so scrollBy reaches
            // the end and asks for the next page.
            AppTestSupport.layout(list.getWindow().getDecorView(), 480, 260);
            rv.scrollBy(0, 5000);
            AppTestSupport.settle(1000);
            assertEquals(expected, rv.getAdapter().getItemCount());
        }
        ((AnnouncementListActivity) list).onRefresh();
        rows(list, 11);
        AppTestSupport.settle(1000);
        assertEquals(11, rv.getAdapter().getItemCount());
    }

    /** A notice is read on opening; its attachment downloads and opens; the receipt reaches the server. */
    @Test
    public void noticeDetailAttachmentAndReceipt() throws Exception {
        Activity detail = openNotice("家长会通知");
        AppTestSupport.waitForText(detail, "本周五下午3点");
        // Opening the detail alone sets readit on the server.
        assertTrue(b(delivery("8004", "1001"), "readit"));

        ListView files = (ListView) detail.findViewById(R.id.listview_file);
        View file = files.getAdapter().getView(0, null, files);
        assertTrue(texts(file).contains("课程表.doc"));
        // Waits on the started activity because the viewer opens only after the attachment has
        // downloaded.
        file.findViewById(R.id.layout).performClick();
        Intent view = AppTestSupport.waitFor(() -> shadowOf(detail).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/msword", view.getType());
        // 7016 is the attachment's blob id on the stub server. The saved copy must match it byte
        // for byte.
        assertArrayEquals(server.blob("7016"), Files.readAllBytes(new File(ImageUtils.downPathRootDir, "download/课程表.doc").toPath()));

        assertTrue(detail.findViewById(R.id.et_add).isShown() && detail.findViewById(R.id.tv_reply).isShown());
        detail.findViewById(R.id.btn_submit).performClick();
        // An empty receipt is rejected with a toast before anything is sent.
        assertEquals("请输入回执信息", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_add)).setText("准时参加");
        detail.findViewById(R.id.btn_submit).performClick();
        AppTestSupport.waitForText(detail, "回执：准时参加");
        // s returns "" for a missing field, so this also fails when no receipt was stored.
        assertEquals("准时参加", s(delivery("8004", "1001"), "receiptContent"));
        AppTestSupport.waitFor(() -> detail.findViewById(R.id.tv_reason).isShown());
        // Once receipted, the input and submit button are hidden and tv_reason is shown instead.
        assertFalse(detail.findViewById(R.id.et_add).isShown() || detail.findViewById(R.id.btn_submit).isShown());

        detail.findViewById(R.id.tv_reply).performClick();
        Intent station = AppTestSupport.waitForStarted(detail);
        assertEquals(ReplyStationActivity.class.getName(), station.getComponent().getClassName());
        // The receipt screen is opened for this notice's id.
        assertEquals("8004", station.getStringExtra("msgId"));
    }

    /** A notice that needs no receipt shows no receipt form. */
    @Test
    public void noticeWithoutReceiptShowsNoReceiptForm() throws Exception {
        Activity plain = openNotice("春游活动安排");
        AppTestSupport.waitForText(plain, "早上7:50");
        String shown = AppTestSupport.describe(plain);
        // The describe dump is passed as the failure message so a failing run shows what the
        // screen held.
        assertFalse(shown, shown.contains("提交") || shown.contains("回执") || plain.findViewById(R.id.et_add).isShown());
    }

    /** Both receipt tabs, their empty states, and no loading dialog left over. */
    @Test
    public void receiptStation() throws Exception {
        Activity detail = openNotice("家长会通知");
        AppTestSupport.waitFor(() -> detail.findViewById(R.id.tv_reply).isShown());
        detail.findViewById(R.id.tv_reply).performClick();
        Activity station = AppTestSupport.start(AppTestSupport.waitForStarted(detail)).get();
        // Nobody has receipted yet, so the receipted tab shows its empty view.
        AppTestSupport.waitFor(() -> station.findViewById(R.id.empty2).isShown());
        assertEquals("已回执人员为空", ((TextView) station.findViewById(R.id.empty2)).getText().toString());
        // The unreceipted list must reach three items, among them both parents.
        String unreplied = texts(rows(station, R.id.listview1, 3));
        assertTrue(unreplied, unreplied.contains("张三") && unreplied.contains("李四"));
        // The loading dialog shown while the lists loaded must be dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // both parents have receipted (one of them elsewhere): the tabs swap
        for (String u : new String[]{"1001", "1002"}) {
            // Changes the server records directly, as if both receipts had been sent from
            // elsewhere.
            delivery("8004", u).addProperty("receipted", true);
        }
        detail.findViewById(R.id.tv_reply).performClick();
        Activity again = AppTestSupport.start(AppTestSupport.waitForStarted(detail)).get();
        // Now the unreceipted tab is the empty one, and rb2 switches to the receipted list.
        AppTestSupport.waitFor(() -> again.findViewById(R.id.empty1).isShown());
        assertEquals("未回执人员为空", ((TextView) again.findViewById(R.id.empty1)).getText().toString());
        again.findViewById(R.id.rb2).performClick();
        String replied = texts(rows(again, R.id.listview2, 3));
        assertTrue(replied, replied.contains("张三") && replied.contains("李四"));
    }

    /** The 系统消息 tile; star, unstar, swipe delete, keyword search, edit mode and batch delete. */
    @Test
    public void systemMessageInbox() throws Exception {
        Activity main = AppTestSupport.signIn();
        Activity inbox = AppTestSupport.start(tapTile(main, "系统消息")).get();
        assertTrue(inbox instanceof SystemMsgNewActivity);
        RecyclerView rv = rows(inbox, 4);

        // Starring sets starFlag. After the list reloads, the row shows unStar in place of star.
        find(rv, "组织春游").findViewById(R.id.star).performClick();
        waitState("8002", "starFlag");
        AppTestSupport.waitFor(() -> find(rows(inbox, 4), "组织春游").findViewById(R.id.unStar).isShown());
        find(rv, "组织春游").findViewById(R.id.unStar).performClick();
        // Unstarring clears the flag; b reads a missing flag as false as well.
        AppTestSupport.waitFor(() -> !b(delivery("8002", "1001"), "starFlag"));
        AppTestSupport.waitFor(() -> find(rows(inbox, 4), "组织春游").findViewById(R.id.star).isShown());

        // Swipe delete of message 8001 leaves three items in the inbox.
        find(rv, "期中考试定于").findViewById(R.id.delete).performClick();
        waitState("8001", "deleted");
        rows(inbox, 3);

        EditText box = (EditText) inbox.findViewById(R.id.clear_edit_text);
        box.setText("春游");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword 春游 narrows the list, which must include the matching message.
        assertTrue(texts(rows(inbox, 2)).contains("组织春游"));
        Dialog last = ShadowDialog.getLatestDialog();
        // Searching the same keyword again opens no new loading dialog, so no second request is
        // made.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertSame(last, ShadowDialog.getLatestDialog());

        ((TitleHeaderBar) inbox.findViewById(R.id.headerTitle)).getRightTextView().performClick();
        assertTrue(AppTestSupport.describe(inbox).contains("取消"));
        // back leaves edit mode and keeps the screen
        inbox.onBackPressed();
        assertFalse(inbox.isFinishing());
        assertEquals(View.GONE, inbox.findViewById(R.id.view_edit).getVisibility());
        ((TitleHeaderBar) inbox.findViewById(R.id.headerTitle)).getRightTextView().performClick();
        // The batch delete button lives inside view_edit, apart from the per-row swipe delete
        // buttons.
        View batchDelete = inbox.findViewById(R.id.view_edit).findViewById(R.id.delete);
        batchDelete.performClick();
        assertEquals("请先选择删除的数据", ShadowToast.getTextOfLatestToast());
        // The list is still filtered by 春游, so select-all covers only those rows. 8002 is deleted
        // while 8004, outside the filter, is not.
        inbox.findViewById(R.id.iv_allCheck).performClick();
        batchDelete.performClick();
        waitState("8002", "deleted");
        assertFalse(b(delivery("8004", "1001"), "deleted"));

        inbox.findViewById(R.id.search).performClick();
        assertEquals(SystemMsgSearchActivity.class.getName(), AppTestSupport.waitForStarted(inbox).getComponent().getClassName());
    }

    /** After a batch delete the list reloads from page 1, each remaining message once. */
    @Test
    public void systemMessageBatchDeleteReloads() throws Exception {
        Activity inbox = AppTestSupport.start(tapTile(AppTestSupport.signIn(), "系统消息")).get();
        RecyclerView rv = rows(inbox, 4);
        ((TitleHeaderBar) inbox.findViewById(R.id.headerTitle)).getRightTextView().performClick();
        // In edit mode, tapping a row's content selects it instead of opening the message.
        find(rv, "期中考试定于").findViewById(R.id.content).performClick();
        inbox.findViewById(R.id.view_edit).findViewById(R.id.delete).performClick();
        waitState("8001", "deleted");
        AppTestSupport.settle(1000);
        // After the reload, the adapter holds three items with no duplicate rows.
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    /** A system message opens with its sender and content, and is read on the server. */
    @Test
    public void systemMessageDetail() throws Exception {
        Activity main = AppTestSupport.signIn();
        Activity inbox = AppTestSupport.start(tapTile(main, "系统消息")).get();
        find(rows(inbox, 4), "组织春游").findViewById(R.id.content).performClick();
        Intent intent = AppTestSupport.waitForStarted(inbox);
        assertEquals(SystemMsgDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity detail = AppTestSupport.start(intent).get();
        String shown = AppTestSupport.describe(detail);
        assertTrue(shown, shown.contains("来自：周老师") && shown.contains("早上7:50在校门口集合"));
        // Opening the detail marks the message read on the server.
        waitState("8002", "readit");
    }

    /** Quick filters and keyword search; an empty result shows the empty view. */
    @Test
    public void systemMessageSearch() throws Exception {
        Activity main = AppTestSupport.signIn();
        main.findViewById(R.id.iv_right).performClick();
        Activity list = AppTestSupport.start(AppTestSupport.waitForStarted(main)).get();
        // The window must be laid out so the search bar has bounds for tapRow.
        layout(list);
        View bar = list.findViewById(R.id.search);
        tapRow((ViewGroup) bar.getParent(), bar);
        Activity search = AppTestSupport.start(AppTestSupport.waitForStarted(list)).get();
        EditText box = (EditText) search.findViewById(R.id.clear_edit_text);

        // Before any filter, the quick-filter panel is shown and the result list is hidden. The
        // first filter swaps the two.
        assertTrue(search.findViewById(R.id.not_read).isShown());
        assertFalse(search.findViewById(R.id.lmv_systemMsg).isShown());
        assertEquals("家长会通知 春游活动安排", filter(search, R.id.not_read));
        assertTrue(search.findViewById(R.id.lmv_systemMsg).isShown());
        assertFalse(search.findViewById(R.id.not_read).isShown());
        assertEquals("系统维护通知 期中考试安排", filter(search, R.id.read));
        assertEquals("系统维护通知", filter(search, R.id.star_marked));
        // The delete filter finds nothing, so the empty view is shown.
        assertEquals("", filter(search, R.id.delete));
        assertTrue(search.findViewById(R.id.empty).isShown());

        box.setText("家长会");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("家长会通知", results(search, 1));
        Dialog last = ShadowDialog.getLatestDialog();
        // Neither repeating the same keyword nor searching for a blank keyword opens a new loading
        // dialog.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        box.setText(" ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertSame(last, ShadowDialog.getLatestDialog());
        // The layout view is shown again after the blank search.
        assertTrue(search.findViewById(R.id.layout).isShown());
    }

    // --- steps ---

    /** Signs in, opens the notice list from the bell and the notice with the given subject. */
    private Activity openNotice(String subject) throws Exception {
        Activity main = AppTestSupport.signIn();
        main.findViewById(R.id.iv_right).performClick();
        Activity list = AppTestSupport.start(AppTestSupport.waitForStarted(main)).get();
        find(rows(list, 5), subject).findViewById(R.id.content).performClick();
        Intent intent = AppTestSupport.waitForStarted(list);
        assertEquals(AnnouncementDetailActivity.class.getName(), intent.getComponent().getClassName());
        return AppTestSupport.start(intent).get();
    }

    /** Clears the box, taps a quick filter of the search screen and returns the subjects found. */
    private static String filter(Activity search, int label) throws Exception {
        ((EditText) search.findViewById(R.id.clear_edit_text)).setText("");
        // Remembers the current dialog so the filter's own loading dialog can be told apart from
        // it.
        Dialog last = ShadowDialog.getLatestDialog();
        search.findViewById(label).performClick();
        // The filter has finished once a new dialog has appeared and been dismissed.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != last && !ShadowDialog.getLatestDialog().isShowing());
        return results(search, -1);
    }

    /** The subjects in the search result list (waiting for count rows unless count is -1). */
    private static String results(Activity search, int count) throws Exception {
        ListView lv = (ListView) search.findViewById(R.id.lmv_systemMsg);
        // A count of -1 means the number of results is unknown, so the wait is for the loading
        // dialog to close instead.
        AppTestSupport.waitFor(() -> count < 0 ? !ShadowDialog.getLatestDialog().isShowing() : lv.getAdapter().getCount() == count);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            String t = ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.title)).getText().toString();
            // Keeps the text before the full-width colon '：' in each title. A title without one
            // makes indexOf return -1, and substring then throws.
            out.append(i > 0 ? " " : "").append(t.substring(0, t.indexOf('：')));
        }
        return out.toString();
    }

    /** Opens the functions tab and taps the tile with the given label; returns the screen it starts. */
    private static Intent tapTile(Activity main, String label) throws Exception {
        main.findViewById(R.id.rb_tab_function).performClick();
        // Lets the function tab load, then lays it out so the tile can be found and tapped.
        AppTestSupport.settle(200);
        layout(main);
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.rv_main);
        tapRow(grid, find(grid, label));
        return AppTestSupport.waitForStarted(main);
    }

    // --- screen helpers ---

    private static void layout(Activity a) {
        // Two rounds of layout and idle, so views added or changed while the first round's queued
        // work ran are laid out as well.
        for (int i = 0; i < 2; i++) {
            AppTestSupport.layout(a.getWindow().getDecorView(), 480, 1600);
            shadowOf(getMainLooper()).idle();
        }
    }

    /** The screen's message list, laid out once it holds count rows (the footer included). */
    private static RecyclerView rows(Activity a, int count) throws Exception {
        return rows(a, R.id.rlv_systemMsg, count);
    }

    private static RecyclerView rows(Activity a, int id, int count) throws Exception {
        RecyclerView rv = (RecyclerView) a.findViewById(id);
        // Waits on the adapter's count, then lays out so the rows exist as children for find and
        // getChildAt.
        AppTestSupport.waitFor(() -> rv.getAdapter().getItemCount() == count);
        layout(a);
        return rv;
    }

    /**
     * Collects the text of every TextView beneath v, depth first, with each followed by "|".
     * Callers can then search one string for a row's content.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    // --- server state ---

    private JsonObject delivery(String msgId, String userId) {
        // The one deliveries record for this message and user.
        return AppTestSupport.record(server, "deliveries", "messageId", msgId, "userId", userId);
    }

    /** Waits until parent01's delivery of the message has the flag set. */
    private void waitState(String msgId, String flag) throws Exception {
        AppTestSupport.waitFor(() -> b(delivery(msgId, "1001"), flag));
    }

    private static boolean b(JsonObject o, String k) {
        // A missing flag counts as false, so a delivery that was never touched reads as unset.
        return o.has(k) && o.get(k).getAsBoolean();
    }

    private static String s(JsonObject o, String k) {
        // A missing field reads as "", which keeps equality checks from throwing.
        return o.has(k) ? o.get(k).getAsString() : "";
    }
}
