/*
 * End-to-end account flows run in Robolectric against a stub campus server whose tables, tokens
 * and stored files the tests read and change directly. Most tests sign in or open the 我的 tab with
 * mine, then click views. Because Robolectric only records a started activity, they take its
 * intent with waitForStarted and build it with start. Each result is checked on three sides: the
 * latest toast, the started intent or finishing state of the screens, and the rows the server
 * holds afterwards. The private helpers fill forms and read toasts, preferences and table rows.
 */
package com.daldeto.digitalcampus.parents.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.AppTestSupport;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.activity.AddBindActivity;
import com.daldeto.digitalcampus.parents.code.activity.LoginActivity;
import com.daldeto.digitalcampus.parents.code.activity.MainDrawerActivity;
import com.daldeto.digitalcampus.parents.code.activity.ModifyPhoneActivity;
import com.daldeto.digitalcampus.parents.code.update.DownloadService;
import com.daldeto.digitalcampus.parents.code.widget.LoadApkProgressDialog;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import stubs.campus.CampusServer;

import static com.daldeto.digitalcampus.parents.AppTestSupport.mine;
import static com.daldeto.digitalcampus.parents.AppTestSupport.record;
import static com.daldeto.digitalcampus.parents.AppTestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign in, forced re-login, sign out, password, profile and avatar, phone, update check. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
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
    public void signInChecksAndParentWithoutChildGoesToBinding() throws Exception {
        Activity login = AppTestSupport.launch();
        // An empty user name is rejected first, then an empty password, and signInWith returns the
        // toast each check leaves.
        assertEquals("请输入用户名", signInWith(login, "", ""));
        assertEquals("请输入密码", signInWith(login, "parent04", ""));
        // parent04 signs in correctly but has no bound child, so the login screen goes to
        // AddBindActivity instead of the main screen and finishes.
        signInWith(login, "parent04", "123456");
        assertEquals(AddBindActivity.class.getName(), AppTestSupport.waitForStarted(login).getComponent().getClassName());
        assertEquals("请先绑定子女", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
    }

    @Test
    public void endedSessionReopensLogin() throws Exception {
        // 208: the same account signs in on another device
        Activity main = AppTestSupport.signIn();
        // A second password grant for the same account, sent straight to the token endpoint with a
        // different deviceId header, stands for a sign-in on another device.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "auth/oauth/token").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("deviceId", "other-device");
        try (OutputStream out = c.getOutputStream()) {
            out.write("username=parent01&password=123456&grant_type=password".getBytes("UTF-8"));
        }
        // 200 confirms the second sign-in succeeded before the first session is checked.
        assertEquals(200, c.getResponseCode());
        assertReopensLogin(main, "您的账号已在其它地方登陆");
        // 20003: the server no longer knows the token
        main = AppTestSupport.signIn();
        // Clearing the server's token map makes the token the app holds unknown.
        server.tokens().clear();
        assertReopensLogin(main, "登录已失效，请重新登录");
    }

    private void assertReopensLogin(final Activity main, String message) throws Exception {
        // Opening 我的 makes the app send a request with its current token, and the answer to that
        // request must finish main, start LoginActivity and show the given toast.
        main.findViewById(R.id.rb_tab_mine).performClick();
        Intent login = AppTestSupport.waitForStarted(main);
        AppTestSupport.waitFor(() -> main.isFinishing());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** 我的: the profile (avatar, name, phone) comes first and 退出登录 last. */
    @Test
    public void mineShowsProfileFirstAndSignOutLast() throws Exception {
        Activity main = mine();
        // A 4000-pixel-tall window lays out every row, so their tops can be compared; each listed
        // row must lie strictly between the profile block and the exit row.
        AppTestSupport.layout(main.getWindow().getDecorView(), 480, 4000);
        int info = main.findViewById(R.id.layout_info).getTop(), exit = main.findViewById(R.id.layout_exit).getTop();
        for (int id : new int[]{R.id.layout_bind, R.id.layout_modify_psd, R.id.layout_about_us, R.id.layout_collection})
            assertTrue(info < main.findViewById(id).getTop() && main.findViewById(id).getTop() < exit);
        assertTrue(main.findViewById(R.id.tv_name).isShown() && main.findViewById(R.id.tv_pone).isShown());
    }

    @Test
    public void signOutAfterConfirmation() throws Exception {
        Activity main = mine();
        // The token is read before signing out, so the server's token map can be checked for it
        // afterwards.
        String token = config("token");
        main.findViewById(R.id.layout_exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录?", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        // Only the dialog's positive button goes on to sign out.
        dialog.findViewById(R.id.dialog_positive).performClick();
        assertEquals(LoginActivity.class.getName(), AppTestSupport.waitForStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The logout shows up as the last userLogs row; last yields null while the table is empty.
        JsonObject log = AppTestSupport.waitFor(() -> last(server.table("userLogs")));
        assertEquals("logout", log.get("kind").getAsString());
        assertEquals("1001", log.get("userId").getAsString());
        // Signing out also removes the old token on the server.
        assertFalse(server.tokens().containsKey(token));
    }

    @Test
    public void changePasswordChecksThenNewPasswordSignsIn() throws Exception {
        Activity main = mine();
        main.findViewById(R.id.layout_modify_psd).performClick();
        Activity modify = AppTestSupport.start(AppTestSupport.waitForStarted(main)).get();
        // The rejections come in this order: missing old password, new length outside 6 to 16 (3
        // and 17 characters here), characters outside digits, letters and symbols, new equal to
        // old, then an empty or different confirmation.
        assertEquals("请输入原密码", savePassword(modify, "", "abcdef", "abcdef"));
        assertEquals("密码长度只能为6~16位", savePassword(modify, "123456", "abc", "abc"));
        assertEquals("密码长度只能为6~16位", savePassword(modify, "123456", "abcdefghij1234567", "abcdefghij1234567"));
        assertEquals("密码只能由数字、字母和特殊符号组成", savePassword(modify, "123456", "abc密码123", "abc密码123"));
        assertEquals("新密码和旧密码不能相同", savePassword(modify, "123456", "123456", "123456"));
        assertEquals("新密码和确认密码不一致，请重新输入", savePassword(modify, "123456", "abc12345", ""));
        assertEquals("新密码和确认密码不一致，请重新输入", savePassword(modify, "123456", "abc12345", "abc12346"));
        // A valid change opens a new login screen with a success toast and finishes the modify
        // screen.
        savePassword(modify, "123456", "abc12345", "abc12345");
        Activity login = AppTestSupport.start(AppTestSupport.waitForStarted(modify)).get();
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(modify.isFinishing());
        // The old password no longer signs in: the toast reports a wrong name or password and no
        // screen starts, while the new password reaches MainDrawerActivity.
        signInWith(login, "parent01", "123456");
        AppTestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(AppTestSupport.nextStarted(login));
        assertEquals(MainDrawerActivity.class, AppTestSupport.signIn("parent01", "abc12345").getClass());
    }

    /** Taps 登录 with the given fields; returns the latest toast once the looper has run. */
    private static String signInWith(Activity login, String user, String password) throws Exception {
        AppTestSupport.submitLogin(login, user, password);
        // The looper is given time, so a toast posted by the tap or by the server's answer is
        // there before it is read.
        AppTestSupport.settle(300);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Fills the old, new and confirmation fields, taps the title bar's right button to save, and
     * returns the latest toast.
     */
    private String savePassword(Activity modify, String old, String newPass, String again) throws Exception {
        ((EditText) modify.findViewById(R.id.old_password)).setText(old);
        ((EditText) modify.findViewById(R.id.new_password)).setText(newPass);
        ((EditText) modify.findViewById(R.id.make_sure_password)).setText(again);
        modify.findViewById(R.id.ly_title_bar_right).performClick();
        AppTestSupport.settle(100);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void profileShowsUserAndCroppedPhotoBecomesAvatar() throws Exception {
        Activity info = userInfo();
        assertEquals("张三", text(info, R.id.tv_name));
        assertEquals("13800000001", text(info, R.id.tv_tel));
        // Tapping the avatar row starts the picker screen, which is built here and then handed the
        // crop result directly.
        info.findViewById(R.id.layout_user_info).performClick();
        Intent pick = AppTestSupport.waitForStarted(info);
        Activity picker = AppTestSupport.start(pick).get();
        // the crop screen hands back its output, as uCrop does
        File photo = File.createTempFile("crop", ".jpg");
        // Five known bytes let the upload be compared byte for byte with the blob the server
        // stored.
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(photo.toPath(), bytes);
        // The result imitates the crop library's answer with REQUEST_CROP and the output URI. The
        // picker finishes on it, and its result is then passed back to the profile screen by hand.
        shadowOf(picker).callOnActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo)));
        assertTrue(picker.isFinishing());
        shadowOf(info).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The avatar field starts at 7001, so the wait returns the first different id, which is
        // the uploaded file's.
        String fileId = AppTestSupport.waitFor(() -> {
            String id = record(server, "users", "id", "1001").get("avatar").getAsString();
            return id.equals("7001") ? null : id;
        });
        assertArrayEquals(bytes, server.blob(fileId));
        // The local preference under the key avater must end with the download path of that same
        // file id.
        AppTestSupport.waitFor(() -> config("avater").endsWith("file/download/" + fileId));
        assertEquals("上传成功...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePhoneFromProfile() throws Exception {
        Activity info = userInfo();
        info.findViewById(R.id.layout_phone).performClick();
        Intent intent = AppTestSupport.waitForStarted(info);
        assertEquals(ModifyPhoneActivity.class.getName(), intent.getComponent().getClassName());
        Activity phone = AppTestSupport.start(intent).get();
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13912345678");
        phone.findViewById(R.id.ly_title_bar_right).performClick();
        // The phone screen finishes after saving, and both the server row and the profile's tel
        // text then hold the new number.
        AppTestSupport.waitFor(phone::isFinishing);
        assertEquals("13912345678", record(server, "users", "id", "1001").get("phone").getAsString());
        assertEquals("13912345678", text(info, R.id.tv_tel));
    }

    @Test
    public void aboutShowsVersionAndUpdateDownloadsApk() throws Exception {
        // the system's part of binding DownloadService
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric binds no service by itself, so the service is created here and its binder is
        // registered for the component the about screen binds.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));
        Activity main = mine();
        main.findViewById(R.id.layout_about_us).performClick();
        ActivityController<Activity> screen = AppTestSupport.start(AppTestSupport.waitForStarted(main));
        final Activity about = screen.get();
        // With only the first version row on the server, the check reports that the app is already
        // current.
        assertEquals("JZD | V1.0.0", text(about, R.id.version_name));
        about.findViewById(R.id.check_version).performClick();
        AppTestSupport.waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // The APK is 3 × 1048576 bytes of 7s, which the progress dialog must show as 3.00M.
        byte[] apk = new byte[3 * 1048576];
        Arrays.fill(apk, (byte) 7);
        JsonObject file = server.store("parent-1.1.0.apk", apk, "9000");
        // A copy of the first version row with versionCode 2, version name 1.1.0, a note and the
        // new file id offers a newer release.
        JsonObject version = server.table("apkVersions").get(0).deepCopy();
        version.addProperty("versionCode", 2);
        version.addProperty("versionName", "1.1.0");
        version.addProperty("note", "修复已知问题");
        version.add("fileId", file.get("id"));
        server.table("apkVersions").add(version);

        about.findViewById(R.id.check_version).performClick();
        // The update prompt is a DialogFragment found by the tag version_update.
        DialogFragment prompt = AppTestSupport.waitFor(() -> (DialogFragment) about.getFragmentManager().findFragmentByTag("version_update"));
        assertEquals("发现新版本 V1.1.0", text(prompt.getView(), R.id.tv_version));
        assertEquals("立即更新", text(prompt.getView(), R.id.btn_update));
        prompt.getView().findViewById(R.id.btn_update).performClick();
        // After the download, the install intent opens the file with ACTION_VIEW and the
        // package-archive MIME type.
        Intent install = AppTestSupport.waitFor(() -> shadowOf(about).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        LoadApkProgressDialog progress = (LoadApkProgressDialog) ShadowDialog.getLatestDialog();
        // The progress dialog must end at 100% with the full size, and update.apk in the app's
        // external downloads directory must equal the served bytes.
        assertEquals("100%", progress.percentProgress.getText().toString());
        assertEquals("文件大小：3.00M", progress.numAllProgress.getText().toString());
        File saved = new File(about.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        // leaving the screen lets go of the download service
        screen.pause().stop().destroy();
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    /**
     * Opens the profile screen from the 我的 tab.
     */
    private Activity userInfo() throws Exception {
        Activity main = mine();
        main.findViewById(R.id.layout_info).performClick();
        return AppTestSupport.start(AppTestSupport.waitForStarted(main)).get();
    }

    /**
     * Reads a preference string, with an empty string when the key is absent.
     */
    private static String config(String key) {
        return com.daldeto.digitalcampus.parents.code.CustomApplication.getInstance().getPreferenceConfig().getString(key, "");
    }

    /**
     * Returns the last row, or null when there are none.
     */
    private static JsonObject last(List<JsonObject> rows) {
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }
}
