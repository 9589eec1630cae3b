/*
 * Robolectric tests of app start-up against a local CampusServer. They check that the launcher
 * opens LoginActivity and that login checks empty fields and rejects a wrong password. A good
 * sign-in stores the user in the preference config and opens MainDrawerActivity, whose five tabs
 * and title-bar button are then exercised. Each test starts its own server through
 * AppTestSupport.startServer, which also repoints the app's service URLs, and stops it afterwards.
 */
package com.daldeto.digitalcampus.parents;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.AddFunctionsActivity;
import com.daldeto.digitalcampus.parents.code.activity.LoginActivity;
import com.daldeto.digitalcampus.parents.code.activity.MainDrawerActivity;
import com.daldeto.digitalcampus.parents.code.fragment.MailFragment;
import com.daldeto.digitalcampus.parents.code.fragment.MainFragment;
import com.daldeto.digitalcampus.parents.code.fragment.MainFragment1;
import com.daldeto.digitalcampus.parents.code.fragment.MineFragment;
import com.daldeto.digitalcampus.parents.code.fragment.MsgGroupFragment;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.campus.CampusServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (issues 7 and 8): the launcher screen, signing in against the stand-in server,
 * and the main shell with its tabs and title bar.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Recreated for each test in setUp.
     */
    private CampusServer server;

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is launched, because it resets app statics and writes the
        // service URLs the activities read.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherShowsLoginFieldsAndChecksThem() throws Exception {
        Activity login = AppTestSupport.launch();
        assertTrue(login instanceof LoginActivity);
        // With both fields empty the user name is checked first; settle(0) only idles the main
        // looper once so the toast gets posted.
        login.findViewById(R.id.btn_login).performClick();
        AppTestSupport.settle(0);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        // With a user name but an empty password, the check moves on to the password message.
        AppTestSupport.submitLogin(login, "parent01", "");
        AppTestSupport.settle(0);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInStoresTheUserAndOpensTheMainShell() throws Exception {
        Activity main = AppTestSupport.signIn();
        assertTrue(main instanceof MainDrawerActivity);
        IConfig config = CustomApplication.getInstance().getPreferenceConfig();
        assertEquals("张三", config.getString("fullName", ""));
        assertEquals("1001", config.getString("userid", ""));
        // The token is only checked for being non-empty, not for any particular value.
        assertTrue(config.getString("token", "").length() > 0);
        assertTrue(config.getBoolean("hasBand", false));
    }

    @Test
    public void wrongPasswordStaysOnLogin() throws Exception {
        Activity login = AppTestSupport.launch();
        AppTestSupport.submitLogin(login, "parent01", "wrong1");
        // The wrong password gets 1500 ms for the server's reply. After that no screen has been
        // started, the login activity is still open and no token was stored.
        AppTestSupport.settle(1500);
        // nextStarted skips intents without a component, so a queued permission request does not
        // count as a started screen.
        assertNull(AppTestSupport.nextStarted(login));
        assertTrue(!login.isFinishing());
        assertEquals("", CustomApplication.getInstance().getPreferenceConfig().getString("token", ""));
    }

    @Test
    public void mainShellSwitchesTabsAndItsTitleBarReachesTheFragments() throws Exception {
        MainDrawerActivity main = (MainDrawerActivity) AppTestSupport.signIn();
        // tabs and hosted are matched by index: the i-th radio button must show an instance of the
        // i-th fragment class.
        int[] tabs = {R.id.rb_tab_home, R.id.rb_tab_function, R.id.rb_tab_msg, R.id.rb_tab_mail, R.id.rb_tab_mine};
        Class<?>[] hosted = {MainFragment1.class, MainFragment.class, MsgGroupFragment.class, MailFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            AppTestSupport.settle(100);
            // visibleTab also asserts that no two fragments are visible at once.
            Fragment shown = visibleTab(main);
            assertTrue(hosted[i].isInstance(shown));
        }

        main.findViewById(R.id.rb_tab_function).performClick();
        AppTestSupport.settle(100);
        // On the function tab the right title-bar icon starts AddFunctionsActivity; waitForStarted
        // polls for up to twenty seconds.
        main.findViewById(R.id.iv_title_bar_right).performClick();
        Intent add = AppTestSupport.waitForStarted(main);
        assertEquals(AddFunctionsActivity.class.getName(), add.getComponent().getClassName());

        main.findViewById(R.id.rb_tab_mail).performClick();
        AppTestSupport.settle(100);
        // The same view on the mail tab opens a popup instead, so its click action depends on the
        // current tab.
        main.findViewById(R.id.iv_title_bar_right).performClick();
        assertTrue(shadowOf(main.getApplication()).getLatestPopupWindow().isShowing());
    }

    private static Fragment visibleTab(MainDrawerActivity main) {
        Fragment visible = null;
        // Null entries in the fragment list are skipped before checking visibility.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                assertNull("one tab at a time", visible);
                visible = fragment;
            }
        }
        return visible;
    }
}
