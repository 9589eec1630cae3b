package com.daldeto.digitalcampus.parents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.utils.ImageUtils;
import com.daldeto.digitalcampus.parents.framework.baseutils.AppManager;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import stubs.campus.CampusServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests and the start command: the stand-in campus server, the app's server
 * setting pointed at it, the launcher start, waiting for network replies, and a text dump of a screen;
 * and the tests' shared reads of screens, lists and the server's records.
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
        submitLogin(login, user, password);
        Activity next = start(waitForStarted(login)).get();
        settle(300);
        return next;
    }

    /** Signs in with the seeded parent account (parent01 / 123456). */
    public static Activity signIn() throws Exception {
        return signIn("parent01", "123456");
    }

    /** Fills the login screen's user and password fields and taps 登录. */
    public static void submitLogin(Activity login, String user, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Signs in and opens the profile tab. */
    public static Activity mine() throws Exception {
        Activity main = signIn();
        main.findViewById(R.id.rb_tab_mine).performClick();
        settle(300);
        return main;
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

    /** The text that an address answers with, as a player or web view gets it. */
    public static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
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
                return nextStarted(activity);
            }
        });
    }

    /**
     * The next screen of the app the given one has started (system requests passed over), or null. Once it
     * is found, the permission requests still queued (the login screen asks in onCreate, so a sign-in's
     * reply can queue the main screen above its request) are dropped, and a later "opened nothing" check holds.
     */
    public static Intent nextStarted(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        Intent intent = shadow.getNextStartedActivity();
        while (intent != null && intent.getComponent() == null) {
            intent = shadow.getNextStartedActivity();
        }
        if (intent != null) {
            while (isPermissionRequest(shadow.peekNextStartedActivity())) {
                shadow.getNextStartedActivity();
            }
            while (shadow.peekNextStartedActivityForResult() != null
                    && isPermissionRequest(shadow.peekNextStartedActivityForResult().intent)) {
                shadow.getNextStartedActivityForResult();
            }
        }
        return intent;
    }

    private static boolean isPermissionRequest(Intent intent) {
        return intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction());
    }

    /** Idles the main looper until the screen shows the text (see describe). */
    public static void waitForText(final Activity activity, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return describe(activity).contains(text);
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

    /** The text of a TextView inside the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of a TextView of the screen. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the view out on a 1080×1920 screen, so that the rows of its lists exist. */
    public static void layout(View view) {
        layout(view, 1080, 1920);
    }

    /** Lays the view out at exactly the given size, so that the rows of its lists exist. */
    public static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** A finger tap in the middle of a row of a laid-out list (for rows that react to touches). */
    public static void tapRow(ViewGroup list, View row) {
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A row of a RecyclerView, bound as the list binds it (its listeners are set on bind). */
    public static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder vh = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(vh, position);
        return vh.itemView;
    }

    /** The child of the group that shows the text somewhere inside it. */
    public static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (contains(group.getChildAt(i), text)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    /** The first view of the type in the tree of the view (the view itself included), or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** Whether a TextView in the tree of the view shows the text. */
    public static boolean contains(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The content of the popup window shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Types a keyword in the screen's search box and presses the keyboard's search key. */
    public static void search(Activity activity, String keyword) {
        EditText field = (EditText) activity.findViewById(R.id.clear_edit_text);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Writes a small PNG at the path, as the device's camera, recorder or gallery would have. */
    public static File png(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** The records of a table of the server whose fields equal the given key/value pairs, in order. */
    public static List<JsonObject> records(CampusServer server, String table, String... kv) {
        List<JsonObject> out = new ArrayList<>();
        next:
        for (JsonObject o : new ArrayList<>(server.table(table))) {
            for (int i = 0; i < kv.length; i += 2)
                if (!o.has(kv[i]) || !o.get(kv[i]).isJsonPrimitive() || !o.get(kv[i]).getAsString().equals(kv[i + 1])) continue next;
            out.add(o);
        }
        return out;
    }

    /** The first such record, or null. */
    public static JsonObject record(CampusServer server, String table, String... kv) {
        List<JsonObject> l = records(server, table, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The server's binding of a parent to a child, or null. */
    public static JsonObject binding(CampusServer server, String parentId, String studentId) {
        return record(server, "bindings", "parentId", parentId, "studentId", studentId);
    }
}
