package com.vallenix.android.uni.feature.xianxia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.module.account.LoginApi;
import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.PasswordEncryptor;
import unnamed.UserSession;

/**
 * J098 (info): the registration screen of an in-person lecture shows the signed-in user's shuttle bus,
 * seat and staff phone from the server stand-in, and a load error where the user has none.
 */
@RunWith(RobolectricTestRunner.class)
public class J098Test {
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
    public void registerInfo_showsBusSeatAndPhone_orLoadError() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("phone", "13800000001");
        form.put("password", PasswordEncryptor.encrypt("secret123"));
        User user = LoginApi.create().passwordLogin(form).blockingFirst().getData();
        UserSession.getInstance().saveUser("13800000001", user);

        RegisterInfoActivity screen = open(3001);
        TextView bus = screen.findViewById(R.id.bus_number);
        waitFor(() -> bus.getText().length() > 0);
        assertEquals("3号车（京A12345）", bus.getText().toString());
        assertEquals("17", ((TextView) screen.findViewById(R.id.seat_number)).getText().toString());
        assertEquals("010-62345678", ((TextView) screen.findViewById(R.id.phone_number)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.load_error_tip).getVisibility());

        RegisterInfoActivity other = open(3002);
        View error = other.findViewById(R.id.load_error_tip);
        View title = other.findViewById(R.id.instruction_title_container);
        waitFor(() -> title.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    private static RegisterInfoActivity open(long lectureId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterInfoActivity.class)
                .putExtra("kePrefix", "gwy")
                .putExtra("lectureId", lectureId);
        return Robolectric.buildActivity(RegisterInfoActivity.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
