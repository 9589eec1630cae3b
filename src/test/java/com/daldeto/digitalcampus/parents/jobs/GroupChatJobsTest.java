/*
 * Drives the parent app's group-chat screens end to end under Robolectric, against a stub campus
 * server started fresh for each test and stopped after it. Each test signs in through openGroups,
 * which opens the messages tab and its group sub-tab and shares the resulting main activity
 * through a field. It then either taps the class group's row or long-presses it and picks a menu
 * entry through menu, checks the Intent that was recorded, and often launches it to check the next
 * screen. The album and file tests compare the list on screen with the server's tribeFiles records
 * read through files, so every upload or delete is confirmed on both sides. Helpers force a layout
 * pass before they read list children, because a list that has not been laid out has no child
 * views.
 */
package com.daldeto.digitalcampus.parents.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWChattingActivity;
import com.daldeto.digitalcampus.parents.AppTestSupport;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.AddAttsActivity;
import com.daldeto.digitalcampus.parents.code.activity.ImageGrideActivity;
import com.daldeto.digitalcampus.parents.code.activity.TribeImagePagerActivity;
import com.daldeto.digitalcampus.parents.code.model.ImageItem;
import com.daldeto.digitalcampus.parents.code.utils.ImagePicker;
import com.daldeto.digitalcampus.parents.code.utils.ImageUtils;
import com.daldeto.digitalcampus.parents.code.yunwang.GroupPhotoActivity;
import com.daldeto.digitalcampus.parents.code.yunwang.NoticeDetailActivity;
import com.daldeto.digitalcampus.parents.code.yunwang.TribeFilsActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.campus.CampusServer;

import static com.daldeto.digitalcampus.parents.AppTestSupport.find;
import static com.daldeto.digitalcampus.parents.AppTestSupport.layout;
import static com.daldeto.digitalcampus.parents.AppTestSupport.png;
import static com.daldeto.digitalcampus.parents.AppTestSupport.records;
import static com.daldeto.digitalcampus.parents.AppTestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Messages and group chats. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatJobsTest {
    /**
     * The one group every test looks for: row matches it against the row text, and menu checks it
     * against the long-press dialog's title.
     */
    private static final String CLASS_GROUP = "三年级二班";
    private CampusServer server;
    /**
     * Null until openGroups runs. groupFiles reads its package name, which works only because menu
     * has already called openGroups.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, so uploads, deletes and flag changes made by one test are never
        // seen by the next.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The 群 tab lists the groups by category; a group opens its chat; the IM-not-ready message. */
    @Test
    public void groupChats() throws Exception {
        ExpandableListView list = openGroups();
        // Child 0 of the expandable list is a category header rather than a group, so its tv_name
        // holds the category label.
        assertEquals("班级群", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertNotNull(row(list, "一年级一班"));
        row(list, CLASS_GROUP).performClick();
        Intent chat = AppTestSupport.waitForStarted(main);
        assertEquals(YWChattingActivity.class.getName(), chat.getComponent().getClassName());
        // Both extras default to true here, so these assertions pass only if the app explicitly
        // sets them to false.
        assertFalse(chat.getBooleanExtra("enableQuit", true));
        assertFalse(chat.getBooleanExtra("enableEdit", true));
        // Launches the chat screen and checks that its rendered text names group 880501, the same
        // id the other tests read as tribe_id.
        assertTrue(AppTestSupport.describe(AppTestSupport.start(chat).get()).contains("text: 群聊 880501\n"));

        // With the IM kit cleared, the next tap must show the failure toast and must not open a
        // chat.
        CustomApplication.getInstance().setYWIMKit(null);
        row(list, CLASS_GROUP).performClick();
        assertEquals("模块初始化失败,请稍后重试", ShadowToast.getTextOfLatestToast());
        // Drains every recorded start. Any Intent still queued must carry no component, which
        // proves the second tap launched no chat screen.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) assertNull(i.getComponent());
        // The failed tap leaves the application holding a kit again.
        assertNotNull(CustomApplication.getInstance().getYWIMKit());
    }

    /** The 消息 tab lists the IM conversations; one opened from 群 shows there and reopens. */
    @Test
    public void conversations() throws Exception {
        // Opening the chat from the group list first is what creates the conversation that the
        // messages tab is expected to show.
        row(openGroups(), CLASS_GROUP).performClick();
        AppTestSupport.waitForStarted(main);
        main.findViewById(R.id.rb_msg).performClick();
        AppTestSupport.settle(100);
        ListView conversations = find(main.findViewById(R.id.frame), ListView.class);
        // Stays -1 when no adapter item's toString matches, and the assertion that follows then
        // fails.
        int at = -1;
        for (int i = 0; i < conversations.getAdapter().getCount(); i++)
            if (conversations.getAdapter().getItem(i).toString().equals("群 880501 的会话")) at = i;
        assertTrue(at >= 0);
        // Passes a null view, with the position doubling as the id, which is enough for the list's
        // item-click listener.
        conversations.performItemClick(null, at, at);
        assertEquals(YWChattingActivity.class.getName(), AppTestSupport.waitForStarted(main).getComponent().getClassName());
    }

    /** Long press → 群相册: select-all refused, full-screen view, upload of two picked photos, delete of one. */
    @Test
    public void groupAlbum() throws Exception {
        // Entry 0 of the long-press menu is the album.
        Intent intent = menu(0);
        assertEquals(GroupPhotoActivity.class.getName(), intent.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the assertion.
        assertEquals(880501L, intent.getLongExtra("tribe_id", 0));
        // the select-all box is tapped before the server has answered: a parent is no admin
        org.robolectric.android.controller.ActivityController<GroupPhotoActivity> c = Robolectric.buildActivity(GroupPhotoActivity.class, intent).create();
        c.get().findViewById(R.id.cb_select_all).performClick();
        assertEquals("只有管理员才能全选", ShadowToast.getTextOfLatestToast());
        final GroupPhotoActivity photo = c.start().resume().visible().get();
        final RecyclerView grid = (RecyclerView) photo.findViewById(R.id.rv_photo);
        // Waits until the grid shows as many photos as the server's album holds and that count is
        // 2, which is the seeded pair.
        AppTestSupport.waitFor(() -> grid.getAdapter().getItemCount() == files("0").size() && files("0").size() == 2);

        // Tapping the second thumbnail (index 1) starts the pager at img_position 1. The viewer
        // shows this as "2/2": the position is zero-based and there are two photos.
        thumb(grid, 1).performClick();
        Intent pager = shadowOf(photo).getNextStartedActivity();
        assertEquals(TribeImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("img_position", -1));
        Activity viewer = AppTestSupport.start(pager).get();
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.tv_current)).getText().toString());

        // The title bar's right button opens the image picker.
        photo.findViewById(R.id.ly_title_bar_right).performClick();
        Intent picker = shadowOf(photo).getNextStartedActivity();
        assertEquals(ImageGrideActivity.class.getName(), picker.getComponent().getClassName());
        // A result carrying no imageItemList extra is met with the "choose an image" toast and
        // uploads nothing.
        shadowOf(photo).receiveResult(picker, 5, new Intent());
        assertEquals("请选择要上传的图片", ShadowToast.getTextOfLatestToast());
        // the picker's part: two photos of the device chosen
        ImagePicker.getInstance().addImageItem(image("a.png"));
        ImagePicker.getInstance().addImageItem(image("b.png"));
        shadowOf(photo).receiveResult(picker, 5, new Intent().putParcelableArrayListExtra("imageItemList", ImagePicker.getInstance().getSelectedImages()));
        // 2 seeded photos plus 2 uploaded gives 4, both on the server and in the grid.
        AppTestSupport.waitFor(() -> files("0").size() == 4 && grid.getAdapter().getItemCount() == 4);
        // Records are oldest first, so index 3 is the newest upload. Its uploaduser is 1001, the
        // signed-in parent's user id in these tests.
        assertEquals("1001", files("0").get(3).get("uploaduser").getAsString());

        // tap idles the looper after each click, so the edit-mode toggle and the delete button
        // both receive their clicks.
        tap(photo.findViewById(R.id.tv_edit));
        tap(photo.findViewById(R.id.iv_delete));
        assertEquals("请选择删除项", ShadowToast.getTextOfLatestToast());
        // In edit mode a thumbnail tap selects the photo instead of opening the pager. The delete
        // then takes the album from 4 to 3.
        thumb(grid, 0).performClick();
        tap(photo.findViewById(R.id.iv_delete));
        AppTestSupport.waitFor(() -> files("0").size() == 3 && grid.getAdapter().getItemCount() == 3);
    }

    /** Long press → 群文件: list, open a file, upload a picked file; the 10 MB and missing-file checks. */
    @Test
    public void groupFiles() throws Exception {
        // Entry 1 of the long-press menu is the file list.
        Intent intent = menu(1);
        assertEquals(TribeFilsActivity.class.getName(), intent.getComponent().getClassName());
        final TribeFilsActivity act = (TribeFilsActivity) AppTestSupport.start(intent).get();
        final RecyclerView rv = (RecyclerView) act.findViewById(R.id.rlv_action);
        // The server seeds exactly one group file.
        AppTestSupport.waitFor(() -> names(rv).size() == 1);
        assertEquals(files("1").get(0).get("filename").getAsString(), names(rv).get(0));

        itemViews(rv).get(0).performClick();
        // getNextStartedActivity returns null until the download finishes and the viewer Intent is
        // fired, so the start is polled.
        Intent open = AppTestSupport.waitFor(() -> shadowOf(act).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/msword", open.getType());
        // The download lands under ImageUtils.downPathRootDir/download and is compared byte for
        // byte with the server's blob for that fileid.
        File got = new File(new File(ImageUtils.downPathRootDir, "download"), "课程表.doc");
        assertArrayEquals(server.blob(files("1").get(0).get("fileid").getAsString()), Files.readAllBytes(got.toPath()));

        // the app's files folder on the device storage the chooser browses
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "Android/data/" + main.getPackageName() + "/files/docs");
        dir.mkdirs();
        File note = new File(dir, "作业.txt");
        Files.write(note.toPath(), "第三单元练习".getBytes("UTF-8"));
        File big = new File(dir, "video.pdf");
        try (RandomAccessFile r = new RandomAccessFile(big, "rw")) {
            // 10485761 is 10 × 1024 × 1024 + 1: one byte over the 10 MB limit. setLength creates
            // the file at that size without this test writing any data.
            r.setLength(10485761);
        }
        pickAndReturn(act, big);
        assertEquals("文件不能大于10M", ShadowToast.getTextOfLatestToast());
        File gone = new File(dir, "gone.txt");
        Files.write(gone.toPath(), new byte[]{1});
        // Picked while the file exists, then deleted before the result is delivered, so the
        // activity receives a path to a file that is gone.
        Intent[] pending = pick(act, gone);
        gone.delete();
        shadowOf(act).receiveResult(pending[0], Activity.RESULT_OK, pending[1]);
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
        // Neither the oversized pick nor the missing one added a server record.
        assertEquals(1, files("1").size());

        pickAndReturn(act, note);
        AppTestSupport.waitFor(() -> names(rv).contains("作业.txt"));
        // The one seeded file plus this upload; index 1 is the new record, and its blob must equal
        // the note's bytes.
        assertEquals(2, files("1").size());
        assertArrayEquals(Files.readAllBytes(note.toPath()), server.blob(files("1").get(1).get("fileid").getAsString()));
    }

    /** Long press → 群公告 opens the group's latest notice. */
    @Test
    public void groupNotice() throws Exception {
        Intent intent = menu(2);
        assertEquals(NoticeDetailActivity.class.getName(), intent.getComponent().getClassName());
        Activity notice = AppTestSupport.start(intent).get();
        assertEquals("运动会报名", text(notice, R.id.tv_title));
        assertEquals("本周五前在群里报名参加校运动会的项目。", text(notice, R.id.tv_content));
        assertEquals("陈老师", text(notice, R.id.tv_name));
        assertEquals("2024-05-09 10:00:00", text(notice, R.id.tv_time));
        assertEquals(View.VISIBLE, notice.findViewById(R.id.tv_flag).getVisibility());
    }

    /** Signs in, opens the messages tab and its 群 sub-tab, and waits for the group list. */
    private ExpandableListView openGroups() throws Exception {
        // Sets the shared main field that row, menu and the tests read.
        main = AppTestSupport.signIn();
        main.findViewById(R.id.rb_tab_msg).performClick();
        // Lets the messages tab show its content before the 群 sub-tab is tapped.
        AppTestSupport.settle(100);
        main.findViewById(R.id.rb_group).performClick();
        // waitFor returns the first non-null result, here the group list once it exists.
        final ExpandableListView list = AppTestSupport.waitFor(() -> (ExpandableListView) main.findViewById(R.id.elv_tribe));
        // Waiting for the class group row ensures the server's groups have been loaded into the
        // list.
        AppTestSupport.waitFor(() -> row(list, CLASS_GROUP));
        return list;
    }

    /** The clickable part of the group row showing name (after a layout pass), or null. */
    private static View row(ExpandableListView list, String name) {
        // Lays out a 480×1600 area so rows exist as children. A group whose row falls outside that
        // height is not a child and yields null.
        layout(list, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Header rows have no tv_childName, so t is null for them and they are skipped.
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.tv_childName);
            // Returns the row's inner layout view, the part the click listeners respond to, rather
            // than the row itself.
            if (t != null && t.getText().toString().equals(name)) return list.getChildAt(i).findViewById(R.id.layout);
        }
        return null;
    }

    /** Long-presses the class group and picks item `which` of its menu; returns the screen it starts. */
    private Intent menu(int which) throws Exception {
        row(openGroups(), CLASS_GROUP).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(CLASS_GROUP, shadowOf(dialog).getTitle().toString());
        // Clicks the menu entry by index: 0 is the album, 1 the files, 2 the notice.
        shadowOf(dialog).clickOnItem(which);
        return AppTestSupport.waitForStarted(main);
    }

    /** A tap on a ButterKnife-bound view, whose debouncing is lifted only once the main looper runs. */
    private static void tap(View v) {
        v.performClick();
        // Runs whatever the click queued on the main looper, including the debounce reset, so an
        // immediate second tap is not ignored.
        shadowOf(getMainLooper()).idle();
    }

    private static List<View> itemViews(RecyclerView rv) {
        // Lays the list out again on each call so its children reflect the current adapter
        // contents.
        layout(rv, 480, 1600);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(rv.getChildAt(i));
        return out;
    }

    private static View thumb(RecyclerView grid, int i) {
        return itemViews(grid).get(i).findViewById(R.id.item_iv_thumb);
    }

    private static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (View v : itemViews(rv)) {
            // Children without tv_file_name are skipped, so only file rows contribute names.
            TextView t = (TextView) v.findViewById(R.id.tv_file_name);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    /** A small real PNG in the app's storage, as the picker returns it. */
    private static ImageItem image(String name) throws Exception {
        // png writes a real image file under the app's files directory. The ImageItem points at
        // its absolute path, as a picker result would.
        File f = png(new File(CustomApplication.getContext().getFilesDir(), name));
        ImageItem item = new ImageItem();
        item.name = name;
        item.path = f.getAbsolutePath();
        return item;
    }

    /** Opens 上传, walks AddAttsActivity's folders down to file and taps it: {request, result}. */
    private static Intent[] pick(TribeFilsActivity act, File file) throws Exception {
        ((View) act.findViewById(R.id.tv_title_bar_right)).performClick();
        Intent request = shadowOf(act).getNextStartedActivity();
        assertEquals(AddAttsActivity.class.getName(), request.getComponent().getClassName());
        AddAttsActivity chooser = (AddAttsActivity) AppTestSupport.start(request).get();
        ListView lv = (ListView) chooser.findViewById(R.id.lv_file_chooser);
        String root = android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
        // Strips the storage root and its separator, then taps one entry per segment. For
        // ".../Android/data/<pkg>/files/docs/作业.txt" the taps are Android, data, <pkg>, files,
        // docs and finally the file itself.
        for (String part : file.getAbsolutePath().substring(root.length() + 1).split("/")) {
            int at = -1;
            for (int i = 0; i < lv.getAdapter().getCount(); i++) {
                Object info = lv.getAdapter().getItem(i);
                // Reads each item's path through reflection on getFilePath, so the adapter's item
                // type is never referenced directly.
                Method m = info.getClass().getMethod("getFilePath");
                m.setAccessible(true);
                // The last match wins. If nothing matches, at stays -1 and the getView call below
                // fails.
                if (new File((String) m.invoke(info)).getName().equals(part)) at = i;
            }
            // The row is built with adapter.getView because the chooser's list is never laid out.
            lv.performItemClick(lv.getAdapter().getView(at, null, lv), at, at);
        }
        // Tapping a file, as opposed to a folder, ends the chooser and sets its result Intent.
        assertTrue(chooser.isFinishing());
        // Returns the request Intent alongside the result so a caller can change the file before
        // delivering it.
        return new Intent[]{request, shadowOf(chooser).getResultIntent()};
    }

    private static void pickAndReturn(TribeFilsActivity act, File file) throws Exception {
        Intent[] r = pick(act, file);
        // Delivers the chooser's result with RESULT_OK, which starts the size and existence checks
        // and the upload.
        shadowOf(act).receiveResult(r[0], Activity.RESULT_OK, r[1]);
    }

    /** The group's album (type "0") or file (type "1") entries in the server's state, oldest first. */
    private List<JsonObject> files(String type) {
        // Filters the server's tribeFiles table to group 880501 and the given file type.
        return records(server, "tribeFiles", "groupId", "880501", "filetype", type);
    }
}
