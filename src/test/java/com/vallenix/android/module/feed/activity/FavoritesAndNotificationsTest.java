package com.vallenix.android.module.feed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.servant.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.LoginRequest;
import unnamed.PasswordEncryptor;
import unnamed.UserStore;

/**
 * The news favourites list what the user favoured; in edit mode a selected one is removed
 * on the server and from the list. The discovery badge counts the unread notifications, which the
 * notification list shows: who liked the user's comment.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesAndNotificationsTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void favourites_listed_andASelectedOneIsDeleted() throws Exception {
        logIn();
        FavoriteActivity page = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        ListView list = page.findViewById(R.id.list_view);
        waitFor(() -> shown(list, "申论高分答题模板"));
        assertFalse(shown(list, "面试礼仪要点"));

        page.findViewById(R.id.title_bar).findViewById(R.id.rightContainer).performClick();
        list.performItemClick(list.getChildAt(0), 0, 0);
        TextView delete = page.findViewById(R.id.edit_delete_btn);
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        waitFor(() -> page.articles.isEmpty());
        Map<?, ?> form = (Map<?, ?>) last("/android/article/favorite/delete").get("form");
        assertEquals("801", form.get("ids"));
    }

    @Test
    public void notifications_showWhoLikedTheUsersComment() throws Exception {
        logIn();
        // the discovery tab's notification entry opens the unread ones
        com.vallenix.android.module.home.HomeActivity home = com.vallenix.android.module.home.HomeTabsTestSupport.openHome(server);
        com.vallenix.android.module.home.HomeTabsTestSupport.selectTab(home, "discovery");
        View discovery = home.getSupportFragmentManager().findFragmentByTag("discovery").getView();
        // its badge counts the unread ones the list shows: one like
        TextView badge = discovery.findViewById(R.id.entry_notification_count);
        waitFor(() -> "1".equals(badge.getText().toString()));
        discovery.findViewById(R.id.notification_entry).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        NotificationListActivity page = Robolectric.buildActivity(NotificationListActivity.class, intent).setup().get();
        ListView list = page.findViewById(R.id.notification_list);
        waitFor(() -> shown(list, "Zhao Min"));
        assertTrue(shown(list, "坚持就是胜利！"));
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.notification_like).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.notification_content).getVisibility());
        Map<?, ?> query = (Map<?, ?>) last("/android/article/notification/list").get("query");
        assertEquals("1", query.get("unread"));
    }

    /** Signs in through the app's login request (as the login screen does). */
    private void logIn() throws Exception {
        new LoginRequest(RegUtils.AccountType.MOBILE, "13800000001", PasswordEncryptor.encrypt("secret123")) {
            @Override
            protected void onSuccess(Object user) {
                UserStore.getInstance().saveUser("13800000001", (User) user);
            }
        }.call(null);
        waitFor(() -> UserStore.getInstance().isLoggedIn());
    }

    private static boolean shown(View v, String text) {
        if (v instanceof ListView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
            v.layout(0, 0, 1080, Math.max(v.getMeasuredHeight(), 1920));
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shown(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private Map<String, Object> last(String path) {
        List<Map<String, Object>> all = server.received();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (path.equals(all.get(i).get("path"))) {
                return all.get(i);
            }
        }
        throw new AssertionError("not sent: " + path + " in " + all);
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
