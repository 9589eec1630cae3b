/*
 * Robolectric tests that drive the parent app's personal-post screens through their views, then
 * check what the campus server recorded. Each test starts its own CampusServer in setUp and stops
 * it in tearDown, so no server outlives a test. Most tests reach the feed through drawer, which
 * signs in, taps a drawer row and starts the activity that tap launched. Later screens open the
 * same way, from the Intent the previous screen started. Rows are found by their bound text
 * through post and hasText, and server effects are checked through find, which looks up a table
 * record by field values.
 */
package com.daldeto.digitalcampus.parents.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.AppTestSupport;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.activity.PersonalPostInfoActivity;
import com.daldeto.digitalcampus.parents.code.activity.RecorderActivity;
import com.daldeto.digitalcampus.parents.code.widget.EmojiInputEditText;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;

import stubs.campus.CampusServer;

import static com.daldeto.digitalcampus.parents.AppTestSupport.signIn;
import static com.daldeto.digitalcampus.parents.AppTestSupport.start;
import static com.daldeto.digitalcampus.parents.AppTestSupport.waitFor;
import static com.daldeto.digitalcampus.parents.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal-post feed, a post's detail, publishing, follows and my collection. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPostJobsTest {
    /**
     * Created anew before each test and stopped after it; find reads its tables, and the video
     * test reads the blob stored under a file id.
     */
    private CampusServer server;

    @Before
    public void setUp() throws Exception {
        server = com.daldeto.digitalcampus.parents.AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Like, follow, collect, forward, delete an own post, open a post and reply to a comment on it. */
    @Test
    public void feedRowActions() throws Exception {
        Activity feed = drawer(3);
        final ListView lv = (ListView) feed.findViewById(R.id.lmlv_post);
        // Rows are built on demand from the adapter, so the test first waits until the feed shows
        // the parent's own post, meaning the first page is bound before any row is tapped.
        waitFor(() -> post(lv, "周末陪孩子") != null);
        // Liking the class photo post must create a likes record that links the signed-in parent
        // 1001 to post 5002.
        post(lv, "班级合影").findViewById(R.id.prase_view).performClick();
        waitFor(() -> find("likes", "userId", "1001", "wbId", "5002") != null);
        // This post's author is not followed yet, so the row starts with the follow label; tapping
        // the attention area must flip the label and add a follows record for author 1002.
        View li = post(lv, "古诗朗读");
        assertEquals("关注", text(li, R.id.tv_attention));
        li.findViewById(R.id.ll_attention).performClick();
        // The row is fetched again inside the condition because li was bound before the change and
        // is not a view the list redraws.
        waitFor(() -> "已关注".equals(text(post(lv, "古诗朗读"), R.id.tv_attention)));
        assertTrue(find("follows", "userId", "1001", "focusId", "1002") != null);
        post(lv, "古诗朗读").findViewById(R.id.iv_collection).performClick();
        waitFor(() -> find("collections", "userId", "1001", "dynamicId", "5003") != null);

        // Forwarding from the feed opens an input on the feed itself. The new post's text is the
        // typed comment, then //@ with the original author and content, and post finds it by that
        // prefix.
        post(lv, "班级合影").findViewById(R.id.share_view).performClick();
        ((EditText) feed.findViewById(R.id.et_transfer)).setText("转发一下");
        feed.findViewById(R.id.tv_send).performClick();
        waitFor(() -> post(lv, "转发一下//@陈老师: 班级合影留念。") != null);

        // Deleting the own post first asks in a dialog; only the positive button should remove
        // record 5001 from the weibos table.
        post(lv, "周末陪孩子").findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        waitFor(() -> find("weibos", "id", "5001") == null);

        // Tapping a row's body starts the detail activity and passes the post id in the dyId
        // extra, here 5002.
        post(lv, "班级合影").findViewById(R.id.layout_item).performClick();
        Intent open = waitForStarted(feed);
        assertEquals(PersonalPostInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("5002", open.getStringExtra("dyId"));

        // 陈老师's comment answers 张三; a reply to it goes to 陈老师, by id
        Activity info = start(open).get();
        final ListView comments = (ListView) info.findViewById(R.id.loadMore);
        // The detail's comment list must hold two comments. Their order is not assumed, so the row
        // that shows the reply text is picked by content.
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 2);
        int row = hasText(comments.getAdapter().getView(0, null, comments), "谢谢！") ? 0 : 1;
        // The click goes through the ListView rather than the row view, so the item-click handler
        // runs; that handler sets the reply target, and the hint names the person who will get the
        // reply.
        comments.performItemClick(comments.getAdapter().getView(row, null, comments), row, 0);
        EmojiInputEditText input = (EmojiInputEditText) info.findViewById(R.id.et_emoji);
        assertEquals("回复陈老师", input.etContent.getHint().toString());
        input.etContent.setText("不客气");
        input.btnSend.performClick();
        // waitFor hands back the found record, so plId can be read from it directly; the reply
        // must carry the commenter's id 2001, not a name.
        assertEquals("2001", waitFor(() -> find("weiboComments", "wbId", "5002", "content", "不客气")).get("plId").getAsString());
    }

    /** Like, collect, comment and forward from a post's page, with the empty comment and forward checks. */
    @Test
    public void readPostCommentForward() throws Exception {
        Activity feed = drawer(3);
        final ListView lv = (ListView) feed.findViewById(R.id.lmlv_post);
        waitFor(() -> post(lv, "古诗朗读") != null);
        post(lv, "古诗朗读").findViewById(R.id.layout_item).performClick();
        Activity info = start(waitForStarted(feed)).get();
        info.findViewById(R.id.prase_view).performClick();
        waitFor(() -> find("likes", "userId", "1001", "wbId", "5003") == null);
        info.findViewById(R.id.iv_collection).performClick();
        waitFor(() -> find("collections", "userId", "1001", "dynamicId", "5003") != null);

        // Sending with an empty box must be refused with a toast; the same button then posts the
        // typed comment as a weiboComments record on 5003.
        info.findViewById(R.id.btn_send_msg).performClick();
        assertEquals("还未输入评论！！！", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.et_send_msg)).setText("读得真好");
        info.findViewById(R.id.btn_send_msg).performClick();
        waitFor(() -> find("weiboComments", "wbId", "5003", "content", "读得真好") != null);

        // The forward dialog refuses empty text the same way; once text is given, sending finishes
        // the detail activity.
        info.findViewById(R.id.share_view).performClick();
        info.findViewById(R.id.tv_send).performClick();
        assertEquals("请输入转发内容", ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.et_transfer)).setText("推荐");
        info.findViewById(R.id.tv_send).performClick();
        waitFor(info::isFinishing);
        // A forward is stored as a new weibos record of type 1, and its parentId points to the
        // forwarded post 5003.
        JsonObject fw = find("weibos", "content", "推荐");
        assertEquals("5003", fw.get("parentId").getAsString());
        assertEquals("1", fw.get("type").getAsString());
    }

    /** The publish checks, then a recorded video is uploaded in parts, converted and published. */
    @Test
    public void publishVideoPost() throws Exception {
        Activity feed = drawer(3);
        final ListView lv = (ListView) feed.findViewById(R.id.lmlv_post);
        // The title bar's right button on the feed opens the publish screen; its own right button
        // is the send action.
        feed.findViewById(R.id.ly_title_bar_right).performClick();
        Activity pub = start(waitForStarted(feed)).get();
        View send = pub.findViewById(R.id.tv_title_bar_right);
        send.performClick();
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        EditText text = (EditText) pub.findViewById(R.id.tweet_pub_content);
        // new char[150] holds 150 NUL chars and replace turns each into the same character, giving
        // text of exactly 150 characters; setting it must raise the length toast.
        text.setText(new String(new char[150]).replace('\0', '字'));
        assertEquals("最多只能输入150字符", ShadowToast.getTextOfLatestToast());

        // The video button needs camera, microphone and storage permissions; granting them up
        // front lets those checks pass, so the tap reaches the recorder.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A 10-byte file that reports 900 ms is refused as too short. A 1.5 MiB file that reports
        // 5000 ms is accepted, and its length shows in whole seconds: 5000 / 1000 = 5.
        record(pub, video("short.mp4", 10, "900"));
        assertEquals("视频时间太短，请重新录制！", ShadowToast.getTextOfLatestToast());
        record(pub, video("trip.mp4", 1536 * 1024, "5000"));
        assertEquals("5 秒", ((TextView) pub.findViewById(R.id.video_time)).getText().toString());

        text.setText("春游视频");
        send.performClick();
        waitFor(pub::isFinishing);
        JsonObject w = find("weibos", "content", "春游视频");
        assertEquals("1", w.get("type").getAsString());
        // The post's video field holds a file id. The blob under that id must be the full 1536 *
        // 1024 = 1,572,864 bytes, so the uploaded parts add up to the whole file, and the file
        // record must be marked converted.
        String fileId = w.get("video").getAsString();
        assertEquals(1536 * 1024, server.blob(fileId).length);
        assertTrue(find("files", "id", fileId).get("converted").getAsBoolean());
        waitFor(() -> post(lv, "春游视频") != null);
        post(lv, "春游视频").findViewById(R.id.layout_video).performClick();
        // The player is started from the feed, which owns the list. Its videoUrl must be the
        // server's HLS playlist for that file id, and fetching it must return text that begins
        // with the #EXTM3U header.
        Intent player = shadowOf(feed).getNextStartedActivity();
        assertEquals(server.baseUrl() + "file/m3u8/" + fileId + "/playlist.m3u8", player.getStringExtra("videoUrl"));
        assertTrue(AppTestSupport.fetch(player.getStringExtra("videoUrl")).startsWith("#EXTM3U"));
    }

    /** Unfollow after confirmation on 我的关注, follow back and search on 关注我的. */
    @Test
    public void followLists() throws Exception {
        // Drawer row 2 opens the follow screen. The list is read through waitFor because it need
        // not exist as soon as the activity starts, and it must show exactly one followed teacher.
        Activity focus = drawer(2);
        final ListView mine = waitFor(() -> (ListView) focus.findViewById(R.id.lmlv_teacher));
        waitFor(() -> mine.getAdapter().getCount() == 1);
        View teacher = mine.getAdapter().getView(0, null, mine);
        assertEquals("陈老师", text(teacher, R.id.tv_name));
        // Tapping follow on a followed teacher asks for confirmation; confirming must empty the
        // list and remove the follows record for 2001.
        teacher.findViewById(R.id.focus).performClick();
        TextView msg = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals("确定取消关注?", msg.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        waitFor(() -> mine.getAdapter().getCount() == 0);
        assertNull(find("follows", "userId", "1001", "focusId", "2001"));

        ((RadioButton) focus.findViewById(R.id.personal_dynamic)).setChecked(true);
        final ListView me = waitFor(() -> {
            ListView l = (ListView) focus.findViewById(R.id.lmlv_teacher);
            return l != mine && l.getAdapter().getCount() == 1 ? l : null;
        });
        View li = me.getAdapter().getView(0, null, me);
        assertEquals("李四", text(li, R.id.tv_name));
        // A follower who is not followed back shows the follow label; tapping it must flip the
        // label to unfollow and add a follows record for 1002.
        assertEquals("关注", text(li, R.id.focus));
        li.findViewById(R.id.focus).performClick();
        waitFor(() -> "取消关注".equals(text(me.getAdapter().getView(0, null, me), R.id.focus)));
        assertNotNull(find("follows", "userId", "1001", "focusId", "1002"));

        ((EditText) focus.findViewById(R.id.clear_edit_text)).setText("王");
        waitFor(() -> me.getAdapter().getCount() == 1 && "王五".equals(text(me.getAdapter().getView(0, null, me), R.id.tv_name)));
    }

    /** 我的收藏 lists both kinds; a personal post opens by id and, uncollected there, leaves the list. */
    @Test
    public void myCollection() throws Exception {
        // The collection screen opens from the mine tab, not the drawer. Its entry is waited for
        // because it may not exist right after the tab tap.
        Activity main = signIn();
        main.findViewById(R.id.rb_tab_mine).performClick();
        waitFor(() -> main.findViewById(R.id.layout_collection) != null);
        main.findViewById(R.id.layout_collection).performClick();
        Activity coll = start(waitForStarted(main)).get();
        final ListView lv = (ListView) coll.findViewById(R.id.lmlv_post);
        // At least two rows are expected, one for each kind of collected item.
        waitFor(() -> lv.getAdapter().getCount() >= 2);
        // a pull to refresh replaces the rows
        int count = lv.getAdapter().getCount();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) coll.findViewById(R.id.swipe_container);
        // The refresh is started by calling the SwipeRefreshLayout's listener field directly.
        // settle and the isRefreshing check wait for the reload, and the row count must stay the
        // same, which shows the rows were replaced rather than appended.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        AppTestSupport.settle(500);
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(count, lv.getAdapter().getCount());
        View row = null;
        // The loop stops at the first row that shows the class photo post's content, and row stays
        // null when none does.
        for (int i = 0; i < lv.getAdapter().getCount() && row == null; i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if (hasText(v, "班级合影留念。")) row = v;
        }
        row.findViewById(R.id.layout_item).performClick();
        Intent open = waitForStarted(coll);
        assertEquals("5002", open.getStringExtra("dyId"));
        Activity info = start(open).get();
        // text with id 0 reads the view itself. A count of 1 shows the detail has loaded its
        // collected state; tapping collect again uncollects the post, and the collection list
        // behind the detail must drop to one row.
        waitFor(() -> "1".equals(text(info.findViewById(R.id.collection_num), 0)));
        info.findViewById(R.id.iv_collection).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertNull(find("collections", "userId", "1001", "dynamicId", "5002"));
    }

    private Activity drawer(int row) throws Exception {
        // Signs in, taps the given drawer row and starts the activity that tap launched. The click
        // passes a null view and uses row as both position and id.
        Activity main = signIn();
        ListView items = (ListView) main.findViewById(R.id.lv_drawer);
        items.performItemClick(null, row, row);
        return start(waitForStarted(main)).get();
    }

    /** Returns the picked recording to the publish screen, as the recorder does. */
    private void record(Activity pub, String path) throws Exception {
        // Tapping the video icon starts the recorder. The recorder is never run: the test hands
        // back RESULT_RECORDED with the file path in result_data.
        pub.findViewById(R.id.iv_video).performClick();
        Intent rec = waitForStarted(pub);
        shadowOf(pub).receiveResult(rec, RecorderActivity.RESULT_RECORDED, new Intent().putExtra("result_data", path));
    }

    private String video(String name, int size, String durationMs) throws Exception {
        // Creates a file of the given size in the cache dir by setLength alone, with no media
        // content. It then registers a duration for that path with ShadowMediaMetadataRetriever,
        // so the app reads the given milliseconds.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
        }
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        return f.getPath();
    }

    /** The bound row of the feed whose text starts with the given text, or null. */
    private View post(ListView lv, String content) {
        // Each call binds rows anew with no convert view, so the rows returned are detached
        // copies. Null rows are skipped, and matching is by prefix on tv_content.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if (v != null && text(v, R.id.tv_content).startsWith(content)) return v;
        }
        return null;
    }

    private static String text(View v, int id) {
        // Reads the child with the given id, or v itself when id is 0. A missing child gives an
        // empty string, so callers can compare without null checks; a view that is not a TextView
        // fails the cast.
        View t = id == 0 ? v : v.findViewById(id);
        return t == null ? "" : ((TextView) t).getText().toString();
    }

    private static boolean hasText(View v, String s) {
        // Searches v and all its descendants depth first for a TextView whose text equals s
        // exactly.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(s)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), s)) return true;
        return false;
    }

    /** The first record of a server table whose fields equal the given key/value pairs, or null. */
    private JsonObject find(String table, String... kv) {
        // kv alternates field names and values: "userId", "1001", "wbId", "5002" matches a record
        // that has both fields with those values.
        return AppTestSupport.record(server, table, kv);
    }
}
