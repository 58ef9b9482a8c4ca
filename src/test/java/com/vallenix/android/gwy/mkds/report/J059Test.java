package com.vallenix.android.gwy.mkds.report;

import static com.vallenix.android.gwy.MockexamTestSupport.logIn;
import static com.vallenix.android.gwy.MockexamTestSupport.waitFor;
import static com.vallenix.android.essay.support.EssayTestSupport.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * J059: the report of a mock exam that is over shows the user's score, the candidates' figures and the
 * answer card worked out from every candidate's answers (the route table still names missing screens,
 * so the screen opens by intent as the table would).
 */
@RunWith(RobolectricTestRunner.class)
public class J059Test {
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
    public void endedExam_reportWithFiguresAndAnswerCard() throws Exception {
        logIn(server, "13800000002", "pass4567");
        Intent intent = route("/xingce/mkds/803/report"); // as the history list and the answer sheet open it
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        ViewGroup content = activity.findViewById(R.id.content_view);
        waitFor(server, () -> content.getChildCount() > 0);

        List<String> texts = new ArrayList<>();
        collect(content, texts);
        // 101 and 103 right (1 + 2 points), 102 wrong, 104 not answered: 3 of 5; the other candidate scored 2.
        assertTrue(texts.toString(), texts.contains("3"));
        assertTrue(texts.toString(), texts.contains("2人"));
        assertTrue(texts.toString(), texts.contains("2.5分"));
        assertTrue(texts.toString(), texts.contains("100%"));
        assertTrue(texts.toString(), texts.contains("Spring mock exam: aptitude"));

        // The answer card: right, wrong, right, not answered.
        List<Integer> statuses = new ArrayList<>();
        statuses(content, statuses);
        assertEquals(List.of(1, -1, 1, 10), statuses);

        ViewGroup bottomBar = activity.findViewById(R.id.bottom_bar);
        List<String> buttons = new ArrayList<>();
        collect(bottomBar, buttons);
        assertEquals(List.of("全部解析", "错题解析"), buttons);
        assertFalse(activity.isFinishing());
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void statuses(View view, List<Integer> out) {
        if (view.getTag() instanceof Integer) {
            out.add((Integer) view.getTag());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                statuses(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
