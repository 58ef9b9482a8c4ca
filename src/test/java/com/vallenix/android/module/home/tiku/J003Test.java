package com.vallenix.android.module.home.tiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;
import com.vallenix.android.module.account.privacy.PrivacyManager;
import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.portal.LoginActivity;
import com.vallenix.android.uni.ui.input.RichInputCell;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.FavoriteQuizManager;
import unnamed.UserStore;

/** J003: the practice tab: a page per followed exam with its course, keypoint tree and menu. */
@RunWith(RobolectricTestRunner.class)
public class J003Test {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void practiceTab_showsTheCourseKeypointsAndMenu_andKeypointsOpen() {
        PrivacyManager.setAgreed(true);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RichInputCell) login.findViewById(R.id.account_input)).getInputView().setText("13800000001");
        ((RichInputCell) login.findViewById(R.id.password_input)).getInputView().setText("secret123");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> UserStore.getInstance().isLoggedIn());
        idle();
        // The exam the user follows, as the subject choice keeps it.
        FavoriteQuizManager.getInstance().saveFavoriteQuizzes(Collections.singletonList(new Gson().fromJson(
                "{\"courseSet\":{\"id\":1,\"prefix\":\"gwy\",\"name\":\"Civil service exams\",\"multiQuiz\":true},"
                        + "\"quiz\":{\"id\":51,\"name\":\"National civil service exam\"}}", FavoriteQuiz.class)));
        Intent next = shadowOf(login).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        idle();

        TikuHomeFragment practice = (TikuHomeFragment) home.getSupportFragmentManager().findFragmentByTag("exercise");
        // Li Wei answered 20+10 of 120 in verbal comprehension, 12 of 80 and 5 of 50 (home.json).
        waitFor(() -> texts(list(practice)).contains("Verbal comprehension"));
        List<String> shown = texts(list(practice));
        assertTrue(shown.toString(), shown.contains("Aptitude test"));
        assertTrue(shown.toString(), shown.contains("30/120"));
        assertTrue(shown.toString(), shown.contains("Quantitative reasoning"));
        assertTrue(shown.toString(), shown.contains("12/80"));
        assertTrue(shown.toString(), shown.contains("5/50"));
        assertTrue(shown.toString(), shown.contains("Mock exam •"));
        assertEquals("Spring mock exam opens on Saturday", practice.title.getText().toString());
        assertEquals("Civil service exams-National civil service exam", practice.tabLayout.getTabAt(0).getText().toString());

        // Opening a keypoint shows its children.
        RecyclerView list = list(practice);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.home_keypoint_title);
            if (title != null && "Verbal comprehension".contentEquals(title.getText())) {
                row.findViewById(R.id.home_keypoint_icon).performClick();
            }
        }
        shown = texts(list);
        assertTrue(shown.toString(), shown.contains("Reading comprehension"));
        assertTrue(shown.toString(), shown.contains("20/60"));
    }

    private static RecyclerView list(TikuHomeFragment practice) {
        View page = practice.viewPager.getChildAt(0);
        return page == null ? null : page.findViewById(R.id.ti_home_recycler_view);
    }

    /** The texts of the list's rows, laid out on a phone-sized screen. */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        if (list == null) {
            return texts;
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 10000);
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        idle();
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
