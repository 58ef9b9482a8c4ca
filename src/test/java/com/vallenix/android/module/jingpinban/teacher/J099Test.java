package com.vallenix.android.module.jingpinban.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.calendar.TaskCalendarActivity;
import com.vallenix.android.module.jingpinban.home.JPBHomeActivity;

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
 * J099 (its teachers' page): a premium class's teachers (/jingpinban/{lectureId}/master_teacher, as
 * the home's teacher group opens it), one avatar tab and page each, the teacher asked for shown.
 */
@RunWith(RobolectricTestRunner.class)
public class J099Test {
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

    /** J099 home: /jingpinban/home (as the home menu's premium-class tile opens it) shows the class; its calendar button opens the week's tasks. */
    @Test
    public void home_byItsRoute_showsTheClassAndOpensItsCalendar() {
        Intent next = route("/jingpinban/home?lectureId=501&tiCourse=shenlun");
        assertEquals(JPBHomeActivity.class.getName(), next.getComponent().getClassName());
        JPBHomeActivity home = Robolectric.buildActivity(JPBHomeActivity.class, next).setup().get();
        TextView title = home.findViewById(R.id.study_title);
        waitFor(() -> "Essay class, spring term".equals(title.getText().toString()));
        home.findViewById(R.id.calendar_float).performClick();
        assertEquals(TaskCalendarActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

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
