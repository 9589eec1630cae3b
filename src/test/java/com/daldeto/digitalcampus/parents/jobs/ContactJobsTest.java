/*
 * Tests the contacts features end to end under Robolectric, against a stub campus server that is
 * started before each test and stopped after it. Each test signs in, moves through the app by
 * clicking views, catches the intent each click starts, starts that intent as the next screen, and
 * then checks toasts, views and server records. Server records are found by matching field values.
 * The private helpers at the end hold the shared steps: opening the contacts tab or a drawer
 * entry, finding a member row, tapping a row in the group picker, and reaching popup windows
 * through reflection.
 */
package com.daldeto.digitalcampus.parents.jobs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.mobileim.YWChattingActivity;
import com.alibaba.mobileim.contact.IYWDBContact;
import com.daldeto.digitalcampus.parents.AppTestSupport;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.AddFriendsActivity;
import com.daldeto.digitalcampus.parents.code.activity.AddFriendsActivity2;
import com.daldeto.digitalcampus.parents.code.activity.AddTeacherActivity;
import com.daldeto.digitalcampus.parents.code.activity.ContactInfoActivity;
import com.daldeto.digitalcampus.parents.code.activity.MailFriendsDetailActivity;
import com.daldeto.digitalcampus.parents.code.activity.MailFriendsNoticeActivity;
import com.daldeto.digitalcampus.parents.code.activity.ManageMyGroupActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.campus.CampusServer;

import static android.os.Looper.getMainLooper;
import static com.daldeto.digitalcampus.parents.AppTestSupport.layout;
import static com.daldeto.digitalcampus.parents.AppTestSupport.record;
import static com.daldeto.digitalcampus.parents.AppTestSupport.tapRow;
import static com.daldeto.digitalcampus.parents.AppTestSupport.text;
import static com.daldeto.digitalcampus.parents.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contacts: each job from the app's start, signed in as parent01 (张三, user 1001).
 */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {
    /**
     * A fresh server for each test; `record` reads its tables, so assertions see exactly what the
     * app wrote during the test.
     */
    private CampusServer server;

    @Before
    public void setUp() throws Exception {
        // Starting the server here, and stopping it in `tearDown`, keeps writes made by one test
        // out of every other test.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Pairs with `setUp`, so every test gets its own server instance.
        server.stop();
    }

    /** The contacts tab lists the groups (特别关心 first) and members; its links open their screens. */
    @Test
    public void browseGroupedContacts() throws Exception {
        Activity main = contacts();
        ExpandableListAdapter a = ((ExpandableListView) main.findViewById(R.id.groups)).getExpandableListAdapter();
        // The group order is checked exactly, while members are only checked to be present,
        // because `names` flattens the members of every group into one list.
        assertEquals("[特别关心, 我的老师, 家长朋友, 同学家长, 孩子的老师]", groupNames(a).toString());
        assertTrue(names(a).containsAll(Arrays.asList("学校办公室", "陈老师", "小华爸爸", "周老师(英语)")));

        main.findViewById(R.id.tv_friends_notice).performClick();
        // `started` only returns the intent that the click launched. The notice screen itself is
        // not started here.
        assertEquals(MailFriendsNoticeActivity.class.getName(), started(main).getComponent().getClassName());
        main.findViewById(R.id.tv_group_manage).performClick();
        // The default of -1 makes the assertion fail when the extra is missing, instead of passing
        // as 0 by accident.
        assertEquals(0, started(main).getIntExtra("type", -1));
        // the title bar's "+" drops the popup, whose entry opens group management with the groups
        main.findViewById(R.id.iv_title_bar_right).performClick();
        // `popup` searches the window roots from newest to oldest, so it finds this entry in the
        // popup that the title bar click just opened.
        popup(R.id.transform_group).performClick();
        Intent manage = started(main);
        assertEquals(ManageMyGroupActivity.class.getName(), manage.getComponent().getClassName());
        // The serialized group list holds all five groups shown in the tab.
        assertEquals(5, ((List<?>) manage.getSerializableExtra("groups")).size());

        // `openMember` checks that the detail screen is the target and returns its intent, so the
        // extras can be read without starting that screen.
        Intent detail = openMember(main, "小华爸爸");
        assertEquals("家长朋友", detail.getStringExtra("groupName"));
        assertEquals("6002", detail.getStringExtra("groupId"));
    }

    /** A contact card opens the chat and the dialer; checks for a missing number and permission. */
    @Test
    public void contactCardChatsAndCalls() throws Exception {
        Activity main = contacts();
        // This card's contact has no phone number, so the call button shows a toast and does not
        // ask for the permission.
        Activity office = start(openMember(main, "学校办公室"));
        office.findViewById(R.id.tv_call).performClick();
        assertEquals("对方未设置电话号码", ShadowToast.getTextOfLatestToast());

        Activity card = start(openMember(main, "小华爸爸"));
        card.findViewById(R.id.tv_send).performClick();
        Intent chat = started(card);
        assertEquals(YWChattingActivity.class.getName(), chat.getComponent().getClassName());
        // The chat title is built from the other user's id.
        assertEquals("与 1002 聊天", chat.getStringExtra("yw_chat_title"));

        card.findViewById(R.id.tv_call).performClick();
        // While CALL_PHONE is not granted, one click both requests the permission and shows the
        // refusal toast.
        assertEquals("你已拒绝了此权限，请到设置界面开通权限", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(card).getLastRequestedPermission().requestedPermissions[0]);
        // Uses up the next started intent, so that the later `getNextStartedActivity` returns only
        // the dial intent.
        shadowOf(card).getNextStartedActivity();
        // Lets work posted on the main looper by the first click run before the permission is
        // granted.
        shadowOf(getMainLooper()).idle();
        shadowOf(card).grantPermissions(Manifest.permission.CALL_PHONE);
        card.findViewById(R.id.tv_call).performClick();
        Intent dial = shadowOf(card).getNextStartedActivity();
        // Once the permission is granted, the same button starts the dialer with a tel: URI.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    /** Moving a contact to another group (not a mentor-group member, not to the same group). */
    @Test
    public void moveContactToAnotherGroup() throws Exception {
        Activity main = contacts();
        Activity teacher = start(openMember(main, "陈老师"));
        // For this contact, tapping the group row shows only the refusal toast and starts no
        // screen.
        teacher.findViewById(R.id.layout_group).performClick();
        assertEquals("不能移动师徒组成员", ShadowToast.getTextOfLatestToast());

        Activity card = start(openMember(main, "小华爸爸"));
        card.findViewById(R.id.layout_group).performClick();
        // The pick intent is kept so the picker's result can be handed back to the card with
        // `receiveResult`.
        Intent pick = started(card);
        Activity manage = start(pick);
        // Choosing the group the contact is already in is refused with a toast, and the picker
        // stays open for another tap.
        tapGroup(manage, "家长朋友");
        assertEquals("不能转移到原来分组", ShadowToast.getTextOfLatestToast());
        tapGroup(manage, "同学家长");
        manage.findViewById(R.id.ly_title_bar_right).performClick();
        // The picker finishes after saving, so waiting for `isFinishing` makes the server check
        // below come after the save.
        waitFor(() -> manage.isFinishing());
        // Group id 6007 is the group shown as 同学家长, the same id that `manageGroups` renames.
        assertEquals("6007", record(server, "memberships", "id", "6103").get("groupId").getAsString());

        // Activities started separately get no results from each other, so the picker's result is
        // passed to the card by hand. Only after that does the card show the new group and the
        // success label.
        shadowOf(card).receiveResult(pick, Activity.RESULT_OK, shadowOf(manage).getResultIntent());
        assertEquals("同学家长", text(card, R.id.tv_group_name));
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_transfer_success).getVisibility());
    }

    /** Deleting a contact after confirming; the contacts tab reloads without them. */
    @Test
    public void deleteContact() throws Exception {
        Activity main = contacts();
        Activity card = start(openMember(main, "小华爸爸"));
        card.findViewById(R.id.tv_delete_friends).performClick();
        // The delete button opens a confirmation popup, and the popup's own `tv_delete` is what
        // deletes the contact.
        popup(R.id.tv_delete).performClick();
        waitFor(() -> card.isFinishing());
        // `record` gives null when no row matches, which here means the membership is gone.
        assertNull(record(server, "memberships", "id", "6103"));
        ExpandableListAdapter a = ((ExpandableListView) main.findViewById(R.id.groups)).getExpandableListAdapter();
        // The adapter was taken before the reload, so polling `names(a)` works only because the
        // tab refreshes this same adapter.
        waitFor(() -> !names(a).contains("小华爸爸"));
    }

    /** A child's teacher who is no contact yet is added with a chosen group and a nickname. */
    @Test
    public void addTeacherWithGroupAndNickname() throws Exception {
        Activity main = contacts();
        Activity card = start(openMember(main, "周老师(英语)"));
        // The add button is shown here because this teacher is not yet a contact.
        assertEquals(View.VISIBLE, card.findViewById(R.id.btn_add).getVisibility());
        card.findViewById(R.id.btn_add).performClick();
        Intent addIntent = started(card);
        Activity add = start(addIntent);
        assertEquals(AddTeacherActivity.class, add.getClass());
        add.findViewById(R.id.ly_title_bar_right).performClick();
        // Saving before a group is chosen is blocked with a toast and no request is made.
        assertEquals("请先选择分组", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.layout_group).performClick();
        // No result is handed over here by hand, yet the assertion below shows that the chosen
        // name reaches the add screen.
        tapGroup(start(started(add)), "家长朋友");
        assertEquals("家长朋友", text(add, R.id.tv_groupname));
        ((EditText) add.findViewById(R.id.tv_nickname)).setText("英语周老师");
        add.findViewById(R.id.ly_title_bar_right).performClick();
        waitFor(() -> add.isFinishing());
        // The new membership is looked up by the teacher's user id, 2003, because its id is not
        // known in advance.
        JsonObject m = record(server, "memberships", "friendId", "2003");
        assertEquals("6002", m.get("groupId").getAsString());
        assertEquals("英语周老师", m.get("nickName").getAsString());

        // The add screen's result is passed back to the card by hand, as in the move test, so that
        // the card shows the success label.
        shadowOf(card).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_transfer_success).getVisibility());
    }

    /** Create (empty-name check), rename and delete groups; the new names stay after a reload. */
    @Test
    public void manageGroups() throws Exception {
        Activity main = contacts();
        main.findViewById(R.id.tv_group_manage).performClick();
        Activity manage = start(started(main));
        manage.findViewById(R.id.tv_add_group).performClick();
        Activity create = start(started(manage));
        create.findViewById(R.id.tv_title_bar_right).performClick();
        // An empty name is refused with a toast before anything is sent.
        assertEquals("请输入群组名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_groupName)).setText("亲戚");
        create.findViewById(R.id.tv_title_bar_right).performClick();
        waitFor(() -> create.isFinishing());
        // Two field pairs must both match, which finds the new group among this user's groups.
        assertNotNull(record(server, "contactGroups", "ownerId", "1001", "groupName", "亲戚"));
        // Advances the main looper by one second, so work delayed after the create screen closes
        // runs before the list is searched.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // `groupRow` waits until the row exists. Its return value is not needed, because the wait
        // itself is the check.
        groupRow(manage, "亲戚");

        groupRow(manage, "同学家长").findViewById(R.id.iv_edit).performClick();
        // The edit icon opens a rename dialog, which is reached as the latest dialog.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.dialog_edit)).setText("老同学");
        rename.findViewById(R.id.dialog_positive).performClick();
        // The rename is saved asynchronously, so the test waits on the server record instead of
        // checking it once.
        waitFor(() -> "老同学".equals(record(server, "contactGroups", "id", "6007").get("groupName").getAsString()));

        View family = groupRow(manage, "家长朋友");
        // Two taps on the row come first: the delete icon, then the row's own delete button. Only
        // after them does the confirmation popup's `tv_delete` delete the group.
        family.findViewById(R.id.iv_delete).performClick();
        family.findViewById(R.id.tv_delete).performClick();
        popup(R.id.tv_delete).performClick();
        waitFor(() -> record(server, "contactGroups", "id", "6002") == null);
        // the confirmation window is reused: its delete button now deletes this row's group
        View kin = groupRow(manage, "亲戚");
        kin.findViewById(R.id.iv_delete).performClick();
        kin.findViewById(R.id.tv_delete).performClick();
        popup(R.id.tv_delete).performClick();
        waitFor(() -> record(server, "contactGroups", "ownerId", "1001", "groupName", "亲戚") == null);

        // Leaving the manager makes the contacts tab reload its groups.
        manage.findViewById(R.id.ly_title_bar_right).performClick();
        ExpandableListAdapter a = ((ExpandableListView) main.findViewById(R.id.groups)).getExpandableListAdapter();
        // The expected list has 家长朋友 and 亲戚 removed and 同学家长 renamed.
        waitFor(() -> groupNames(a).toString().equals("[特别关心, 我的老师, 老同学, 孩子的老师]"));
    }

    /** Friend requests with their state; accepting one picks a group and makes both sides friends. */
    @Test
    public void acceptFriendRequest() throws Exception {
        Activity main = contacts();
        main.findViewById(R.id.tv_friends_notice).performClick();
        Activity notices = start(started(main));
        ListView list = (ListView) notices.findViewById(R.id.message_list);
        // The requests load asynchronously, and there are two of them.
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Row 1 is the refused request. Passing null as the convert view builds a fresh row view.
        View refused = list.getAdapter().getView(1, null, list);
        assertEquals("赵六 已拒绝", text(refused, R.id.tv_name) + " " + text(refused, R.id.tv_result));
        View pending = list.getAdapter().getView(0, null, list);
        assertEquals("王五", text(pending, R.id.tv_name));
        // Agreeing does not accept at once; it opens the add-friend screen, where a group must be
        // picked.
        pending.findViewById(R.id.tv_agree).performClick();

        Activity add = start(started(notices));
        assertEquals(AddFriendsActivity.class, add.getClass());
        assertEquals("王五", text(add, R.id.name));
        add.findViewById(R.id.select_group).performClick();
        tapGroup(start(started(add)), "同学家长");
        assertEquals("同学家长", text(add, R.id.select_group));
        add.findViewById(R.id.ly_title_bar_right).performClick();
        waitFor(() -> add.isFinishing());
        // An accepted request is stored with `userState` "1", while a new one in
        // `addClassmateParent` has "0".
        assertEquals("1", record(server, "friendRequests", "id", "6201").get("userState").getAsString());
        // One membership puts user 1003 in the chosen group 6007.
        assertNotNull(record(server, "memberships", "groupId", "6007", "friendId", "1003"));
        // The other membership puts user 1001 in group 6005, so both sides become friends.
        assertNotNull(record(server, "memberships", "groupId", "6005", "friendId", "1001"));
    }

    /** A classmate's parent from the class roster gets a friend request and an IM contact request. */
    @Test
    public void addClassmateParent() throws Exception {
        Activity card = rosterCard("一年级一班", "王五");
        // The add button's visibility changes after the card loads, so the test waits for it to
        // become visible.
        waitFor(() -> card.findViewById(R.id.add_friends).getVisibility() == View.VISIBLE);
        card.findViewById(R.id.add_friends).performClick();
        Activity add = start(started(card));
        assertEquals(AddFriendsActivity.class, add.getClass());
        add.findViewById(R.id.ly_title_bar_right).performClick();
        assertEquals("请先选择分组", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.select_group).performClick();
        tapGroup(start(started(add)), "家长朋友");
        add.findViewById(R.id.ly_title_bar_right).performClick();
        waitFor(() -> add.isFinishing());
        // The new request is stored unanswered, with `userState` "0".
        assertEquals("0", record(server, "friendRequests", "fromUserId", "1001", "toUserId", "1003").get("userState").getAsString());
        // Sending the request also adds user 1003 to the IM kit's contact cache.
        assertEquals("1003", imContacts().get(0));
        add.findViewById(R.id.name).performClick();
        // With the friend already present, tapping the name only shows a toast.
        assertEquals("好友已存在", ShadowToast.getTextOfLatestToast());
        // The cache still holds 1003 once, so no duplicate IM contact was added.
        assertEquals("[1003]", imContacts().toString());
    }

    /** Find users by account name (empty or repeated keyword ignored) and send one a friend request. */
    @Test
    public void findUserByAccountAndAdd() throws Exception {
        // Drawer row 1 opens the account search screen.
        Activity search = drawer(1);
        EditText keyword = (EditText) search.findViewById(R.id.edit_text);
        ListView list = (ListView) search.findViewById(R.id.list_parent);
        keyword.setText("parent0");
        // A search runs only on the IME search action, not on each change of the text.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword matches three accounts.
        waitFor(() -> list.getAdapter().getCount() == 3);
        // The add icon of the first result row is hidden.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.iv_add).getVisibility());

        // renamed on the server: a repeated search would show the new name, an empty one no rows
        record(server, "users", "id", "1004").addProperty("fullName", "赵六六");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        keyword.setText("");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // After a short settle, row 2 still shows the old name. That shows both the repeated
        // search and the empty one were ignored.
        AppTestSupport.settle(300);
        assertEquals("赵六", text(list.getAdapter().getView(2, null, list), R.id.tv_name));

        View wang = list.getAdapter().getView(1, null, list);
        assertEquals("王五", text(wang, R.id.tv_name));
        // Tapping a result row opens `AddFriendsActivity2` for that user.
        wang.findViewById(R.id.layout).performClick();
        Activity add = start(started(search));
        assertEquals(AddFriendsActivity2.class, add.getClass());
        add.findViewById(R.id.btn_add).performClick();
        // As on the other add screens, no group means a toast and no request.
        assertEquals("请先选择分组", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.layout_select).performClick();
        tapGroup(start(started(add)), "家长朋友");
        add.findViewById(R.id.btn_add).performClick();
        waitFor(() -> add.isFinishing());
        // The request records the chosen group 6002 along with the two user ids.
        assertEquals("6002", record(server, "friendRequests", "fromUserId", "1001", "toUserId", "1003").get("groupId").getAsString());
    }

    /** Class groups from the drawer: class chat, roster, and a friend's card with chat and no add button. */
    @Test
    public void classGroupsRosterAndContactCard() throws Exception {
        Activity classes = drawer(0);
        ListView list = (ListView) classes.findViewById(R.id.lv_classGroup);
        // Two class groups load asynchronously.
        waitFor(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("三年级二班", text(row, R.id.tv_name));
        row.findViewById(R.id.iv_send_msg).performClick();
        // The class chat title carries the group's number, not the class name.
        assertEquals("群聊 880501", started(classes).getStringExtra("yw_chat_title"));

        Activity card = rosterCard("三年级二班", "李四");
        // For a current friend the add button is INVISIBLE, not GONE, so the test waits for
        // exactly that value.
        waitFor(() -> card.findViewById(R.id.add_friends).getVisibility() == View.INVISIBLE);
        card.findViewById(R.id.iv_send_msg).performClick();
        assertEquals("与 1002 聊天", started(card).getStringExtra("yw_chat_title"));
        // Starting the chat also finishes the contact card.
        assertTrue(card.isFinishing());
    }

    // ---- steps ----

    private Activity contacts() throws Exception {
        // Signs in and switches to the contacts tab. It waits until the groups list exists and has
        // at least one group, so callers can read its adapter at once.
        Activity main = AppTestSupport.signIn();
        ((RadioButton) main.findViewById(R.id.rb_tab_mail)).performClick();
        // The view may not exist yet when the tab is first selected, so it is checked for null
        // before the cast.
        waitFor(() -> main.findViewById(R.id.groups) != null
                && ((ExpandableListView) main.findViewById(R.id.groups)).getExpandableListAdapter().getGroupCount() > 0);
        return main;
    }

    /** Opens drawer row i of the main screen and returns the screen it starts. */
    private Activity drawer(int i) throws Exception {
        // Each call signs in again, so one test can open several drawer screens from fresh main
        // screens.
        Activity main = AppTestSupport.signIn();
        ListView rows = (ListView) main.findViewById(R.id.lv_drawer);
        // Clicks row i with a freshly built row view, passing the position as the id too.
        rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
        return start(started(main));
    }

    /** ClassGroupActivity → the class's roster → the member's contact card. */
    private Activity rosterCard(String className, String member) throws Exception {
        // Opens the class groups screen, then taps the member count (`tv_num`) of every row whose
        // name matches, which opens that class's roster.
        Activity classes = drawer(0);
        ListView list = (ListView) classes.findViewById(R.id.lv_classGroup);
        waitFor(() -> list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (className.equals(text(row, R.id.tv_name))) row.findViewById(R.id.tv_num).performClick();
        }
        Activity roster = start(started(classes));
        ListView people = (ListView) roster.findViewById(R.id.lmlv_teacher);
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            View row = people.getAdapter().getView(i, null, people);
            // Clicking a roster row by position opens the contact card of the member with that
            // name.
            if (member.equals(text(row, R.id.tv_name))) people.performItemClick(row, i, i);
        }
        Activity card = start(started(roster));
        // Fails at once if the roster opened some other screen instead of a contact card.
        assertEquals(ContactInfoActivity.class, card.getClass());
        return card;
    }

    /** Taps a member row of the contacts tab; returns the detail intent it starts. */
    private Intent openMember(Activity main, String name) throws Exception {
        // Goes through the groups and their children in order, and taps the first row whose name
        // matches. The row's inner `layout` view is the part that reacts to clicks.
        ExpandableListView elv = (ExpandableListView) main.findViewById(R.id.groups);
        ExpandableListAdapter a = elv.getExpandableListAdapter();
        for (int g = 0; g < a.getGroupCount(); g++)
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                // Child views are built fresh with no convert view, and the expandable list is
                // passed as the parent.
                View row = a.getChildView(g, c, false, null, elv);
                if (name.equals(text(row, R.id.tv_childName))) {
                    row.findViewById(R.id.layout).performClick();
                    Intent i = started(main);
                    assertEquals(MailFriendsDetailActivity.class.getName(), i.getComponent().getClassName());
                    return i;
                }
            }
        // Reached only when no member row in any group has that name.
        throw new AssertionError("no contact " + name);
    }

    /** The shown row of a group in ManageMyGroupActivity, once loaded. */
    private static View groupRow(Activity manage, String name) throws Exception {
        // On each poll, lays out the decor view so the RecyclerView attaches its rows, then
        // searches only the attached children. It returns null while the row is missing, until the
        // group list has loaded.
        RecyclerView rv = (RecyclerView) manage.findViewById(R.id.recycler);
        return waitFor(() -> {
            layout(manage.getWindow().getDecorView());
            for (int i = 0; i < rv.getChildCount(); i++)
                if (name.equals(text(rv.getChildAt(i), R.id.text))) return rv.getChildAt(i);
            return null;
        });
    }

    /** A tap on a group row of ManageMyGroupActivity (its rows react to touches). */
    private static void tapGroup(Activity manage, String name) throws Exception {
        View row = groupRow(manage, name);
        // `tapRow` sends the tap to the RecyclerView because these rows react to touch events, not
        // to `performClick`.
        tapRow((RecyclerView) manage.findViewById(R.id.recycler), row);
    }

    private static List<String> groupNames(ExpandableListAdapter a) {
        List<String> l = new ArrayList<>();
        // Reads the name view of each group header, built fresh with no parent.
        for (int g = 0; g < a.getGroupCount(); g++) l.add(text(a.getGroupView(g, false, null, null), R.id.tv_name));
        return l;
    }

    private static List<String> names(ExpandableListAdapter a) {
        List<String> l = new ArrayList<>();
        for (int g = 0; g < a.getGroupCount(); g++)
            for (int c = 0; c < a.getChildrenCount(g); c++) l.add(text(a.getChildView(g, c, false, null, null), R.id.tv_childName));
        return l;
    }

    private static Intent started(Activity a) throws Exception {
        // Waits through `AppTestSupport` until the activity has started a new intent, then returns
        // that intent.
        return AppTestSupport.waitForStarted(a);
    }

    private static Activity start(Intent i) throws Exception {
        // After starting the activity, lays out its decor view so that views have sizes and
        // RecyclerViews have children before they are searched.
        Activity a = AppTestSupport.start(i).get();
        layout(a.getWindow().getDecorView());
        return a;
    }

    /** A view of the newest window (popup) that has it. */
    @SuppressWarnings("unchecked")
    private static View popup(int id) throws Exception {
        // Popup windows are not part of any activity's view tree, so the root views of all windows
        // are read from `WindowManagerGlobal`'s private `mViews` list through reflection.
        Class<?> c = Class.forName("android.view.WindowManagerGlobal");
        Field f = c.getDeclaredField("mViews");
        f.setAccessible(true);
        List<View> roots = (List<View>) f.get(c.getMethod("getInstance").invoke(null));
        // The newest windows come last in the list, so searching backwards finds the view in the
        // most recently opened popup.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no popup");
    }

    private static List<String> imContacts() {
        List<String> l = new ArrayList<>();
        // Collects the user ids held in the IM kit's contact cache, in cache order.
        for (IYWDBContact c : CustomApplication.getInstance().getYWIMKit().getContactService().getContactsFromCache()) l.add(c.getUserId());
        return l;
    }
}
