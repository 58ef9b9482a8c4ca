package com.vallenix.android.essay.feature.correct;

import static com.vallenix.android.essay.support.EssayTestSupport.logIn;
import static com.vallenix.android.essay.support.EssayTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.vallenix.android.essay.correct_count.pay.EssayPayActivity;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.Map;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;

/**
 * The essay corrections the signed-in user has left (/essay/correct/count), and buying more
 * (the correction products, a count each; paying ends unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class EssayCorrectCountTest {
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
    public void correctCount_showsTheCountsTheServerKeepsForTheUser() throws Exception {
        logIn(server, "13800000001", "secret123");

        // the essay tab's "left_count" menu item opens this path
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(Router.getInstance().open(host, "/shenlun/correct/count"));
        Activity counts = Robolectric.buildActivity(EssayCorrectCountActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView single = counts.findViewById(R.id.single_correct_count_view);
        TextView paper = counts.findViewById(R.id.paper_correct_count_view);
        waitFor(server, () -> single.getText().length() > 0);

        assertEquals("3次", single.getText().toString());
        assertEquals("1次", paper.getText().toString());
        assertEquals("/android/shenlun/users/1001", server.received().get(server.received().size() - 1).get("path"));

        // its buy button ("/essay/buy/correct", for a result) opens the corrections' pay screen
        counts.findViewById(R.id.buy_view).performClick();
        ShadowActivity.IntentForResult toPay = shadowOf(counts).getNextStartedActivityForResult();
        assertEquals(1024, toPay.requestCode);
        EssayPayActivity pay = Robolectric.buildActivity(EssayPayActivity.class, toPay.intent).setup().get();
        TextView price = pay.findViewById(R.id.pay_bar_price);
        waitFor(server, () -> price.getText().length() > 0);
        assertEquals("￥124", price.getText().toString());
    }

    @Test
    public void buyingCorrections_totalsTheCountsPickedAndEndsUnpaid() throws Exception {
        logIn(server, "13800000001", "secret123");

        EssayPayActivity pay = Robolectric.buildActivity(EssayPayActivity.class).setup().get();
        TextView price = pay.findViewById(R.id.pay_bar_price);
        waitFor(server, () -> price.getText().length() > 0);
        // one of each to start: 25 + 99
        assertEquals("￥124", price.getText().toString());
        ((android.view.ViewGroup) pay.findViewById(R.id.content_container)).getChildAt(0).findViewById(R.id.add).performClick();
        assertEquals("￥149", price.getText().toString());

        pay.findViewById(R.id.pay_bar_pay).performClick();
        waitFor(server, () -> "支付未完成".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(pay.isFinishing());
        Map<String, Object> order = null;
        for (Map<String, Object> r : server.received()) {
            order = "/android/v3/orders".equals(r.get("path")) ? r : order;
        }
        assertEquals("POST", order.get("method"));
    }
}
