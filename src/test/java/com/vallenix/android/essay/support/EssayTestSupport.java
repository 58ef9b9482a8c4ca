package com.vallenix.android.essay.support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import server.ApiServer;
import unnamed.LoginRequest;
import unnamed.MemberManager;
import unnamed.PasswordEncryptor;
import unnamed.Router;
import unnamed.UserStore;

/** What the essay part's tests share: signing in through the app's login request, waiting for answers. */
public final class EssayTestSupport {

    private EssayTestSupport() {
    }

    /** Signs in as the login screen does (encrypted password, the session cookie kept by the app's client). */
    public static void logIn(ApiServer server, String phone, String password) throws Exception {
        MemberManager.getInstance().release();   // a sign-in on a new server keeps nothing of an earlier test's
        new LoginRequest(RegUtils.AccountType.MOBILE, phone, PasswordEncryptor.encrypt(password)) {
            @Override
            protected void onSuccess(Object user) {
                UserStore.getInstance().saveUser(phone, (User) user);
            }
        }.call(null);
        waitFor(server, () -> UserStore.getInstance().isLoggedIn());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Requests run on RxJava's io threads: runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(ApiServer server, BooleanSupplier condition) {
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
        assertTrue("timed out; server got " + server.received(), condition.getAsBoolean());
    }

    /** Opens the path through the app's router, as a screen of the app does; the screen it starts. */
    public static Intent route(String path) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(path, Router.getInstance().open(host, path));
        return shadowOf(host).getNextStartedActivity();
    }
}
