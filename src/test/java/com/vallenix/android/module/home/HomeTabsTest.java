package com.vallenix.android.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.vallenix.android.module.account.privacy.PrivacyManager;
import com.vallenix.android.module.home.profile.ProfileFragment;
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
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;
import unnamed.UserStore;

/** The home shell: /home opens on the tab the route names, and a tab's click shows its fragment. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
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
    public void homeRoute_opensTheNamedTab_andTabsSwitch() {
        PrivacyManager.setAgreed(true);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RichInputCell) login.findViewById(R.id.account_input)).getInputView().setText("13800000001");
        ((RichInputCell) login.findViewById(R.id.password_input)).getInputView().setText("secret123");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> UserStore.getInstance().isLoggedIn());
        idle();
        shadowOf(login).getNextStartedActivity();

        assertTrue(Router.getInstance().open(login, "/home?tab=profile"));
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        idle();

        ViewGroup tabs = home.findViewById(android.R.id.tabs);
        for (String tag : new String[]{"exercise", "lecture", "discovery", "profile"}) {
            assertNotNull("tab " + tag, tabs.findViewWithTag(tag));
        }
        Fragment me = home.getSupportFragmentManager().findFragmentByTag("profile");
        assertTrue(me instanceof ProfileFragment);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("exercise"));

        tabs.findViewWithTag("exercise").performClick();
        idle();
        Fragment exercise = home.getSupportFragmentManager().findFragmentByTag("exercise");
        assertEquals(home.tabManager.getFragmentClass("exercise"), exercise.getClass());
        assertFalse(exercise.isHidden());
        assertTrue(me.isHidden());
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
        assertTrue("timed out", condition.getAsBoolean());
    }
}
