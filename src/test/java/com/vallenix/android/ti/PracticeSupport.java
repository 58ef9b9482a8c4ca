package com.vallenix.android.ti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.ApiHost;
import unnamed.PasswordEncryptor;
import unnamed.RetrofitFactory;

/** What the practice jobs' tests share: signing in through the app's network client, waiting for answers. */
public final class PracticeSupport {

    private PracticeSupport() {
    }

    /** Signs in as the login screen does (encrypted password); the app's cookie jar keeps the session. */
    public static void signIn(String phone, String password) throws Exception {
        Request request = new Request.Builder()
                .url(ApiHost.getBaseUrl() + "/android/users/login")
                .post(new FormBody.Builder().add("phone", phone).add("password", PasswordEncryptor.encrypt(password)).build())
                .build();
        try (Response response = RetrofitFactory.getInstance().getClient().newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Requests run on RxJava's io threads: runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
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
