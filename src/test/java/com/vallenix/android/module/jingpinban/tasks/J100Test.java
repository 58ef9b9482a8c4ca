package com.vallenix.android.module.jingpinban.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.vallenix.android.servant.R;

import com.vallenix.android.essay.support.EssayTestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;

/** J100: one task of a premium class (/jingpinban/lecture/{lectureId}/task/{taskId}) shown as its card. */
@RunWith(RobolectricTestRunner.class)
public class J100Test {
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
    public void showsTheTaskCard() {
        Intent intent = EssayTestSupport.route("/jingpinban/lecture/501/task/8104");
        JPBTaskActivity activity = Robolectric.buildActivity(JPBTaskActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.task_name);
        waitFor(() -> "Material: 2025 essays".contentEquals(name.getText()));
        assertEquals("已完成", String.valueOf(((TextView) activity.findViewById(R.id.task_status)).getText()));
        assertEquals("Teacher Lin", String.valueOf(((TextView) activity.findViewById(R.id.teacher_name)).getText()));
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
