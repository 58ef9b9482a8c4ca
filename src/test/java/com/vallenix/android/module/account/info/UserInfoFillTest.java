package com.vallenix.android.module.account.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.common.util.RsaUtils;
import com.vallenix.android.module.home.HomeActivity;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.LoginSessionHelper;
import unnamed.UserStore;

/**
 * After signing up, an account without interests fills in its profile (grade, major,
 * location by pinyin, interests); saving sends the choices to the server and goes home, and a
 * later sign-up step for the account goes straight home.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoFillTest {
    private ApiServer server;

    @Before
    public void startServerAndLogIn() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        new LoginRequest(RegUtils.getAccountType("13800000002"), "13800000002", RsaUtils.encrypt("pass4567")) {
            @Override
            protected void onSuccess(Object user) {
                UserStore.getInstance().saveUser("13800000002", (User) user);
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
    public void afterSignUp_profileIsFilledInAndSaved_thenHome() {
        Activity register = Robolectric.buildActivity(Activity.class).setup().get();
        LoginSessionHelper.afterRegister(register);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(register.isFinishing());

        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        ViewGroup container = screen.findViewById(R.id.info_container);
        waitFor(() -> container.getChildCount() == 4 && items(container, 0).getChildCount() > 1
                && items(container, 1).getChildCount() > 2 && items(container, 2).getChildCount() == 4
                && items(container, 3).getChildCount() == 4);
        assertEquals("所在地", ((TextView) container.getChildAt(2).findViewById(R.id.info_section_title)).getText().toString());
        assertEquals("[北京, 重庆, 广州, 上海]", names(items(container, 2)).toString());
        assertFalse(items(container, 3).getChildAt(0).isSelected());

        items(container, 0).getChildAt(1).performClick();  // 大二
        items(container, 0).getChildAt(2).performClick();  // 大三 replaces it
        items(container, 1).getChildAt(2).performClick();  // 计算机
        items(container, 2).getChildAt(1).performClick();  // 重庆
        items(container, 3).getChildAt(0).performClick();  // 公务员
        items(container, 3).getChildAt(2).performClick();  // 教师
        assertFalse(items(container, 0).getChildAt(1).isSelected());
        assertTrue(items(container, 3).getChildAt(0).isSelected());
        screen.findViewById(R.id.info_save).performClick();

        waitFor(screen::isFinishing);
        Map<?, ?> form = (Map<?, ?>) server.received().stream()
                .filter(r -> "/android/userinfo/update".equals(r.get("path"))).findFirst().get().get("form");
        assertEquals("103", form.get("grade"));
        assertEquals("203", form.get("major"));
        assertEquals("303", form.get("location"));
        assertEquals("401,403", form.get("interests"));
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The account has interests now: the sign-up step goes home.
        Activity again = Robolectric.buildActivity(Activity.class).setup().get();
        LoginSessionHelper.afterRegister(again);
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    private static ViewGroup items(ViewGroup container, int section) {
        return container.getChildAt(section).findViewById(R.id.info_section_items);
    }

    private static List<String> names(ViewGroup grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        return names;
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
