/*
 * Tests the entry and exit records screen, which is reached from the drawer and checked against
 * the stub server's attendance table. The expected list rows and the dotted calendar days are
 * worked out from that same table for the chosen child and day. So the test stays correct whatever
 * today's date is. The actual rows come from the screen's RecyclerView. The calendar days are
 * found by walking the calendar's view tree and reading each day view's date through reflection.
 */
package com.daldeto.digitalcampus.parents.jobs;

import android.app.Activity;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.daldeto.digitalcampus.parents.AppTestSupport;
import com.daldeto.digitalcampus.parents.R;
import com.daldeto.digitalcampus.parents.code.activity.ScheduleActivity;
import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import stubs.campus.CampusServer;

import static com.daldeto.digitalcampus.parents.AppTestSupport.layout;
import static com.daldeto.digitalcampus.parents.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** School entry and exit records. */
@RunWith(RobolectricTestRunner.class)
public class EntryExitJobsTest {
    /**
     * A fresh server for each test, whose attendance table is both served to the app and read for
     * the expected values.
     */
    private CampusServer server;

    @Before
    public void setUp() throws Exception {
        // Started before each test and stopped in `tearDown`, so each test sees only the server's
        // initial data.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Pairs with `setUp`, so every test gets its own server instance.
        server.stop();
    }

    /** Drawer 出入校记录: a tab per child, today's records and marked days, then a day of an earlier month picked. */
    @Test
    public void entryExitRecordsByDay() throws Exception {
        Activity main = AppTestSupport.signIn();
        ListView drawer = (ListView) main.findViewById(R.id.lv_drawer);
        // Drawer row 5 opens the entry and exit records screen.
        drawer.performItemClick(drawer.getAdapter().getView(5, null, drawer), 5, 5);
        // The cast gives access to the screen's private fragment list through `pageOf`.
        final ScheduleActivity schedule = (ScheduleActivity) AppTestSupport.start(AppTestSupport.waitForStarted(main)).get();
        final TabLayout tabs = (TabLayout) schedule.findViewById(R.id.tab_cursor);
        // There is one tab per child, and the tabs load asynchronously.
        AppTestSupport.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("张小明", tabs.getTabAt(0).getText());
        assertEquals("张小红", tabs.getTabAt(1).getText());

        final View page = pageOf(schedule, 0);
        LocalDate today = LocalDate.now();
        // Waits until rows appear, then requires the exact rows worked out from the table for
        // today.
        AppTestSupport.waitFor(() -> rows(page).size() > 0);
        assertEquals(expectedRows("20190001", today), rows(page));
        assertEquals(expectedMonth("20190001", today), marked(page));
        Spanned todayLabel = (Spanned) dayView(page, today).getText();
        // Today's label is bold, which is checked through the style of its first StyleSpan.
        assertEquals(Typeface.BOLD, todayLabel.getSpans(0, todayLabel.length(), StyleSpan.class)[0].getStyle());

        // a day four weeks back, usually in the month before: go there and tap it
        LocalDate day = today.minusDays(28);
        MaterialCalendarView calendar = (MaterialCalendarView) page.findViewById(R.id.calendarView);
        // Every month has at least 28 days, so the day is in this month or the previous one, and
        // one step back is enough. For example, from the 10th of a month the day falls in the
        // month before.
        if (day.getMonthValue() != today.getMonthValue()) {
            calendar.goToPrevious();
        }
        dayView(page, day).performClick();
        // Tapping a day reloads the list for that day, so the test waits until the rows match.
        AppTestSupport.waitFor(() -> rows(page).equals(expectedRows("20190001", day)));
        assertEquals(expectedMonth("20190001", day), marked(page));
        // Requires that the picked day actually has records, so the match above is not just two
        // empty lists.
        assertTrue(rows(page).size() > 0);

        tabs.getTabAt(1).select();
        View second = pageOf(schedule, 1);
        // The second tab has its own page, whose rows are for the other student number.
        AppTestSupport.waitFor(() -> rows(second).equals(expectedRows("20210002", today)) && rows(second).size() > 0);
    }

    private static View pageOf(ScheduleActivity a, int index) throws Exception {
        // The pages are taken from the activity's private `fragmentList`. Each fragment's view is
        // one child's page.
        Field f = ScheduleActivity.class.getDeclaredField("fragmentList");
        f.setAccessible(true);
        return ((List<android.support.v4.app.Fragment>) f.get(a)).get(index).getView();
    }

    /** The list's rows as "入校 time name". */
    private static List<String> rows(View page) {
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.rlv_schedule);
        // Lays the list out at a fixed size so its rows are bound as child views before their text
        // is read.
        layout(rv, 480, 2000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            out.add(text(v, R.id.title) + " " + text(v, R.id.time) + " " + text(v, R.id.name));
        }
        return out;
    }

    private List<String> expectedRows(String studentNo, LocalDate day) throws Exception {
        // Each key is "swingTime|label". The TreeSet sorts the keys by their time string and drops
        // exact duplicates.
        TreeSet<String> rows = new TreeSet<>();
        // Only two student numbers are expected, and any number other than the first maps to the
        // second name.
        String name = studentNo.equals("20190001") ? "张小明" : "张小红";
        for (JsonObject a : server.table("attendance"))
            if (a.get("studentNo").getAsString().equals(studentNo) && a.get("swingTime").getAsString().startsWith(day.toString()))
                rows.add(a.get("swingTime").getAsString() + "|" + (a.get("direction").getAsString().equals("10") ? "入校" : "出校"));
        List<String> out = new ArrayList<>();
        // Reorders each key into the row's shown form: the label, the time, then the child's name.
        for (String r : rows) out.add(r.split("\\|")[1] + " " + r.split("\\|")[0] + " " + name);
        return out;
    }

    /** Days of that month with records of the student. */
    private TreeSet<String> expectedMonth(String studentNo, LocalDate day) throws Exception {
        TreeSet<String> out = new TreeSet<>();
        for (JsonObject a : server.table("attendance"))
            if (a.get("studentNo").getAsString().equals(studentNo) && a.get("swingTime").getAsString().startsWith(day.toString().substring(0, 7)))
                out.add(a.get("swingTime").getAsString().substring(0, 10));
        return out;
    }

    /** Days drawn with the red dot (EventDecorator). */
    private static TreeSet<String> marked(View page) throws Exception {
        TreeSet<String> out = new TreeSet<>();
        for (CheckedTextView v : dayViews(page)) {
            CharSequence t = v.getText();
            // A day counts as marked when its text carries any DotSpan.
            if (t instanceof Spanned && ((Spanned) t).getSpans(0, t.length(), DotSpan.class).length > 0) out.add(iso(date(v)));
        }
        return out;
    }

    private static CheckedTextView dayView(View page, LocalDate day) throws Exception {
        for (CheckedTextView v : dayViews(page))
            if (iso(date(v)).equals(day.toString())) return v;
        // Fails when that day's view is not on the visible calendar page.
        throw new AssertionError("no day view for " + day);
    }

    private static List<CheckedTextView> dayViews(View page) {
        List<CheckedTextView> out = new ArrayList<>();
        collect(page.findViewById(R.id.calendarView), out);
        return out;
    }

    private static void collect(View v, List<CheckedTextView> out) {
        // Skips views that are not VISIBLE, together with all their children, so day views on
        // hidden calendar pages are not collected.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof CheckedTextView) out.add((CheckedTextView) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private static CalendarDay date(CheckedTextView v) throws Exception {
        // The date getter is looked up on the day view's own class and made accessible before it
        // is invoked.
        Method m = v.getClass().getMethod("getDate");
        m.setAccessible(true);
        return (CalendarDay) m.invoke(v);
    }

    private static String iso(CalendarDay d) {
        // Adds 1 to the month because this code treats `CalendarDay` months as zero-based: month 0
        // becomes January in the ISO string.
        return LocalDate.of(d.getYear(), d.getMonth() + 1, d.getDay()).toString();
    }
}
