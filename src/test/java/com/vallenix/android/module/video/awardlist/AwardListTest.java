package com.vallenix.android.module.video.awardlist;

import static com.vallenix.android.essay.support.EssayTestSupport.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.uni.R;
import com.vallenix.android.uni.fragment.dialog.ShareDialogFragment;
import com.vallenix.android.uni.lotterycard.LotterycardApplyActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * The wallet's awards entry (/lottery/awards; the video route table that names it doesn't load,
 * so it opens by its intent) shows the user's scratch-card awards with their claim state, then each
 * postcard package.
 */
@RunWith(RobolectricTestRunner.class)
public class AwardListTest {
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
    public void showsAwardsWithClaimStateThenPostcardPackages() {
        AwardListActivity activity = Robolectric.buildActivity(AwardListActivity.class, route("/lottery/awards")).setup().get();
        LinearLayout container = activity.findViewById(R.id.lotterycard_container);
        waitFor(() -> container.getChildCount() == 2);
        assertEquals("server got " + server.received(), 2, container.getChildCount());

        GridView awards = container.getChildAt(0).findViewById(R.id.postcard_gridview);
        assertEquals("奖品", ((TextView) container.getChildAt(0).findViewById(R.id.postcard_name)).getText().toString());
        assertEquals(2, awards.getAdapter().getCount());
        waitFor(() -> ((java.util.Map<?, ?>) awards.getAdapter().getItem(1)).containsKey("url"));
        TextView first = awards.getAdapter().getView(0, null, awards).findViewById(R.id.lottery_card_view_front);
        TextView second = awards.getAdapter().getView(1, null, awards).findViewById(R.id.lottery_card_view_front);
        assertEquals("未兑奖", first.getText().toString());
        assertEquals("已兑奖", second.getText().toString());

        assertEquals("Spring cities", ((TextView) container.getChildAt(1).findViewById(R.id.postcard_name)).getText().toString());
        GridView cards = container.getChildAt(1).findViewById(R.id.postcard_gridview);
        assertEquals(2, cards.getAdapter().getCount());
        assertTrue(server.received().stream().anyMatch(r -> String.valueOf(r.get("path")).endsWith("/lottery-cards/result")));
    }

    @Test
    public void anAwardOpensItsClaimPageWhoseShareLoadsTheAwardsShareInfo() {
        AwardListActivity activity = Robolectric.buildActivity(AwardListActivity.class, route("/lottery/awards")).setup().get();
        LinearLayout container = activity.findViewById(R.id.lotterycard_container);
        waitFor(() -> container.getChildCount() == 2);
        GridView awards = container.getChildAt(0).findViewById(R.id.postcard_gridview);
        waitFor(() -> ((java.util.Map<?, ?>) awards.getAdapter().getItem(0)).containsKey("url"));
        awards.getAdapter().getView(0, null, awards).findViewById(R.id.lottery_card_view_back).performClick();
        Intent claim = shadowOf(activity).getNextStartedActivity();
        assertEquals(LotterycardApplyActivity.class.getName(), claim.getComponent().getClassName());

        LotterycardApplyActivity apply = Robolectric.buildActivity(LotterycardApplyActivity.class, claim).setup().get();
        View share = apply.findViewById(R.id.checked_right);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        waitFor(() -> apply.getSupportFragmentManager().findFragmentByTag(ShareDialogFragment.class.getName()) != null
                || apply.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShareDialogFragment));
        assertTrue("server got " + server.received(), server.received().stream().anyMatch(r ->
                String.valueOf(r.get("path")).endsWith("/report/share/info") && String.valueOf(r).contains("awardId")));
        assertTrue(apply.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ShareDialogFragment));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void comingBackMarksAnAwardClaimedAfterAnUnclaimedOne() {
        ActivityController<AwardListActivity> screen = Robolectric.buildActivity(AwardListActivity.class, route("/lottery/awards")).setup();
        LinearLayout container = screen.get().findViewById(R.id.lotterycard_container);
        waitFor(() -> container.getChildCount() == 2);
        GridView awards = container.getChildAt(0).findViewById(R.id.postcard_gridview);
        waitFor(() -> ((java.util.Map<?, ?>) awards.getAdapter().getItem(1)).containsKey("url"));
        // award 32 was shown unclaimed; it is claimed (server: applied) while the user is away
        ((java.util.Map<String, Object>) awards.getAdapter().getItem(1)).put("applied", false);
        screen.pause().resume();
        waitFor(() -> Boolean.TRUE.equals(((java.util.Map<?, ?>) awards.getAdapter().getItem(1)).get("applied")));
        TextView second = awards.getAdapter().getView(1, null, awards).findViewById(R.id.lottery_card_view_front);
        assertEquals("已兑奖", second.getText().toString());
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
    }
}
