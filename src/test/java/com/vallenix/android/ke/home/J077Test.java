package com.vallenix.android.ke.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.ke.home.filter.LectureFilterDialog;
import com.vallenix.android.module.account.privacy.PrivacyManager;
import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.servant.R;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.vallenix.android.uni.activity.portal.LoginActivity;
import com.vallenix.android.uni.ui.input.RichInputCell;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.UserStore;

/** J077: the lecture tab of home: the courses, a course's goods on sale, and the goods left by the filter. */
@RunWith(RobolectricTestRunner.class)
public class J077Test {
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
    public void lectureTab_showsTheCoursesGoods_andTheFilterNarrowsThem() {
        PrivacyManager.setAgreed(true);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RichInputCell) login.findViewById(R.id.account_input)).getInputView().setText("13800000001");
        ((RichInputCell) login.findViewById(R.id.password_input)).getInputView().setText("secret123");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> UserStore.getInstance().isLoggedIn());
        idle();
        Intent next = shadowOf(login).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();

        ((ViewGroup) home.findViewById(android.R.id.tabs)).findViewWithTag("lecture").performClick();
        idle();
        View tab = home.getSupportFragmentManager().findFragmentByTag("lecture").requireView();
        TabLayout courses = tab.findViewById(R.id.lecture_home_courses);
        RecyclerView goods = tab.findViewById(R.id.lecture_home_goods);
        // lectures.json's courses with a prefix and a short name; the first one's goods (home.json).
        waitFor(() -> texts(goods).contains("Interview practice"));
        assertEquals(2, courses.getTabCount());
        assertEquals("Public institutions", courses.getTabAt(1).getText().toString());
        List<String> shown = texts(goods);
        assertTrue(shown.toString(), shown.contains("Essay writing basics"));
        assertTrue(shown.toString(), shown.contains("免费"));
        assertTrue(shown.toString(), shown.contains("¥99.00"));
        assertFalse(shown.toString(), shown.contains("Public institution all-in-one"));

        // Price "free" in the filter leaves the free lecture only.
        tab.findViewById(R.id.lecture_home_filter).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LectureFilterDialog);
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.cat_price).performClick();
        RecyclerView options = filter.findViewById(R.id.filter_list);
        for (View option : rows(options)) {
            if ("免费".contentEquals(((TextView) option).getText())) {
                option.performClick();
            }
        }
        filter.findViewById(R.id.submit).performClick();
        waitFor(() -> !texts(goods).contains("Interview practice"));
        assertTrue(texts(goods).toString(), texts(goods).contains("Essay writing basics"));
        assertTrue(server.received().toString(), server.received().toString().contains("price_type=1"));
    }

    /** The rows of a list, laid out on a phone-sized screen. */
    private static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 10000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            collect(row, texts);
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
