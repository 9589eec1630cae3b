/*
 * Checks that signing in leaves the IM kit logged in and able to open a chat. The preference flag
 * loginImSuccess must be true, and the kit's chatting intent for contact 2001 under the app key
 * must start a screen whose description contains that id. A stub campus server runs around each
 * test.
 */
package com.daldeto.digitalcampus.parents;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.daldeto.digitalcampus.parents.code.CustomApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.campus.CampusServer;

import static org.junit.Assert.assertTrue;

/**
 * IM sign-in through YunWangInitHelper as the main shell runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImTest {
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
    public void mainShellLogsInAKitWhoseChatNamesTheContact() throws Exception {
        AppTestSupport.signIn();
        CustomApplication app = CustomApplication.getInstance();
        assertTrue(app.getPreferenceConfig().getBoolean("loginImSuccess", false));
        YWIMKit kit = app.getYWIMKit();
        // 2001 is the contact id handed to the kit, and the last assertion only looks for that
        // same id on the started screen.
        Intent chat = kit.getChattingActivityIntent("2001", CustomApplication.APP_KEY);
        Activity screen = AppTestSupport.start(chat).get();
        assertTrue(AppTestSupport.describe(screen).contains("2001"));
    }
}
