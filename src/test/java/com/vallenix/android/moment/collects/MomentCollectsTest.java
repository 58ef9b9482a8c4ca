package com.vallenix.android.moment.collects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.util.RegUtils;
import com.vallenix.android.moment.data.Post;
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
import unnamed.CollectAdapter;
import unnamed.JsonUtils;
import unnamed.LoginRequest;
import unnamed.PasswordEncryptor;
import unnamed.UserStore;

/**
 * "My collections" lists the articles the user favoured; the switcher shows the favoured
 * posts instead, and liking one there is sent to the server and counted on the row.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentCollectsTest {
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
    public void collections_showFavouredArticles_thenPosts_andALikeIsSent() throws Exception {
        logIn();
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CollectFragment collects = new CollectFragment();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, collects).commitNow();
        View root = collects.requireView();
        RecyclerView list = root.findViewById(R.id.list_view);
        waitFor(() -> shown(list, "申论高分答题模板"));
        // Only what the user favoured is listed.
        assertFalse(shown(list, "面试礼仪要点"));

        ((RadioButton) root.findViewById(R.id.switcher_column)).setChecked(true);
        waitFor(() -> shown(list, "行测资料分析速算技巧整理，收藏备用。"));
        assertFalse(shown(list, "申论高分答题模板"));
        TextView likes = list.getChildAt(0).findViewById(R.id.collect_like);
        assertEquals("1", likes.getText().toString());

        likes.performClick();
        waitFor(() -> "2".equals(((TextView) list.getChildAt(0).findViewById(R.id.collect_like)).getText().toString()));
        Map<?, ?> form = (Map<?, ?>) last("/android/moment/post/like").get("form");
        assertEquals("502", form.get("postId"));
        assertEquals("true", form.get("like"));
    }

    @Test
    public void collections_canBePulledToRefresh_onceLoaded() throws Exception {
        logIn();
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CollectFragment collects = new CollectFragment();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, collects).commitNow();
        View root = collects.requireView();
        waitFor(() -> shown(root.findViewById(R.id.list_view), "申论高分答题模板"));

        assertTrue(root.findViewById(R.id.pull_refresh_container).isEnabled());
    }

    @Test
    public void aPostRowReboundToAPostWithoutAuthor_doesNotOpenThePreviousAuthor() throws Exception {
        logIn();
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CollectFragment collects = new CollectFragment();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, collects).commitNow();
        View root = collects.requireView();
        RecyclerView list = root.findViewById(R.id.list_view);
        ((RadioButton) root.findViewById(R.id.switcher_column)).setChecked(true);
        waitFor(() -> shown(list, "行测资料分析速算技巧整理，收藏备用。"));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        CollectAdapter adapter = (CollectAdapter) list.getAdapter();
        adapter.setItems(java.util.Collections.singletonList(
                JsonUtils.fromJson("{\"id\":599,\"content\":\"no author\"}", Post.class)), false);
        adapter.onBindViewHolder(row, 0);
        while (shadowOf(page).getNextStartedActivity() != null) {
            // screens started before the tap are passed over
        }

        row.itemView.findViewById(R.id.collect_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(page).getNextStartedActivity());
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
        if (v instanceof RecyclerView) {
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
