package com.vallenix.android.gwy.mkds.enroll;

import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import server.ApiServer;
import unnamed.ApiHost;

/** The mock exams open for enrolment list with their counts; enrolling in one counts the user in. */
@RunWith(RobolectricTestRunner.class)
public class MkdsEnrollTest {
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
    public void enrol_countsTheUserIn() throws Exception {
        logIn(server, "13800000001", "secret123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnrollActivity.class).putExtra("tiCourse", "xingce");
        EnrollActivity activity = Robolectric.buildActivity(EnrollActivity.class, intent).setup().get();
        LinearLayout content = activity.findViewById(R.id.content_view);
        waitFor(server, () -> content.getChildCount() == 3);

        View national = content.getChildAt(1);
        View weekly = content.getChildAt(2);
        assertEquals("National mock exam: aptitude", text(national, R.id.title));
        assertEquals("2100-01-09 09:00-11:00 · 1人已报名", text(national, R.id.desc));
        // The weekly exam runs already and the user is in it: nothing to enrol in, its row enters it (see MkdsExamTest).
        assertEquals("进入考试", text(weekly, R.id.mkds_action_enroll));

        Button enroll = national.findViewById(R.id.mkds_action_enroll);
        assertEquals("报名", enroll.getText().toString());
        enroll.performClick();
        waitFor(server, () -> "已报名".equals(enroll.getText().toString()));
        assertEquals("2100-01-09 09:00-11:00 · 2人已报名", text(national, R.id.desc));
        assertFalse(enroll.isEnabled());
        assertTrue(server.received().stream().anyMatch(r -> "/android/xingce/jams/801/enroll".equals(r.get("path"))));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
