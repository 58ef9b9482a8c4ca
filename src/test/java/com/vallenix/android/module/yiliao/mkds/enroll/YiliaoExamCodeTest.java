package com.vallenix.android.module.yiliao.mkds.enroll;

import static com.vallenix.android.gwy.MockexamTestSupport.idle;
import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;

/** The medical mock exam's home leads to the exam-code check, which lets a valid code in and refuses another. */
@RunWith(RobolectricTestRunner.class)
public class YiliaoExamCodeTest {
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
    public void home_examCode_entersOnlyWithAValidCode() throws Exception {
        logIn(server, "13800000001", "secret123");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Router.getInstance().openUrl(app, "/hszg/hszgMkds/home"));
        Intent homeIntent = shadowOf(app).getNextStartedActivity();
        YiliaoMkdsEnrollActivity home = Robolectric.buildActivity(YiliaoMkdsEnrollActivity.class, homeIntent).setup().get();
        ViewGroup homeRoot = (ViewGroup) home.findViewById(android.R.id.content);
        ViewGroup column = (ViewGroup) homeRoot.getChildAt(0);
        Button enter = (Button) column.getChildAt(1);
        waitFor(server, enter::isEnabled);
        assertEquals("Nurse qualification mock exam 2", ((TextView) column.getChildAt(0)).getText().toString());

        enter.performClick();
        Intent verifyIntent = shadowOf(home).getNextStartedActivity();
        VerifyExamCodeActivity verify = Robolectric.buildActivity(VerifyExamCodeActivity.class, verifyIntent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) verify.findViewById(android.R.id.content)).getChildAt(0);
        EditText code = (EditText) form.getChildAt(0);
        View confirm = form.getChildAt(1);

        code.setText("HS99Z9");
        confirm.performClick();
        waitFor(server, () -> "考试码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());

        code.setText("HS88B2");
        confirm.performClick();
        waitFor(server, verify::isFinishing);
        idle();
        assertEquals("88", lastValidatedJamId());
    }

    /** The exam the last code was checked for. */
    private static String lastValidatedJamId() {
        String jamId = null;
        for (java.util.Map<String, Object> r : server.received()) {
            if ("/android/jam/enroll_code/validate".equals(r.get("path"))) {
                jamId = String.valueOf(((java.util.Map<?, ?>) r.get("query")).get("jam_id"));
            }
        }
        return jamId;
    }
}
