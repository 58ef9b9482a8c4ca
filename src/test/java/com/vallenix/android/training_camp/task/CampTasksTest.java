package com.vallenix.android.training_camp.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.training_camp.buy.CampPayActivity;
import com.vallenix.android.training_camp.buy.CampSaleCenterActivity;
import com.vallenix.android.training_camp.home.CampHomeStatus;
import com.vallenix.android.training_camp.home.TrainingCampHomeActivity;
import com.vallenix.android.ui.pathlayout.PathLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.AbortPayDialog;
import unnamed.ApiHost;
import unnamed.JsonUtils;
import unnamed.LoginRequest;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.TrialBuyDialog;
import unnamed.UserStore;

/**
 * The camp home (/{coursePrefix}/trainingCamp/home) shows the user's camp and its levels from
 * the server; its task button opens the camp's tasks (/trainingCamp/task, with its status): one page
 * a stage (the trial camp's too); a reached stage is claimed and the next one opens; an unfinished one sends the user
 * back to practise. A trial camp that is over offers the renewal; leaving its pay page unpaid asks why, and the
 * reason picked is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CampTasksTest {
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
    public void campHome_byRoute_showsTheUsersCampAndItsLevels_andOpensItsTasks() throws Exception {
        TrainingCampHomeActivity home = trialCampHome("13800000001", "secret123");
        TextView switcher = home.findViewById(R.id.camp_switcher_button);
        waitFor(() -> "行测特训营 全部关卡".contentEquals(switcher.getText()));
        PathLayout path = home.findViewById(R.id.level_path);
        waitFor(() -> path.getChildCount() > 0);
        assertEquals("1. Reading charts", ((TextView) path.getChildAt(0)).getText().toString());
        assertEquals("2. Number series", ((TextView) path.getChildAt(1)).getText().toString());
        // the camp's title stands apart from the back control
        assertTrue(switcher.getLeft() > home.findViewById(R.id.back).getRight());

        home.findViewById(R.id.task).performClick();
        Intent tasks = shadowOf(home).getNextStartedActivity();
        assertEquals(TasksActivity.class.getName(), tasks.getComponent().getClassName());
        CampHomeStatus passed = (CampHomeStatus) tasks.getSerializableExtra("campHomeStatus");
        assertEquals(608, passed.getProductId());
        // the trial camp's stages
        TasksActivity page = Robolectric.buildActivity(TasksActivity.class, tasks).setup().get();
        ViewPager pager = page.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Starter stage", ((TextView) pager.getChildAt(0).findViewById(R.id.title)).getText().toString());

        // after paying, the camp's pay screen opens the home as "/trainingCamp/home" with tiCourse
        Activity pay = Robolectric.buildActivity(Activity.class).setup().get();
        RouteRequest.RouteRequestBuilder toHome = new RouteRequest.RouteRequestBuilder();
        toHome.uri("/trainingCamp/home");
        toHome.addParam("tiCourse", "xingce");
        assertTrue(Router.getInstance().open(pay, toHome.build()));
        TrainingCampHomeActivity paid = Robolectric.buildActivity(TrainingCampHomeActivity.class,
                shadowOf(pay).getNextStartedActivity()).setup().get();
        TextView paidSwitcher = paid.findViewById(R.id.camp_switcher_button);
        waitFor(() -> "行测特训营 全部关卡".contentEquals(paidSwitcher.getText()));
        UserStore.getInstance().clearUser();
    }

    @Test
    public void tasks_claimTheReachedStage_thenPractiseTheNext() {
        CampHomeStatus status = JsonUtils.fromJson("{\"coursePrefix\":\"xingce\",\"productId\":401}", CampHomeStatus.class);
        TasksActivity page = Robolectric.buildActivity(TasksActivity.class,
                new Intent().putExtra("campHomeStatus", status)).setup().get();
        ViewPager pager = page.findViewById(R.id.view_pager);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Bronze stage", text(pager, 0, R.id.title));
        assertEquals("5/5", text(pager, 0, R.id.progress_1));
        assertEquals("2.5/2.0", text(pager, 0, R.id.progress_2));
        assertEquals("领取奖励", text(pager, 0, R.id.ok));

        // Claiming the reached stage reloads the tasks: the next stage is the current one.
        pageAt(pager, 0).findViewById(R.id.ok).performClick();
        waitFor(() -> pager.getCurrentItem() == 1 && "已达成".equals(text(pager, 0, R.id.ok)));
        assertEquals("Silver stage", text(pager, 1, R.id.title));
        assertEquals("7/12", text(pager, 1, R.id.progress_1));
        assertEquals("去完成", text(pager, 1, R.id.ok));

        assertFalse(page.isFinishing());
        pageAt(pager, 1).findViewById(R.id.ok).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void trialCamp_payPageLeftUnpaid_asksWhy_andSendsThePickedReason() throws Exception {
        TrainingCampHomeActivity home = trialCampHome("13800000002", "pass4567");
        // the trial is over: the home offers the renewal, whose pay page the user leaves unpaid
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof TrialBuyDialog));
        ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof TrialBuyDialog).findFirst().get()
                .findViewById(R.id.trial_confirm).performClick();
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (started[0] = shadowOf(home).getNextStartedActivityForResult()) != null
                && CampPayActivity.class.getName().equals(started[0].intent.getComponent().getClassName()));
        ShadowActivity.IntentForResult toPay = started[0];
        CampPayActivity pay = Robolectric.buildActivity(CampPayActivity.class, toPay.intent).setup().get();
        pay.onBackPressed();
        shadowOf(home).receiveResult(toPay.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        // the reasons show; one is picked and sent
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AbortPayDialog));
        AbortPayDialog dialog = (AbortPayDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AbortPayDialog).findFirst().get();
        RecyclerView list = dialog.binding.reasonList;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("no reason shown in a list " + list.getHeight() + " px high", reasonRow(list) != null);
        reasonRow(list).performClick();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> list.findViewById(R.id.submit) != null);
        list.findViewById(R.id.submit).performClick();
        waitFor(() -> server.received().stream().anyMatch(r -> "POST".equals(r.get("method"))
                && "/android/xingce/v3/user_shuati/trial/abort_pay_reasons".equals(r.get("path"))
                && "2".equals(((Map<?, ?>) r.get("form")).get("reason_ids"))));
        assertFalse(dialog.isShowing());
        UserStore.getInstance().clearUser();
    }

    /** The row of the second reason, when it shows whole in the list. */
    private static CheckBox reasonRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof CheckBox && "No time to study now".contentEquals(((CheckBox) row).getText())
                    && row.getHeight() > 0 && row.getBottom() <= list.getHeight()) {
                return (CheckBox) row;
            }
        }
        return null;
    }

    /** Signs in; the user leaves the camp sale centre without buying and takes the trial it offers: the camp home opens. */
    private static TrainingCampHomeActivity trialCampHome(String phone, String password) throws Exception {
        new LoginRequest(RegUtils.getAccountType(phone), phone, RsaUtils.encrypt(password)) {
            @Override
            protected void onSuccess(Object user) {
                UserStore.getInstance().saveUser(phone, (User) user);
            }
        }.call(null);
        waitFor(() -> UserStore.getInstance().isLoggedIn());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/xingce/trainingCamp/buy?source=home"));
        CampSaleCenterActivity centre = Robolectric.buildActivity(CampSaleCenterActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> centre.trialViewModel.getTrialInfo() != null);
        centre.onBackPressed();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(centre::isFinishing);
        Intent next = shadowOf(centre).getNextStartedActivity();
        TrainingCampHomeActivity home = Robolectric.buildActivity(TrainingCampHomeActivity.class, next).setup().get();
        return home;
    }

    private static View pageAt(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            TextView title = child.findViewById(R.id.title);
            String expected = position == 0 ? "Bronze stage" : "Silver stage";
            if (expected.contentEquals(title.getText())) {
                return child;
            }
        }
        throw new AssertionError("no page " + position);
    }

    private static String text(ViewPager pager, int position, int id) {
        return ((TextView) pageAt(pager, position).findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (AssertionError notYet) {
                // the page is not there yet
            }
            assertTrue("timed out; server got " + server.received(), System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
