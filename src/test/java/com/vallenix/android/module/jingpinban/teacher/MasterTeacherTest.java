package com.vallenix.android.module.jingpinban.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.business.sales_view.group.subpage.calendar.Syllabus;
import com.vallenix.android.module.home.HomeTabsTestSupport;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.calendar.TaskCalendarActivity;
import com.vallenix.android.module.jingpinban.home.JPBHomeActivity;
import com.vallenix.android.module.jingpinban.home.calendar.CalendarListFragment;
import com.vallenix.android.module.jingpinban.home.calendar.StudyCalendarDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;

/**
 * The teachers' page: a premium class's teachers (/jingpinban/{lectureId}/master_teacher, as
 * the home's teacher group opens it), one avatar tab and page each, the teacher asked for shown.
 */
@RunWith(RobolectricTestRunner.class)
public class MasterTeacherTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void teachers_oneTabEach_theOneAskedForShown() {
        Intent intent = new Intent().putExtra("lectureId", 501).putExtra("teacherId", 32);
        MasterTeacherActivity activity = Robolectric.buildActivity(MasterTeacherActivity.class, intent).setup().get();
        waitFor(() -> activity.teachers != null);
        assertEquals(2, activity.tabLayout.getTabCount());
        assertEquals(1, activity.viewPager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idle();
        TeacherContentFragment page = (TeacherContentFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TeacherContentFragment && f.isResumed()).findFirst().orElseThrow();
        assertEquals("Teacher Lin", ((TextView) page.requireView().findViewById(R.id.teacher_name)).getText().toString());
        assertEquals("Coaches structured interview answers.",
                ((TextView) page.requireView().findViewById(R.id.teacher_desc)).getText().toString());
    }

    /**
     * The premium class's home: /jingpinban/home (as the home menu's premium-class tile opens it) shows the class and
     * its tasks by day; its calendar button opens the study calendar, whose picked day the list starts at.
     */
    @Test
    public void home_byItsRoute_showsTheClassAndOpensItsCalendar() {
        Intent next = route("/jingpinban/home?lectureId=501&tiCourse=shenlun");
        assertEquals(JPBHomeActivity.class.getName(), next.getComponent().getClassName());
        JPBHomeActivity home = Robolectric.buildActivity(JPBHomeActivity.class, next).setup().get();
        TextView title = home.findViewById(R.id.study_title);
        waitFor(() -> "Essay class, spring term".equals(title.getText().toString()));
        // its list: the teacher group, the day it starts at (today: none of the class's tasks), then
        // the class's tasks by day
        waitFor(() -> shows(home, "Live: essay structure") && shows(home, "0/0"));
        // the teacher group: the in-charge teacher wears the 学管 tag
        assertTrue(shows(home, "学管"));
        // that task's day heading is its own day, as the device formats it
        String dayText = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date(1767225600000L));
        assertTrue(shows(home, dayText));
        // the day heading and today's "Calendar" row stand off the list's edge, as the tasks do
        java.util.ArrayList<View> heading = new java.util.ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(heading, dayText, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(heading.get(0).getLeft() > 0);
        assertTrue(home.findViewById(R.id.calendar).getLeft() > 0);
        home.findViewById(R.id.calendar_float).performClick();
        Intent calendarIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(TaskCalendarActivity.class.getName(), calendarIntent.getComponent().getClassName());

        // the calendar: the study calendar sheet, the class's teacher and a tab a phase; a phase's
        // list gives its days by subject, and a picked day goes back to the home
        TaskCalendarActivity calendar = Robolectric.buildActivity(TaskCalendarActivity.class, calendarIntent).setup().get();
        waitFor(() -> calendar.getSupportFragmentManager().findFragmentByTag("study_calendar") != null);
        StudyCalendarDialog sheet = (StudyCalendarDialog) calendar.getSupportFragmentManager().findFragmentByTag("study_calendar");
        waitFor(() -> sheet.getView() != null && sheet.tab.getTabCount() == 2);
        assertEquals("Chen Jie", sheet.teacherName.getText().toString());
        CalendarListFragment phase = (CalendarListFragment) sheet.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> phase.adapter.getItemCount() == 5);
        assertEquals("Essay writing", phase.adapter.items.get(1));
        Syllabus.TaskSet day = (Syllabus.TaskSet) phase.adapter.items.get(2);
        assertEquals(3, day.getTotalCount());
        phase.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        phase.recyclerView.layout(0, 0, 1080, 4000);
        phase.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(calendar.isFinishing());
        assertEquals(day.getDayTime(), shadowOf(calendar).getResultIntent().getLongExtra("dayTime", 0));
        // the home's list then starts at the picked day: its twelve tasks, all done
        shadowOf(home).receiveResult(calendarIntent, Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
        waitFor(() -> shows(home, "12/12"));

        // the avatar opens the class overview: the user's figures of the class
        home.findViewById(R.id.user_avatar).performClick();
        com.vallenix.android.module.jingpinban.overall.JPBOverallActivity overall = Robolectric.buildActivity(
                com.vallenix.android.module.jingpinban.overall.JPBOverallActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        java.util.ArrayList<android.view.View> figures = new java.util.ArrayList<>();
        waitFor(() -> {
            figures.clear();
            overall.getWindow().getDecorView().findViewsWithText(figures, "86", android.view.View.FIND_VIEWS_WITH_TEXT);
            return !figures.isEmpty();
        });
        figures.clear();
        overall.getWindow().getDecorView().findViewsWithText(figures, "65.5", android.view.View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, figures.size());
        // the class takes the smart pen: its entry opens the pen's books
        assertTrue(shows(overall, "智能笔"));
        overall.findViewById(R.id.smartpen_entry).performClick();
        assertEquals("com.vallenix.android.smartpen.booklist.BookListActivity",
                shadowOf(overall).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The home from the practice tab's premium-class tile: /jingpinban/home with the course and no class
     * shows the user's class of that course.
     */
    @Test
    public void home_fromTheTile_showsTheUsersClassOfTheCourse() {
        Intent next = HomeTabsTestSupport.tapTile(server, "精品班");
        assertEquals(JPBHomeActivity.class.getName(), next.getComponent().getClassName());
        JPBHomeActivity home = Robolectric.buildActivity(JPBHomeActivity.class, next).setup().get();
        TextView title = home.findViewById(R.id.study_title);
        waitFor(() -> "2026 行测精品班（线上）".equals(title.getText().toString()));
        assertEquals(5001, home.lectureId);
    }

    /** Whether the screen's list, laid out, shows the text. */
    private static boolean shows(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static Intent route(String path) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(path, Router.getInstance().open(host, path));
        return shadowOf(host).getNextStartedActivity();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
