package com.vallenix.android.module.home.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.module.account.privacy.PrivacyManager;
import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.moment.list.RecommendFragment;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.portal.LoginActivity;
import com.vallenix.android.uni.ui.input.RichInputCell;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.UserStore;

/** J004: the discovery tab of home: the server's tabs, and the first tab's feed of posts and articles. */
@RunWith(RobolectricTestRunner.class)
public class J004Test {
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
    public void discoveryTab_showsTheServersTabsAndFeed() {
        PrivacyManager.setAgreed(true);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RichInputCell) login.findViewById(R.id.account_input)).getInputView().setText("13800000001");
        ((RichInputCell) login.findViewById(R.id.password_input)).getInputView().setText("secret123");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> UserStore.getInstance().isLoggedIn());
        idle();
        Intent next = shadowOf(login).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();

        ((ViewGroup) home.findViewById(android.R.id.tabs)).findViewWithTag("discovery").performClick();
        idle();
        DiscoveryFragment discovery = (DiscoveryFragment) home.getSupportFragmentManager().findFragmentByTag("discovery");
        waitFor(() -> discovery.tabLayout.getTabCount() == 3);
        assertEquals("推荐", discovery.tabLayout.getTabAt(0).getText().toString());
        assertEquals("关注", discovery.tabLayout.getTabAt(2).getText().toString());

        // The first tab mixes community.json's posts and articles, newest first.
        waitFor(() -> page(discovery) != null && texts(page(discovery).getView().findViewById(R.id.list_view))
                .contains("申论大作文每天练一篇，一个月后提升明显。"));
        List<String> shown = texts(page(discovery).getView().findViewById(R.id.list_view));
        assertTrue(shown.toString(), shown.contains("Zhao Min"));
        assertTrue(shown.toString(), shown.contains("面试礼仪要点"));
        assertTrue(shown.toString(), shown.indexOf("面试礼仪要点") < shown.indexOf("行测资料分析速算技巧整理，收藏备用。"));
    }

    private static RecommendFragment page(DiscoveryFragment discovery) {
        for (androidx.fragment.app.Fragment f : discovery.getChildFragmentManager().getFragments()) {
            if (f instanceof RecommendFragment && f.getView() != null && f.getArguments().getInt("tabId") == 0) {
                return (RecommendFragment) f;
            }
        }
        return null;
    }

    /** The texts of the list's rows, laid out on a phone-sized screen. */
    private static List<String> texts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 10000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        idle();
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }
}
