package com.daldeto.digitalcampus.parents;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.campus.CampusServer;

/**
 * The start command (see README): runs the app in Robolectric as a device would and prints what
 * the screens show. With -Dstart.args="user password" it signs in through the login screen.
 * Not a test: surefire runs it only when asked with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        CampusServer server = AppTestSupport.startServer();
        try {
            Activity login = AppTestSupport.launch();
            System.out.println(AppTestSupport.describe(login));
            String[] args = System.getProperty("start.args", "").trim().split("\\s+");
            if (args.length < 2) {
                return;
            }
            AppTestSupport.submitLogin(login, args[0], args[1]);
            Intent next;
            try {
                next = AppTestSupport.waitForStarted(login);
            } catch (AssertionError e) {
                System.out.println("still on the login screen: " + ShadowToast.getTextOfLatestToast());
                return;
            }
            Activity main = AppTestSupport.start(next).get();
            AppTestSupport.settle(1500);
            System.out.println(AppTestSupport.describe(main));
        } finally {
            server.stop();
        }
    }
}
