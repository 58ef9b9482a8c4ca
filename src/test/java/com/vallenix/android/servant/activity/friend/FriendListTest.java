package com.vallenix.android.servant.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.constant.CourseSetUrl;
import com.vallenix.android.servant.data.friend.FriendSimple;
import com.vallenix.android.servant.ui.friend.FriendSearchItem;
import com.vallenix.android.uni.api.portal.LoginApi;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.logic.UserLogic;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;

/**
 * The oldest generation's friends, opened by intent (nothing newer opens them): the list of the
 * signed-in user's friends, then finding an account by its number and asking it to be a friend.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendListTest {
    private static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        CourseSetUrl.resetPrefix();
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void listsFriends_findsAnAccountByNumber_andAsksItToBeAFriend() throws Exception {
        User me = new LoginApi(RegUtils.AccountType.MOBILE, "13800000001", unnamed.PasswordEncryptor.encrypt("secret123")).syncCall(null);
        UserLogic.getInstance().saveLoginUser("13800000001", me, false);

        FriendListActivity list = Robolectric.buildActivity(FriendListActivity.class).setup().get();
        ListView friends = list.findViewById(R.id.list_view);
        waitFor(() -> friendAt(friends) != null);
        FriendSimple friend = friendAt(friends);
        assertEquals(1002, friend.getUserId());
        assertEquals("Zhao Min", friend.getNickname());

        FriendSearchActivity search = Robolectric.buildActivity(FriendSearchActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.text_input)).setText("13800000003");
        search.findViewById(R.id.btn_action).performClick();
        ListView found = search.findViewById(R.id.list_view);
        waitFor(() -> found.getAdapter().getCount() == 1);
        FriendSearchItem row = (FriendSearchItem) found.getAdapter().getView(0, null, found);
        TextView action = row.findViewById(R.id.text_action);
        assertEquals(search.getString(R.string.friend_status_need_add), action.getText().toString());

        action.performClick();
        waitFor(() -> server.received().stream().anyMatch(r -> "/android/friends/apply".equals(r.get("path"))));
        Map<String, Object> apply = server.received().stream()
                .filter(r -> "/android/friends/apply".equals(r.get("path"))).findFirst().get();
        assertEquals("1003", ((Map<?, ?>) apply.get("form")).get("userId"));
        assertEquals(1001L, apply.get("userId"));
    }

    private static FriendSimple friendAt(ListView list) {
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof FriendSimple) {
                return (FriendSimple) list.getItemAtPosition(i);
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier condition) {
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
