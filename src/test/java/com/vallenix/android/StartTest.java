package com.vallenix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.vallenix.android.module.account.login.UserPrivacyDialog;
import com.vallenix.android.module.account.privacy.PrivacyManager;
import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.module.welcome.WelcomeActivity;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.portal.LoginActivity;
import com.vallenix.android.uni.ui.input.RichInputCell;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.UserStore;

/**
 * The app's start as a phone starts it: the Application from the manifest, the launcher, login and
 * home, against the server stand-in (stubs/server, users and content from its data.json).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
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
    public void firstStart_asksPrivacyConsent_agreeingLeadsToLogin() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserPrivacyDialog);
        assertFalse(PrivacyManager.isAgreed());

        dialog.findViewById(R.id.privacy_dialog_agree).performClick();
        idle();

        assertTrue(PrivacyManager.isAgreed());
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome));
    }

    @Test
    public void login_goodPassword_opensHome() {
        PrivacyManager.setAgreed(true);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        logIn(login, "13800000001", "secret123");
        waitFor(() -> UserStore.getInstance().isLoggedIn());
        idle();

        assertEquals(1001L, UserStore.getInstance().getUserId());
        assertEquals(HomeActivity.class.getName(), nextStarted(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void login_wrongPassword_showsTheErrorAndStays() {
        PrivacyManager.setAgreed(true);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        logIn(login, "li.wei@example.com", "not-the-password");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(login.getString(R.string.account_or_password_error), ShadowToast.getTextOfLatestToast());
        assertFalse(UserStore.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
        assertEquals("", ((RichInputCell) login.findViewById(R.id.password_input)).getInputView().getText().toString());
    }

    @Test
    public void home_eachTabShowsWhatTheServerSent() {
        PrivacyManager.setAgreed(true);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13800000001", "secret123");
        waitFor(() -> UserStore.getInstance().isLoggedIn());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // No exam followed yet: the practice tab asks for one.
        assertTrue(shownTexts(home, "exercise", "添加要练习的考试").contains("添加要练习的考试"));
        // The lecture courses, and the first one's goods on sale (home.json).
        List<String> lectures = shownTexts(home, "lecture", "Interview practice");
        assertTrue(lectures.toString(), lectures.containsAll(Arrays.asList("Civil service", "Essay writing basics", "¥99.00")));
        // The feed of the community's posts and articles (community.json), newest first.
        List<String> feed = shownTexts(home, "discovery", "面试礼仪要点");
        assertTrue(feed.toString(), feed.containsAll(Arrays.asList("推荐", "Zhao Min", "面试礼仪要点")));
        // The "me" tab: the user, and the news of the entries the server counted (pay.json's wallet and coupons).
        List<String> me = shownTexts(home, "profile", "余额¥12.50");
        assertTrue(me.toString(), me.containsAll(Arrays.asList("Li Wei", "1张可用", "在线客服")));
    }

    // ------------------------------------------------------------------ helpers

    private static void logIn(Activity login, String account, String password) {
        ((RichInputCell) login.findViewById(R.id.account_input)).getInputView().setText(account);
        ((RichInputCell) login.findViewById(R.id.password_input)).getInputView().setText(password);
        login.findViewById(R.id.login_button).performClick();
    }

    /** Selects the tab and returns the texts its fragment shows once {@code loaded} is among them. */
    private static List<String> shownTexts(HomeActivity home, String tag, String loaded) {
        ((ViewGroup) home.findViewById(android.R.id.tabs)).findViewWithTag(tag).performClick();
        idle();
        View root = home.getSupportFragmentManager().findFragmentByTag(tag).requireView();
        List<String> texts = new ArrayList<>();
        waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
            texts.clear();
            collect(root, texts);
            return texts.contains(loaded);
        });
        return texts;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        return next.getComponent().getClassName();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Requests run on RxJava's io threads: runs the main looper until the condition holds (10 s at most). */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        idle();
        assertTrue("timed out", condition.getAsBoolean());
    }
}
