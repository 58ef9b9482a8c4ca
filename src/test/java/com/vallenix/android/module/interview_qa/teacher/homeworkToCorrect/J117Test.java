package com.vallenix.android.module.interview_qa.teacher.homeworkToCorrect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.module.interview_qa.teacher.exerciseToCorrect.InterviewQAExerciseToCorrectActivity;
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
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.PagingAdapter;
import unnamed.UserStore;

/**
 * J117 (its start): the interview Q&A teacher's homework waiting for his correction, the tree's
 * older list screen opened by intent (the route table's newer task list is missing): only the
 * teacher's own homework that is still waiting shows, with its student, question set and time left;
 * the newer list screen (dataType 1) shows the ones he corrected.
 */
@RunWith(RobolectricTestRunner.class)
public class J117Test {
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
    public void teacherSeesHisHomeworkWaitingForCorrection() {
        InterviewQAHomeworkToCorrectActivity activity =
                Robolectric.buildActivity(InterviewQAHomeworkToCorrectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_view);
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.nickName) != null);
        // The other teacher's homework and the one already corrected are not listed.
        assertEquals(1, ((PagingAdapter<?, ?>) list.getAdapter()).getDataCount());
        View row = list.getChildAt(0);
        assertEquals("Zhao Min", ((TextView) row.findViewById(R.id.nickName)).getText().toString());
        assertEquals("结构化面试 综合分析题", ((TextView) row.findViewById(R.id.homework_name)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.question_number)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.remain_time)).getText().toString().startsWith("1天2"));
    }

    @Test
    public void teacherSeesHisCorrectionHistory() {
        Intent intent = new Intent().putExtra("dataType", "1");
        InterviewQAExerciseToCorrectActivity activity =
                Robolectric.buildActivity(InterviewQAExerciseToCorrectActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_view);
        waitFor(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.nickName) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Qian Lei", ((TextView) list.getChildAt(0).findViewById(R.id.nickName)).getText().toString());
    }

    private void waitFor(BooleanSupplier condition) {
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
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
