package com.vallenix.android.business.sales_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.business.sales_view.group.subpage.select_teacher.SelectTeacherActivity;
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
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.UserStore;

/** The buyers' comments on a product, as a sales page's 'more' opens them; picking a teacher. */
@RunWith(RobolectricTestRunner.class)
public class SalesCommentsTest {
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
    public void salesComments_listTheBuyersCommentsNewestFirst() {
        // As a sales page's "more" opens it: /sales/comments/{typeId}/{targetId}.
        Intent open = new Intent().putExtra("typeId", "12").putExtra("targetId", "601");
        SalesCommentsActivity screen = Robolectric.buildActivity(SalesCommentsActivity.class, open).setup().get();
        RecyclerView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        View newest = list.getChildAt(0);
        assertEquals("阿强", this.<TextView>view(newest, R.id.name).getText().toString());
        assertEquals("4分", this.<TextView>view(newest, R.id.score).getText().toString());
        assertEquals("题目练习很有针对性", this.<TextView>view(newest, R.id.comment).getText().toString());
        assertEquals("老师讲得很清楚，收获很大", this.<TextView>view(list.getChildAt(1), R.id.comment).getText().toString());
    }

    @Test
    public void selectTeacher_picksOneOfTheContentsTeachers() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouteRequest open = new RouteRequest.Builder().path("/sales/group/selectTeacher")
                .param("contentId", 603L).param("contentType", 12).build();
        assertTrue(Router.getInstance().open(host, open));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SelectTeacherActivity.class.getName(), next.getComponent().getClassName());
        SelectTeacherActivity screen = Robolectric.buildActivity(SelectTeacherActivity.class, next).setup().get();
        RecyclerView list = screen.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals("李老师", this.<TextView>view(list.getChildAt(1), R.id.name).getText().toString());
        list.getChildAt(1).performClick();
        waitFor(screen::isFinishing);
        assertEquals(802L, shadowOf(screen).getResultIntent().getLongExtra("teacherId", 0));

        // Opened again, the pick is marked.
        SelectTeacherActivity again = Robolectric.buildActivity(SelectTeacherActivity.class, next).setup().get();
        RecyclerView teachers = again.findViewById(R.id.list);
        waitFor(() -> teachers.getAdapter().getItemCount() == 2);
        teachers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        teachers.layout(0, 0, 1080, 1920);
        assertEquals(View.GONE, teachers.getChildAt(0).findViewById(R.id.chosen).getVisibility());
        assertEquals(View.VISIBLE, teachers.getChildAt(1).findViewById(R.id.chosen).getVisibility());
    }

    private <T extends View> T view(View parent, int id) {
        return parent.findViewById(id);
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
