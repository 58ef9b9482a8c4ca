package com.vallenix.android.module.course.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.business.tiku.common.model.CourseWithConfig;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.AppContext;
import unnamed.CourseManager;
import unnamed.LoginRequest;
import unnamed.ProfileOption;
import unnamed.Router;
import unnamed.TikuConfig;
import unnamed.UserSession;
import unnamed.UserStore;

/**
 * Picking the exam category (course set); one with several quizzes goes on to the quiz choice;
 * the interests, chosen on their own route, are sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseSetSelectTest {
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
    public void aSingleQuizCourseSet_isKeptAndTheScreenCloses() {
        CourseSetSelectActivity screen = open();
        ListView list = screen.findViewById(R.id.list_view);
        assertEquals("Public institution exam", ((ProfileOption) list.getItemAtPosition(1)).getDesc());

        list.performItemClick(null, 1, 1);
        ((TitleBar) screen.findViewById(R.id.title_bar)).getRightTextView().performClick();
        waitFor(screen::isFinishing);

        assertEquals("sydw", CourseManager.getInstance().getCourseSet().getPrefix());
        assertEquals(-1, shadowOf(screen).getResultCode());
    }

    @Test
    public void aCourseSetWithSeveralQuizzes_opensTheQuizChoice() {
        CourseSetSelectActivity screen = open();
        ListView list = screen.findViewById(R.id.list_view);

        list.performItemClick(null, 0, 0);
        TitleBar titleBar = screen.findViewById(R.id.title_bar);
        assertEquals(screen.getString(R.string.next), titleBar.getRightTextView().getText().toString());
        titleBar.getRightTextView().performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(QuizSelectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gwy", ((CourseSet) next.getParcelableExtra("courseSet")).getPrefix());
    }

    @Test
    public void theInterestChoice_opensByItsRoute_andSendsTheChosenInterest() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.getInstance().open(app, "/interest/select"));
        Intent intent = shadowOf(app).getNextStartedActivity().putExtra("canBack", true);
        SelectInterestActivity screen = Robolectric.buildActivity(SelectInterestActivity.class, intent).setup().get();
        View grid = screen.findViewById(R.id.recycler_view);
        boolean[] tapped = {false};
        waitFor(() -> tapped[0] || (tapped[0] = tap(grid, "国考")));
        screen.findViewById(R.id.commit_btn).performClick();
        waitFor(screen::isFinishing);

        String sent = null;
        for (Map<String, Object> r : server.received()) {
            if ("/android/users/interests".equals(r.get("path")) && "POST".equals(r.get("method"))) {
                sent = r.toString();
            }
        }
        assertTrue(sent, sent != null && sent.contains("interestIds=11"));
        assertEquals(-1, shadowOf(screen).getResultCode());
    }

    @Test
    public void switchingQuizWithoutTheServer_usesTheKeptCoursesOfThatQuiz() {
        CourseSet set = new CourseSet();
        set.setPrefix("gwy");
        CourseManager.getInstance().setCourseSet(set);
        User user = UserSession.getInstance().getUser();
        Quiz quiz = new Quiz();
        quiz.setId(7);
        user.setQuiz(quiz);
        UserSession.getInstance().saveUser(user);
        CourseManager.getInstance().setCourses(Collections.singletonList(
                new Gson().fromJson("{\"id\":3,\"prefix\":\"shenlun\"}", CourseWithConfig.class)));
        TikuConfig.getInstance().setCoursePrefix("xingce");
        server.stop();

        boolean[] switched = {false};
        CourseManager.getInstance().switchQuiz(7, new AppContext.Callback() {
            @Override
            public void onSwitchSuccess() {
                switched[0] = true;
            }
        });
        waitFor(() -> switched[0]);
        assertEquals("shenlun", TikuConfig.getInstance().getCoursePrefix());
    }

    /** Taps the row that shows the text (its nearest clickable parent); false while none shows it. */
    private static boolean tap(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private CourseSetSelectActivity open() {
        Intent intent = new Intent().putExtra("canBack", true);
        CourseSetSelectActivity screen = Robolectric.buildActivity(CourseSetSelectActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.list_view);
        // The app's own course set (xingce) is of the civil service family: its three sets are listed.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        return screen;
    }

    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
