/*
 * Drives the child-binding screens end to end under Robolectric against a CampusServer started
 * fresh for each test. Each test reaches a screen through AppTestSupport (sign-in, the profile tab
 * or the management list), taps real views, waits for the asynchronous result and checks both the
 * on-screen rows and the server's tables. The tests rely on the server's seeded data: the parent
 * signed in by default is user 1001 with students 3001 and 3002 bound, and 3001 is the default.
 * The helpers are changeBind, which opens binding management and blocks until its list has loaded,
 * and row, which builds one list row straight from the adapter.
 */
package com.daldeto.digitalcampus.parents.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.AppTestSupport;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.activity.AddBindActivity;
import com.daldeto.digitalcampus.parents.code.activity.ChildInfoActivity;
import com.daldeto.digitalcampus.parents.code.activity.FirstContactActivity;
import com.daldeto.digitalcampus.parents.code.activity.MainDrawerActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubs.campus.CampusServer;

import static com.daldeto.digitalcampus.parents.AppTestSupport.binding;
import static com.daldeto.digitalcampus.parents.AppTestSupport.mine;
import static com.daldeto.digitalcampus.parents.AppTestSupport.record;
import static com.daldeto.digitalcampus.parents.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Binding a child, managing bound children, child details, first contact. */
@RunWith(RobolectricTestRunner.class)
public class ChildrenJobsTest {
    /**
     * A new server is created for every test and stopped after it, so deleted bindings and saved
     * contacts never leak into the next test.
     */
    private CampusServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Runs after every test, including one that fails.
        server.stop();
    }

    @Test
    public void bindFromLoginLeadsToMainScreen() throws Exception {
        // This account has nothing bound, so sign-in is expected to land on the binding form
        // instead of the main screen.
        Activity bind = AppTestSupport.signIn("parent04", "123456");
        assertEquals(AddBindActivity.class, bind.getClass());
        View save = bind.findViewById(R.id.btn_save);
        // Save stays disabled until both fields hold text; the check after filling only the first
        // field shows that one field is not enough.
        assertFalse(save.isEnabled());
        // each field asks for what it is sent as: the ID card number, then the student number
        assertTrue(((EditText) bind.findViewById(R.id.et_card)).getHint().toString().contains("身份证号"));
        assertTrue(((EditText) bind.findViewById(R.id.et_id)).getHint().toString().contains("学籍号"));
        ((EditText) bind.findViewById(R.id.et_card)).setText("S20190005");
        assertFalse(save.isEnabled());
        ((EditText) bind.findViewById(R.id.et_id)).setText("20190005");
        assertTrue(save.isEnabled());
        save.performClick();
        // waitForStarted returns the intent the form launched once the save request has completed.
        Intent next = AppTestSupport.waitForStarted(bind);
        assertEquals(MainDrawerActivity.class.getName(), next.getComponent().getClassName());
        // The form finishes itself, so Back from the main screen does not return to it.
        assertTrue(bind.isFinishing());
        // The server pairs user 1004 with student 3005, the student found from the two numbers
        // typed in.
        assertEquals("3005", binding(server, "1004", "3005").get("studentId").getAsString());
    }

    @Test
    public void bindAnotherChildFromManagement() throws Exception {
        Activity manage = changeBind(mine());
        ListView list = (ListView) manage.findViewById(R.id.lv_bind);
        manage.findViewById(R.id.btn_addbind).performClick();
        // The add intent is started as a real activity so that its fields can be filled.
        Activity bind = AppTestSupport.start(AppTestSupport.waitForStarted(manage)).get();
        ((EditText) bind.findViewById(R.id.et_card)).setText("S20190005");
        ((EditText) bind.findViewById(R.id.et_id)).setText("20190005");
        bind.findViewById(R.id.btn_save).performClick();
        AppTestSupport.waitFor(bind::isFinishing);
        // The management list reloads after the form closes: the two seeded children plus the new
        // one make three, and the new child is at position 2.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("赵小丽", text(row(list, 2), R.id.tv_name));
    }

    @Test
    public void manageChildrenSetsDefaultAndDeletes() throws Exception {
        Activity main = mine();
        Activity manage = changeBind(main);
        ListView list = (ListView) manage.findViewById(R.id.lv_bind);
        assertEquals(2, list.getAdapter().getCount());
        View second = row(list, 1);
        assertEquals("张小红", text(second, R.id.tv_name));
        // Only a child that is not the default shows this label, so the second row is the one to
        // tap.
        assertEquals("设为默认", text(second, R.id.ck_default));
        second.findViewById(R.id.ck_default).performClick();
        // Waits on the server's state rather than on the screen, because the request completes
        // asynchronously.
        AppTestSupport.waitFor(() -> binding(server, "1001", "3002").get("choosed").getAsBoolean());
        // Setting 3002 as default clears the flag on 3001, which leaves one default per user.
        assertFalse(binding(server, "1001", "3001").get("choosed").getAsBoolean());
        // the profile tab follows: 张小红 has no first contact yet
        AppTestSupport.waitFor(() -> main.findViewById(R.id.layout_contact).getVisibility() == View.GONE);
        // row is called again because a row built earlier does not update when the adapter's data
        // changes.
        assertEquals("默认绑定", text(row(list, 1), R.id.ck_default));

        row(list, 0).findViewById(R.id.tv_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Deleting asks for confirmation; the binding is removed only after the positive button is
        // tapped.
        assertEquals("确定要删除孩子吗?", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        dialog.findViewById(R.id.dialog_positive).performClick();
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        assertNull(binding(server, "1001", "3001"));
        assertEquals("张小红", text(row(list, 0), R.id.tv_name));

        // deleting the last child empties the list and asks for a new binding
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        // Confirms deletion of the last remaining child.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 0);
        // With the list empty, management launches the binding form again.
        assertEquals(AddBindActivity.class.getName(), AppTestSupport.waitForStarted(manage).getComponent().getClassName());
    }

    @Test
    public void childDetailsAndUnbind() throws Exception {
        Activity manage = changeBind(mine());
        ListView list = (ListView) manage.findViewById(R.id.lv_bind);
        // Tapping a row's body (not its delete label) opens the details of that child.
        row(list, 0).findViewById(R.id.layout).performClick();
        Intent intent = AppTestSupport.waitForStarted(manage);
        assertEquals(ChildInfoActivity.class.getName(), intent.getComponent().getClassName());
        Activity info = AppTestSupport.start(intent).get();
        assertEquals("张小明", text(info, R.id.tv_name));
        assertEquals("实验小学", text(info, R.id.tv_school));
        // The student number is shown with an "ID " prefix.
        assertEquals("ID S20190001", text(info, R.id.tv_id));
        assertEquals("三年级二班", text(info, R.id.tv_class));
        info.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        // Unbinding from the details screen closes it, and the management list underneath drops to
        // one row.
        AppTestSupport.waitFor(info::isFinishing);
        assertNull(binding(server, "1001", "3001"));
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void firstContactChecksAndSaves() throws Exception {
        Activity main = mine();
        // The profile shows the default child's first contact as "(name-relationship)".
        assertEquals("(张三-父亲)", text(main, R.id.tv_parent));
        main.findViewById(R.id.layout_contact).performClick();
        Intent intent = AppTestSupport.waitForStarted(main);
        assertEquals(FirstContactActivity.class.getName(), intent.getComponent().getClassName());
        Activity contact = AppTestSupport.start(intent).get();
        assertEquals("张三", text(contact, R.id.et_name));
        ((EditText) contact.findViewById(R.id.et_relationship)).setText(" ");
        // A relationship of only a space is rejected like an empty one, and no request is sent.
        contact.findViewById(R.id.ly_title_bar_right).performClick();
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
        ((EditText) contact.findViewById(R.id.et_name)).setText("李梅");
        ((EditText) contact.findViewById(R.id.et_relationship)).setText("母亲");
        ((EditText) contact.findViewById(R.id.et_tel)).setText("13700000000");
        contact.findViewById(R.id.ly_title_bar_right).performClick();
        AppTestSupport.waitFor(contact::isFinishing);
        // The saved contact lands on the record of student 3001, the default child of user 1001.
        JsonObject student = record(server, "students", "studentId", "3001");
        assertEquals("李梅", student.get("firstContact").getAsString());
        assertEquals("13700000000", student.get("firstContactPhone").getAsString());
        // The profile tab rereads the contact after the contact screen finishes.
        AppTestSupport.waitFor(() -> text(main, R.id.tv_parent).equals("(李梅-母亲)"));
    }

    @Test
    public void firstContactNeedsABoundChild() throws Exception {
        Activity main = AppTestSupport.signIn();
        // the children are unbound elsewhere before the profile tab opens
        server.table("bindings").removeAll(new ArrayList<>(server.table("bindings")));
        main.findViewById(R.id.rb_tab_mine).performClick();
        // Gives the tab time to load the now-empty bindings before the tap.
        AppTestSupport.settle(300);
        main.findViewById(R.id.layout_first_contact).performClick();
        assertEquals("请先绑定子女信息", ShadowToast.getTextOfLatestToast());
    }

    /** Opens 绑定管理 from the profile tab and waits for the list. */
    private Activity changeBind(Activity main) throws Exception {
        // Opens binding management from the profile tab.
        main.findViewById(R.id.layout_bind).performClick();
        Activity manage = AppTestSupport.start(AppTestSupport.waitForStarted(main)).get();
        ListView list = (ListView) manage.findViewById(R.id.lv_bind);
        // The adapter fills asynchronously, so callers would otherwise see an empty list.
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        return manage;
    }

    private static View row(ListView list, int position) {
        // Passing a null convertView makes the adapter build a fresh, fully bound row with its
        // click listeners, without a layout pass; each call returns a new view.
        return list.getAdapter().getView(position, null, list);
    }
}
