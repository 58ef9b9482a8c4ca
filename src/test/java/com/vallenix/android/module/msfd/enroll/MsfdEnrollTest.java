package com.vallenix.android.module.msfd.enroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.RouteRequest;
import unnamed.Router;

/** Enrolling in a daily interview (MsfdEnrollActivity) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MsfdEnrollTest {
    static ApiServer server;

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

    static MsfdEnrollActivity open(String keCourse) {
        // as the home menu's tile opens it (MenuRouter): /msfd/home with the course as tiCourse
        assertTrue(Router.getInstance().open(RuntimeEnvironment.getApplication(), new RouteRequest.RouteRequestBuilder()
                .setPath("/msfd/home").addParam("tiCourse", keCourse).build()));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MsfdEnrollActivity activity = Robolectric.buildActivity(MsfdEnrollActivity.class, intent).setup().get();
        waitFor(() -> activity.tagSelectContainer.getVisibility() == View.VISIBLE);
        activity.tagSelectMaskView.performClick();
        return activity;
    }

    /** Picks the first day and taps "enrol" on the first session of that day. */
    static void enrolFirstSession(MsfdEnrollActivity activity) {
        layout(activity.dateSelectGroup);
        activity.dateSelectGroup.getChildAt(0).performClick();
        waitFor(() -> activity.dailyInterviewContainer.getChildCount() > 0);
        ((EnrollInterviewItemView) activity.dailyInterviewContainer.getChildAt(0)).actionView.performClick();
        idle();
    }

    @Test
    public void enrolling_sendsIt_andMarksTheSessionEnrolled() {
        MsfdEnrollActivity activity = open("gwy");
        assertEquals("国考", activity.tagView.getText().toString());
        assertEquals("可免费报名 2 次", activity.leftCountView.getText().toString());

        enrolFirstSession(activity);
        click(ShadowDialog.getLatestDialog(), "确定免费报名");
        waitFor(() -> enrolRequest() != null);
        @SuppressWarnings("unchecked")
        Map<String, String> query = (Map<String, String>) enrolRequest().get("query");
        assertEquals("3011", query.get("daily_interview_id"));
        assertEquals("1", query.get("type"));

        waitFor(() -> findText(ShadowDialog.getLatestDialog(), "报名成功") != null);
        click(ShadowDialog.getLatestDialog(), "确定");
        EnrollInterviewItemView row = (EnrollInterviewItemView) activity.dailyInterviewContainer.getChildAt(0);
        assertEquals("已报名", row.actionView.getText().toString());
        assertEquals("余3席位", row.leftCountView.getText().toString());
        assertEquals("可免费报名 1 次", activity.leftCountView.getText().toString());
    }

    static Map<String, Object> enrolRequest() {
        Map<String, Object> found = null;
        for (Map<String, Object> r : server.received()) {
            if (String.valueOf(r.get("path")).endsWith("/daily/enroll")) {
                found = r;
            }
        }
        return found;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        idle();
    }

    static void click(Dialog dialog, String text) {
        TextView button = findText(dialog, text);
        assertNotNull("no button " + text, button);
        button.performClick();
        idle();
    }

    static TextView findText(Dialog dialog, String text) {
        return dialog == null || !dialog.isShowing() ? null : findText(dialog.getWindow().getDecorView(), text);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
