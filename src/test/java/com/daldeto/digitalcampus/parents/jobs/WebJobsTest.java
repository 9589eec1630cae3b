/*
 * Tests the school's web screens under Robolectric against a CampusServer that is started before
 * each test and stopped after it. Each test signs in, opens a screen from the home shortcuts,
 * drawer or an intent, waits for its WebView to load, and checks the URL built from a base
 * address, the std query and the child or params. The page helper plays the page's script by
 * calling the screen's "androidface" bridge, and tests check the intents, titles, toasts and
 * server state that follow. setUp must run first because std needs the token that sign-in stores.
 */
package com.daldeto.digitalcampus.parents.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldeto.digitalcampus.parents.AppTestSupport;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.CustomApplication;
import com.daldeto.digitalcampus.parents.code.activity.ApplyElectiveActivity;
import com.daldeto.digitalcampus.parents.code.activity.ChangeBindActivity;
import com.daldeto.digitalcampus.parents.code.activity.ElectiveSearchActivity;
import com.daldeto.digitalcampus.parents.code.activity.InvestigationActivity;
import com.daldeto.digitalcampus.parents.code.activity.LectureLogActivity;
import com.daldeto.digitalcampus.parents.code.activity.LoginActivity;
import com.daldeto.digitalcampus.parents.code.activity.SelectCourseDetailActivity;
import com.daldeto.digitalcampus.parents.framework.config.IConfig;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import stubs.campus.CampusServer;

import static com.daldeto.digitalcampus.parents.AppTestSupport.binding;
import static com.daldeto.digitalcampus.parents.AppTestSupport.popup;
import static com.daldeto.digitalcampus.parents.AppTestSupport.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The school's web pages in ProgressWebView, their URLs and JS bridges. */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    /**
     * Base of the campus pages; a test appends the page route, then std, then the child or params
     * part.
     */
    private static final String SITE = "http://campus.example/business-mobile-parent/#/";
    /**
     * Base of the elective list and detail pages, so their URLs differ from SITE in host and
     * route.
     */
    private static final String ELECTIVE = "http://elective.example/business-mobile-parent/#/electiveCourse/";
    private CampusServer server;
    /**
     * Home screen from sign-in; open() taps its shortcuts and reads the intents it starts.
     */
    private Activity main;
    /** The query string every page gets: os, user id, session token, login name, device id. */
    private String std;

    @Before
    public void setUp() throws Exception {
        // The server must be running before sign-in, which talks to it.
        server = AppTestSupport.startServer();
        main = AppTestSupport.signIn();
        IConfig c = CustomApplication.getInstance().getPreferenceConfig();
        // Proves the stored token was issued by the server, so std holds a live session rather
        // than the empty default.
        assertTrue(server.tokens().containsKey(c.getString("token", "")));
        // User id 1001 and login name parent01 are fixed here and must match the account the
        // server signs in.
        std = "?os=ANDROID&userId=1001&token=" + c.getString("token", "") + "&loginName=parent01&deviceId="
                + c.getString("deviceId", "");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The timetable of the chosen child; the title dropdown asks the page for the other child. */
    @Test
    public void childTimetable() throws Exception {
        Activity a = open(R.id.layout_schedule);
        WebView web = web(a);
        // Loading is not immediate, so the test waits until some URL is loaded before reading it.
        AppTestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // With token T and device D this reads
        // .../#/schedule?os=ANDROID&userId=1001&token=T&loginName=parent01&deviceId=D&param=3001,
        // 3001 being the chosen child.
        assertEquals(SITE + "schedule" + std + "&param=3001", shadowOf(web).getLastLoadedUrl());
        assertEquals("张小明的课表", title(a));
        a.findViewById(R.id.ly_title_bar_center).performClick();
        ListView list = (ListView) popup().findViewById(R.id.listview);
        // Position 1 is the second child; the page is asked via a javascript: URL to show 3002
        // instead of reloading, and the title follows.
        list.performItemClick(null, 1, 1);
        assertEquals("javascript:window.schedule.student.query('3002')", shadowOf(web).getLastLoadedUrl());
        assertEquals("张小红的课表", title(a));
    }

    /** Electives with the chosen child's school, campus, grade, id and sex; course detail and search. */
    @Test
    public void electiveCourses() throws Exception {
        Activity a = open(R.id.layout_set_schedule);
        WebView web = web(a);
        AppTestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        // Unlike the search page's URL, these params also carry sexType.
        assertEquals(ELECTIVE + "list" + std + "&params={\"schoolId\":\"11\",\"campusId\":\"12\",\"gradationId\":\"13\","
                + "\"childId\":\"3001\",\"sexType\":\"1\"}", shadowOf(web).getLastLoadedUrl());
        // The page's JSON reaches the detail screen unchanged as its "params" extra.
        page(web, "electiveCourseDetail", "{\"courseId\":\"77\"}");
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("{\"courseId\":\"77\"}", detail.getStringExtra("params"));
        // The right title icon opens the search screen.
        a.findViewById(R.id.iv_title_bar_right).performClick();
        assertEquals(ElectiveSearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A search queries the page; a found keyword joins the history kept across a restart; clearing asks. */
    @Test
    public void searchElectives() throws Exception {
        ActivityController<ElectiveSearchActivity> c = Robolectric.buildActivity(ElectiveSearchActivity.class).setup();
        Activity a = c.get();
        WebView web = web(a);
        AppTestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(SITE + "electiveCourse/list" + std + "&params={\"schoolId\":\"11\",\"campusId\":\"12\","
                + "\"gradationId\":\"13\",\"childId\":\"3001\"}", shadowOf(web).getLastLoadedUrl());
        View his = a.findViewById(R.id.layout_his);
        // A keyword of only spaces is not searched and the history stays shown.
        search(a, "  ");
        assertEquals(View.VISIBLE, his.getVisibility());
        // A search is sent to the page as a javascript: call and hides the history.
        search(a, "美术");
        assertEquals("javascript:window.course.index.query('美术')", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, his.getVisibility());
        // The page reports a hit, which is what adds the keyword to the history.
        page(web, "searchSuccess");
        // An empty keyword shows the history again.
        search(a, "");
        assertEquals(View.VISIBLE, his.getVisibility());
        search(a, "美术"); // the same keyword again is not searched
        assertEquals(View.VISIBLE, his.getVisibility());
        page(web, "searchSuccess");
        // Two hits on one keyword give a single tag.
        assertEquals("[美术]", tags(a));
        // Destroying the screen and building a new one shows the history is stored, not held in
        // the activity.
        c.pause().stop().destroy();

        a = Robolectric.buildActivity(ElectiveSearchActivity.class).setup().get();
        assertEquals("[美术]", tags(a));
        // Clearing needs confirmation; only the dialog's positive button empties the tags.
        a.findViewById(R.id.iv_clear).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("确定清空历史搜索吗?", ((TextView) d.findViewById(R.id.dialog_message)).getText().toString());
        d.findViewById(R.id.dialog_positive).performClick();
        assertEquals("", tags(a));
    }

    /** Course detail with the page's params; its bridge opens the change application and the change log. */
    @Test
    public void courseDetailApplyAndLog() throws Exception {
        // The detail screen is started directly with the params the list page would pass.
        Intent in = new Intent(main, SelectCourseDetailActivity.class).putExtra("params", "{\"courseId\":\"77\"}");
        Activity a = AppTestSupport.start(in).get();
        WebView web = web(a);
        // Read with no wait, so this screen loads its URL while it is being started.
        assertEquals(ELECTIVE + "courseDetail" + std + "&params={\"courseId\":\"77\"}", shadowOf(web).getLastLoadedUrl());
        a.findViewById(R.id.tv_title_bar_right).performClick(); // 调剂日志
        // The screen only asks the page for the log params; the page answers through
        // adjustmentLog.
        assertEquals("javascript:window.course.detail.adjustmentLogParams()", shadowOf(web).getLastLoadedUrl());
        page(web, "adjustmentLog", "{\"courseId\":\"77\",\"log\":1}");
        Activity log = AppTestSupport.start(shadowOf(a).getNextStartedActivity()).get();
        assertTrue(log instanceof LectureLogActivity);
        // The log page is expected on https while the change page below is expected on http.
        assertEquals("https://cloud.school.example/business-mobile-parent/#/electiveCourse/daily" + std
                + "&params={\"courseId\":\"77\",\"log\":1}", shadowOf(web(log)).getLastLoadedUrl());
        page(web, "applicationDispensing", "{\"courseId\":\"77\",\"to\":\"78\"}");
        Activity apply = AppTestSupport.start(shadowOf(a).getNextStartedActivity()).get();
        assertTrue(apply instanceof ApplyElectiveActivity);
        assertEquals("http://cloud.school.example/business-mobile-parent/#/electiveCourse/dispensing" + std
                + "&params={\"courseId\":\"77\",\"to\":\"78\"}", shadowOf(web(apply)).getLastLoadedUrl());
    }

    /** Learning analysis of the chosen child; switchStudent opens ChangeBind, where a new choice reloads it. */
    @Test
    public void learningAnalysis() throws Exception {
        Activity a = open(R.id.layout_analysis);
        WebView web = web(a);
        // Only the child id at the end differs between the two loads checked below.
        String url = "https://cloud.school.example/business-mobile-parent/#/achievement/analysis" + std + "&param=";
        AppTestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(url + "3001", shadowOf(web).getLastLoadedUrl());
        page(web, "switchStudent");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChangeBindActivity.class.getName(), next.getComponent().getClassName());
        Activity change = AppTestSupport.start(next).get();
        final ListView list = (ListView) change.findViewById(R.id.lv_bind);
        // Waits for both bindings to be listed before choosing one.
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Checking the second row chooses child 3002 on the server.
        list.getAdapter().getView(1, null, list).findViewById(R.id.ck_default).performClick();
        // The analysis screen, still open behind ChangeBind, reloads with the new child.
        AppTestSupport.waitFor(() -> (url + "3002").equals(shadowOf(web).getLastLoadedUrl()));
        assertTrue(binding(server, "1001", "3002").get("choosed").getAsBoolean());
    }

    /** Learning analysis with no child chosen says so and opens ChangeBind instead of the page. */
    @Test
    public void learningAnalysisWithoutChosenChild() throws Exception {
        // No binding is chosen, so the screen has no child to load.
        for (JsonObject b : server.table("bindings")) b.addProperty("choosed", false);
        Activity a = open(R.id.layout_analysis);
        Intent next = AppTestSupport.waitForStarted(a);
        assertEquals(ChangeBindActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("请先选择子女", ShadowToast.getTextOfLatestToast());
        // A null URL means the page was never loaded.
        assertEquals(null, shadowOf(web(a)).getLastLoadedUrl());
    }

    /** Questionnaires from the drawer; the title follows the page; Back goes back in the page first. */
    @Test
    public void questionnaires() throws Exception {
        ListView drawer = (ListView) main.findViewById(R.id.lv_drawer);
        // Drawer position 6 opens the questionnaires.
        drawer.performItemClick(null, 6, 6);
        Activity a = AppTestSupport.start(shadowOf(main).getNextStartedActivity()).get();
        assertTrue(a instanceof InvestigationActivity);
        WebView web = (WebView) a.findViewById(R.id.web_investigation);
        // This page gets only the user id in its path, not the std query.
        assertEquals("http://app.survey.example/index_survey#/list/1001", shadowOf(web).getLastLoadedUrl());
        assertEquals("问卷调查", title(a));
        // Stands in for the page reporting its own title through the chrome client.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "家长满意度调查");
        assertEquals("家长满意度调查", title(a));
        shadowOf(web).setCanGoBack(true);
        // While the page has history, the title bar's back goes back in the page and the screen
        // stays open.
        a.findViewById(R.id.ly_title_bar_left).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        shadowOf(web).setCanGoBack(false);
        // With no page history, Back closes the screen.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** A page reports the session ended (208 or 401); every screen closes and Login opens. */
    @Test
    public void pageSessionEndReturnsToLogin() throws Exception {
        Activity a = open(R.id.layout_schedule);
        // The int 208 is passed to the bridge method as its code; each code gets its own toast.
        page(web(a), "showLoginOutHint", 208);
        assertEquals("您的账号已在其它地方登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The home screen closes too, not only the page's screen.
        assertTrue(a.isFinishing() && main.isFinishing());
        // The second round starts from the same home screen after the first logout.
        a = open(R.id.layout_schedule);
        page(web(a), "showLoginOutHint", 401);
        assertEquals("Token失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** Taps a home shortcut and builds the screen it opens. */
    private Activity open(int id) throws Exception {
        // Reading the next started intent takes it from main's queue, so each tap must be followed
        // by exactly one read.
        main.findViewById(id).performClick();
        return AppTestSupport.start(shadowOf(main).getNextStartedActivity()).get();
    }

    private static WebView web(Activity a) {
        // Screens opened with open() and the elective screens keep their page under R.id.web; the
        // questionnaire screen uses another id.
        return (WebView) a.findViewById(R.id.web);
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_title_bar_title)).getText().toString();
    }

    /** The history tags shown. */
    private static String tags(Activity a) {
        android.view.ViewGroup flow = (android.view.ViewGroup) a.findViewById(R.id.tagFlow_history);
        StringBuilder out = new StringBuilder();
        // Each tag is wrapped in brackets, so "" means no tags and "[美术]" means one.
        for (int i = 0; i < flow.getChildCount(); i++) out.append('[').append(((TextView) flow.getChildAt(i)).getText()).append(']');
        return out.toString();
    }

    /** Calls a method of the page's bridge "androidface" as the page's script would: only @JavascriptInterface ones. */
    private static void page(WebView web, String name, Object... args) throws Exception {
        // The object the screen registered under "androidface", as the page's script would see it.
        Object bridge = shadowOf(web).getJavascriptInterface("androidface");
        // getMethods includes inherited public methods; the first one whose name matches and that
        // carries the annotation is called, whatever its parameters.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.isAnnotationPresent(JavascriptInterface.class)) {
                // The varargs array becomes the method's arguments; a wrong count or type makes
                // invoke throw.
                m.invoke(bridge, args);
                // Gives the screen's reaction to the call a chance to finish before the caller
                // checks it.
                AppTestSupport.settle(50);
                return;
            }
        }
        // Also reached when the method exists without @JavascriptInterface, since a page could not
        // call it.
        throw new AssertionError("the page's bridge has no " + name);
    }
}
