package com.daldeto.digitalcampus.parents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.utils.ImageUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.AppManager;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import stubs.campus.CampusServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests and the start command: the stand-in campus server, the app's server
 * setting pointed at it, the launcher start, waiting for network replies, and a text dump of a screen.
 */
public final class AppTestSupport {
    private static final String[] SERVICE_KEYS = {"base_url_api", "base_url_temp", "base_url_notice", "base_url_file", "base_url_local"};

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in server on a free loopback port and points the app's five services at it.
     * Called first in each test, it also gives the app the statics a fresh process would have.
     */
    public static CampusServer startServer() throws Exception {
        freshProcess();
        CampusServer server = CampusServer.start(0);
        IConfig config = CustomApplication.getInstance().getPreferenceConfig();
        for (String key : SERVICE_KEYS) {
            config.setString(key, server.baseUrl());
        }
        return server;
    }

    /**
     * Statics that outlive a test in the shared sandbox: ButterKnife's click debounce flag (reset by a
     * main-looper post that a finished test never runs), the storage folders fixed at class load,
     * FileProvider's cache of the folders it may share, the screens AppManager tracks, and the event
     * bus with the subscribers of earlier tests' screens (which would answer with the old settings).
     */
    private static void freshProcess() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        ImageUtils.downPathRootDir = CustomApplication.getContext().getExternalFilesDir(null).getAbsolutePath() + File.separator;
        ImageUtils.compressImgDir = ImageUtils.downPathRootDir + "compress" + File.separator;
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        AppManager.getAppManager().finishAllActivity();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Launches the activity the manifest declares MAIN/LAUNCHER, from the launcher intent. */
    @SuppressWarnings("unchecked")
    public static Activity launch() throws Exception {
        Context context = CustomApplication.getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * From the app's start: launches the launcher activity, signs in with the given account through
     * the login screen, and builds the screen the app opens next (MainDrawerActivity for a parent
     * with children), with its first network replies delivered.
     */
    public static Activity signIn(String user, String password) throws Exception {
        Activity login = launch();
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Activity next = start(waitForStarted(login)).get();
        settle(300);
        return next;
    }

    /** Signs in with the seeded parent account (parent01 / 123456). */
    public static Activity signIn() throws Exception {
        return signIn("parent01", "123456");
    }

    /** Builds the activity an intent names, as the system would start it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Idles the main looper until the condition holds (network replies arrive on it), at most twenty seconds. */
    public static <T> T waitFor(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting; latest toast: " + ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(20);
        }
    }

    /** Lets network replies arrive for the given time, idling the main looper. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for the next screen of the app the given one starts (system requests such as permissions are passed over). */
    public static Intent waitForStarted(final Activity activity) throws Exception {
        return waitFor(new Callable<Intent>() {
            @Override
            public Intent call() {
                Intent intent = shadowOf(activity).getNextStartedActivity();
                while (intent != null && intent.getComponent() == null) {
                    intent = shadowOf(activity).getNextStartedActivity();
                }
                return intent;
            }
        });
    }

    /** What the screen shows: texts, fields (with hints) and buttons, one line each, in layout order. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + " ==\n");
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String kind = view instanceof Button ? "button" : view instanceof EditText ? "field" : "text";
            CharSequence shown = text.getText();
            if (shown.length() == 0 && text.getHint() != null) {
                shown = "(" + text.getHint() + ")";
            }
            if (shown.length() > 0 || !"text".equals(kind)) {
                out.append(kind).append(": ").append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }
}
