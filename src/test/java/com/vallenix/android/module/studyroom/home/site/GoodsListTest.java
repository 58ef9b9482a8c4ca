package com.vallenix.android.module.studyroom.home.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.module.studyroom.R;
import com.vallenix.android.module.studyroom.home.purchase.PurchaseDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;

/** A study-room place's goods tab (GoodsListFragment) against the server stand-in; a card opens its purchase. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {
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

    static GoodsListFragment show(int type, long placeId) {
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoodsListFragment fragment = GoodsListFragment.newInstance(type, placeId);
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.recyclerView.getChildCount() > 0);
        return fragment;
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void timesCards_areListed_andACardOpensItsPurchase() {
        GoodsListFragment fragment = show(1, 7);
        View card = fragment.recyclerView.getChildAt(0);
        assertEquals("10次卡", text(card, R.id.title));
        assertEquals("￥99", text(card, R.id.price));
        assertEquals(2, ((android.view.ViewGroup) card.findViewById(R.id.label_list)).getChildCount());

        card.performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PurchaseDialog);
        assertEquals("购买次卡", ((PurchaseDialog) dialog).title.getText().toString());
        assertEquals("去支付99元", ((PurchaseDialog) dialog).action.getText().toString());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
