package com.vallenix.android.moment.create;

import static org.junit.Assert.assertEquals;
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

import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.portal.LoginActivity;
import com.vallenix.android.uni.ui.input.RichInputCell;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import server.ApiServer;
import unnamed.ApiHost;
import unnamed.Router;
import unnamed.UserStore;

/**
 * Publishing a community post (/moment/post/create). A signed-in user who hasn't joined the
 * community is asked to join; the post then goes to the server and shows in the community's posts.
 */
@RunWith(RobolectricTestRunner.class)
public class CreatePostTest {
    private static ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        // requests answer in the order they are made: after joining, the screen loads the labels twice
        // (the joined community, then the join's outcome), and the second list must not land after a click
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void stopServer() {
        RxJavaPlugins.setIoSchedulerHandler(null);
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void createPost_joinsTheCommunity_sendsThePost_andItShowsInTheCommunitysPosts() throws Exception {
        Activity login = logIn();
        CreatePostActivity screen = open(login, "/moment/post/create");

        // Not a member yet: the join question; "加入" joins and opens the editor.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), "加入");
        ViewGroup labels = screen.findViewById(R.id.labels);
        waitFor(() -> labels.getChildCount() == 4);

        ((TextView) screen.findViewById(R.id.content)).setText("今天行测刷了两套题");
        clickText(labels, "行测");
        clickText(screen.findViewById(R.id.title_bar), "发表");
        waitFor(screen::isFinishing);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> sent = last("/android/post/upload");
        assertTrue(sent.toString(), sent.toString().contains("今天行测刷了两套题"));
        String posts = get("/android/subcommunity/post/list?id=7&score=0&num=10&flow=0");
        assertTrue(posts, posts.indexOf("今天行测刷了两套题") >= 0
                && posts.indexOf("今天行测刷了两套题") < posts.indexOf("申论大作文"));
        assertTrue(posts, posts.contains("\"name\":\"行测\""));
    }

    @Test
    public void editor_refusesAnEmptyPostAndMoreThanThreeLabels() {
        Activity login = logIn();
        CreatePostActivity screen = open(login, "/moment/post/create?communityId=7");
        ViewGroup labels = screen.findViewById(R.id.labels);
        waitFor(() -> labels.getChildCount() == 4);
        int sentBefore = server.received().size();

        clickText(screen.findViewById(R.id.title_bar), "发表");
        assertEquals("帖子不能为空", ShadowToast.getTextOfLatestToast());

        ((TextView) screen.findViewById(R.id.content)).setText("四个标签");
        for (String label : new String[]{"行测", "申论", "面试", "经验"}) {
            clickText(labels, label);
        }
        clickText(screen.findViewById(R.id.title_bar), "发表");
        assertEquals("最多选择三个标签", ShadowToast.getTextOfLatestToast());
        for (Map<String, Object> r : server.received().subList(sentBefore, server.received().size())) {
            assertTrue(r.toString(), !"/android/post/upload".equals(r.get("path")));
        }
    }

    @Test
    public void quietCreate_joinsWithoutAsking_sendsTopicBeforeText_andTheLinkAsTail() {
        Activity login = logIn();
        CreatePostQuietActivity screen = open(login,
                "/moment/post/create/quiet?topic=%E4%B8%8A%E5%B2%B8&text=%E5%88%86%E4%BA%AB&link=https%3A%2F%2Fexample.org%2Fa");
        waitFor(screen::isFinishing);

        assertEquals("/android/community/join", last("/android/community/join").get("path"));
        String sent = last("/android/post/upload").get("form").toString();
        assertTrue(sent, sent.indexOf("#上岸# ") >= 0 && sent.indexOf("#上岸# ") < sent.indexOf("分享"));
        assertTrue(sent, sent.contains("\"inputChannel\":4") && sent.contains("查看详情")
                && sent.contains("https://example.org/a"));
    }

    @Test
    public void aMember_opensTheEditorWithTheTextGiven() {
        // 13800000002 is already in the community, so no join question comes
        Activity login = logIn("13800000002", "pass4567");
        CreatePostActivity screen = open(login, "/moment/post/create?text=%E6%97%A9%E5%AE%89%E6%89%93%E5%8D%A1");
        ViewGroup labels = screen.findViewById(R.id.labels);
        waitFor(() -> labels.getChildCount() == 4);

        assertEquals("早安打卡", ((TextView) screen.findViewById(R.id.content)).getText().toString());
    }

    static Activity logIn() {
        return logIn("13800000001", "secret123");
    }

    static Activity logIn(String account, String password) {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RichInputCell) login.findViewById(R.id.account_input)).getInputView().setText(account);
        ((RichInputCell) login.findViewById(R.id.password_input)).getInputView().setText(password);
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> UserStore.getInstance().isLoggedIn());
        return login;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, String route) {
        assertTrue(Router.getInstance().open(from, route));
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().endsWith("HomeActivity")) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void clickText(View root, String text) {
        View v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
        idle();
    }

    static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = findText(((ViewGroup) v).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    static Map<String, Object> last(String path) {
        List<Map<String, Object>> all = server.received();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (path.equals(all.get(i).get("path"))) {
                return all.get(i);
            }
        }
        throw new AssertionError("not sent: " + path + " in " + all);
    }

    static String get(String pathAndQuery) throws Exception {
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) {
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
