package com.vallenix.android.module.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.CourseManager;
import unnamed.LoginRequest;
import unnamed.MembershipGuard;
import unnamed.UserStore;

/** Picking the quiz of a course set (QuizSelectActivity, opened with the course set). */
@RunWith(RobolectricTestRunner.class)
public class QuizSelectTest {
    private ApiServer server;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        new LoginRequest(RegUtils.getAccountType("13800000001"), "13800000001", RsaUtils.encrypt("secret123")) {
            @Override
            protected void onSuccess(Object user) {
                UserStore.getInstance().saveUser("13800000001", (User) user);
            }
        }.call(null);
        waitFor(() -> UserStore.getInstance().isLoggedIn());
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void choosingAQuiz_sendsItToTheServer_andTheUserKeepsIt() {
        QuizSelectActivity screen = open();
        ListView list = screen.findViewById(R.id.quiz_select_list);
        assertEquals("Provincial civil service exam", ((unnamed.ProfileOption) list.getItemAtPosition(1)).getDesc());

        list.performItemClick(null, 1, 1);
        ((TitleBar) screen.findViewById(R.id.title_bar)).getRightTextView().performClick();
        waitFor(screen::isFinishing);

        Map<String, Object> update = lastRequest("/android/gwy/users/quiz");
        assertNotNull("the quiz was not sent", update);
        assertEquals("52", ((Map<?, ?>) update.get("form")).get("quizId"));
        assertEquals(52, MembershipGuard.getInstance().getUser().getQuiz().getId());
        assertEquals("gwy", CourseManager.getInstance().getCourseSet().getPrefix());
    }

    @Test
    public void finishingWithoutAChoice_warnsAndSendsNothing() {
        QuizSelectActivity screen = open();

        ((TitleBar) screen.findViewById(R.id.title_bar)).getRightTextView().performClick();
        idle();

        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("QuizSelectWarningDialog"));
        assertFalse(screen.isFinishing());
        assertEquals(null, lastRequest("/android/gwy/users/quiz"));
    }

    private QuizSelectActivity open() {
        CourseSet courseSet = new CourseSet();
        courseSet.setPrefix("gwy");
        Intent intent = new Intent().putExtra("courseSet", (android.os.Parcelable) courseSet).putExtra("canBack", true);
        QuizSelectActivity screen = Robolectric.buildActivity(QuizSelectActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.quiz_select_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        return screen;
    }

    private Map<String, Object> lastRequest(String path) {
        Map<String, Object> found = null;
        for (Map<String, Object> r : server.received()) {
            if (path.equals(r.get("path"))) {
                found = r;
            }
        }
        return found;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        idle();
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
