package com.vallenix.android.module.interview_qa.student.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.PagingAdapter;
import unnamed.UserStore;

/**
 * J116 (its homework list): the interview Q&A student's homework of a course, the tree's older list
 * screen opened by intent (the route table's newer exercise list is missing): only his own, newest
 * question set first, each with its state.
 */
@RunWith(RobolectricTestRunner.class)
public class J116Test {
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
    public void studentSeesHisHomeworkWithItsState() {
        Intent intent = new Intent().putExtra("kePrefix", "gwy");
        InterviewQAHomeworkListActivity activity =
                Robolectric.buildActivity(InterviewQAHomeworkListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_view);
        waitFor(() -> list.getChildCount() > 1 && list.getChildAt(1).findViewById(R.id.title) != null);
        assertEquals(2, ((PagingAdapter<?, ?>) list.getAdapter()).getDataCount());
        View first = list.getChildAt(0);
        assertEquals("结构化面试 人际关系题", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("等待批改", ((TextView) first.findViewById(R.id.status)).getText().toString());
        assertEquals("2题", ((TextView) first.findViewById(R.id.question_number)).getText().toString());
        assertEquals("已完成", ((TextView) list.getChildAt(1).findViewById(R.id.status)).getText().toString());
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
