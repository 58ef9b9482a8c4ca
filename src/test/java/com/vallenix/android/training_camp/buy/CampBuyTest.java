package com.vallenix.android.training_camp.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.training_camp.home.TrainingCampHomeActivity;
import com.vallenix.android.training_camp.home.trial.TrialLogic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.Router;
import unnamed.UserStore;

/**
 * The camp sale centre (/{tiCourse}/trainingCamp/buy) shows the camp's guide, and its buy
 * button opens the camp's pay screen; leaving it without buying offers the trial, and taking it
 * joins the camp's content on the server. Opened the first time (from the camp home, for a user with
 * no camp), a guide frames its 已购 icon.
 * Then paying for a training camp (/trainingCamp/pay, as a trial's renewal opens it): the order is
 * made and stays unpaid; leaving tells the camp "order created, not paid" (1997).
 */
@RunWith(RobolectricTestRunner.class)
public class CampBuyTest {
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
    public void campPay_endsUnpaid_andReportsTheOrderCreated() {
        Intent intent = new Intent().putExtra("saleCenterId", "407").putExtra("tiCourse", "xingce")
                .putExtra("payStatistics", new TrialLogic.TrialPayStatistics(608, 1_700_000_000_000L, "试用完瞬间"));
        CampPayActivity pay = Robolectric.buildActivity(CampPayActivity.class, intent).setup().get();
        TextView fee = pay.findViewById(R.id.pay_fee);
        waitFor(() -> fee.getText().length() > 0);
        pay.findViewById(R.id.pay).performClick();
        waitFor(() -> "支付未完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Unpaid: the camp home is not opened and the pay screen stays.
        assertFalse(pay.isFinishing());
        assertEquals(null, shadowOf(pay).getNextStartedActivity());
        Map<String, Object> order = lastRequest("/android/v3/orders");
        assertEquals("POST", order.get("method"));

        pay.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(1997, shadowOf(pay).getResultIntent().getIntExtra("payStatus", 0));
    }

    @Test
    public void campSaleCentre_showsTheGuide_andLeavingOffersTheTrial() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/xingce/trainingCamp/buy?source=home"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        CampSaleCenterActivity centre = Robolectric.buildActivity(CampSaleCenterActivity.class, intent).setup().get();
        TextView title = centre.findViewById(R.id.title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("特训营", title.getText().toString());
        TextView saleTitle = centre.findViewById(R.id.sale_title);
        waitFor(() -> saleTitle != null && saleTitle.getText().length() > 0);
        assertEquals("行测特训营（第12期）", saleTitle.getText().toString());
        // its buy button opens the camp's pay screen (/trainingCamp/pay) for the guide's sale centre
        centre.findViewById(R.id.buy).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pay = shadowOf(centre).getNextStartedActivity();
        assertTrue("no screen opened", pay != null);
        assertEquals(CampPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("xingce", pay.getStringExtra("tiCourse"));
        assertTrue(pay.hasExtra("saleCenterId"));
        ShadowAlertDialog.reset();
        waitFor(() -> centre.trialViewModel.getTrialInfo() != null);

        centre.onBackPressed();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("先免费试练3天，满意再报名", shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog product = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("行测特训营 全部关卡", shadowOf(product).getTitle().toString());
        product.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(centre::isFinishing);
        Map<String, Object> join = lastRequest("/android/v3/user_shuati_trial/add_trial_shuati");
        assertTrue(String.valueOf(join.get("query")).contains("content_id=608"));
    }

    @Test
    public void firstVisit_guideFramesThePurchasedIcon() {
        // the practice tab's camp tile opens the camp home, which opens the buy page for a user with no camp
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/xingce/trainingCamp/home?source=首页icon"));
        TrainingCampHomeActivity home = Robolectric.buildActivity(TrainingCampHomeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        CampSaleCenterActivity centre = Robolectric.buildActivity(CampSaleCenterActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the guide's white frame stands where the 已购 icon is laid out
        ViewGroup guide = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        Rect icon = onScreen(centre.findViewById(R.id.history_icon));
        assertTrue(icon.toString(), icon.width() > 0 && icon.left > 0);
        assertEquals(icon, onScreen(((ViewGroup) guide.getChildAt(0)).getChildAt(0)));
    }

    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private Map<String, Object> lastRequest(String path) {
        Map<String, Object> found = null;
        for (Map<String, Object> r : server.received()) {
            if (path.equals(r.get("path"))) {
                found = r;
            }
        }
        assertTrue("no request to " + path, found != null);
        return found;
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
