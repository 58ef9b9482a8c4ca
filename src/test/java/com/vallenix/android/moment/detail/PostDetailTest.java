package com.vallenix.android.moment.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.portal.LoginActivity;
import com.vallenix.android.uni.ui.input.RichInputCell;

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
import unnamed.Router;
import unnamed.UserStore;

/**
 * A post's page (/{device}/post/detail/{postId}) shows the post and its comments; a comment
 * typed there is sent to the server and shows first under the post.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {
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
    public void postDetail_showsThePostAndItsComments_andAddingOneSendsIt() {
        Activity login = logIn();
        assertTrue(Router.getInstance().open(login, "/android/post/detail/501"));
        Intent intent = nextScreen(login);
        PostDetailActivity screen = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> shown(root, "坚持就是胜利！"));

        assertTrue(shown(root, "申论大作文每天练一篇，一个月后提升明显。"));
        assertTrue(shown(root, "Zhao Min"));
        assertEquals("1", ((TextView) root.findViewById(R.id.comment_number)).getText().toString());

        ((EditText) root.findViewById(R.id.input)).setText("谢谢分享");
        root.findViewById(R.id.add_comment_btn).performClick();
        RecyclerView list = root.findViewById(R.id.list_view);
        waitFor(() -> shown(list, "谢谢分享"));

        Map<String, Object> sent = last("/android/moment/comment/add/501");
        assertTrue(sent.toString(), sent.toString().contains("谢谢分享") && sent.toString().contains("\"targetType\":3"));
        assertEquals("2", ((TextView) root.findViewById(R.id.comment_number)).getText().toString());
        // The new comment comes first under the post.
        assertEquals("谢谢分享", ((TextView) list.getChildAt(1).findViewById(R.id.comment_content)).getText().toString());
    }

    @Test
    public void likingThePost_countsOneMore_andTappingAgainTakesItBack() {
        Activity login = logIn();
        assertTrue(Router.getInstance().open(login, "/android/post/detail?id=501"));
        PostDetailActivity screen = Robolectric.buildActivity(PostDetailActivity.class, nextScreen(login)).setup().get();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> shown(root, "坚持就是胜利！"));
        // Nobody has liked the post yet.
        TextView likes = root.findViewById(R.id.post_like_count);
        assertEquals("0", likes.getText().toString());

        likes.performClick();
        waitFor(() -> server.received().stream().anyMatch(r -> "/android/moment/post/like".equals(r.get("path"))));
        waitFor(() -> "1".equals(likes.getText().toString()) && likes.isSelected());
        assertEquals("true", ((Map<?, ?>) last("/android/moment/post/like").get("form")).get("like"));
        // the post takes the like once the server's answer arrives; a tap before that would like it again
        long settled = System.currentTimeMillis() + 1_000;
        waitFor(() -> System.currentTimeMillis() > settled);

        likes.performClick();
        waitFor(() -> "0".equals(likes.getText().toString()) && !likes.isSelected());
        waitFor(() -> "false".equals(((Map<?, ?>) last("/android/moment/post/like").get("form")).get("like")));
    }

    @Test
    public void ownCommentOnly_canBeDeleted_andLeavesThePostWithoutComments() {
        Activity login = logIn();
        assertTrue(Router.getInstance().open(login, "/android/post/detail/501"));
        PostDetailActivity screen = Robolectric.buildActivity(PostDetailActivity.class, nextScreen(login)).setup().get();
        View root = screen.getWindow().getDecorView();
        waitFor(() -> shown(root, "坚持就是胜利！"));
        RecyclerView list = root.findViewById(R.id.list_view);
        View row = list.getChildAt(1);
        assertEquals("1", ((TextView) row.findViewById(R.id.comment_like_num)).getText().toString());

        row.findViewById(R.id.delete_btn).performClick();
        waitFor(() -> !shown(list, "坚持就是胜利！"));

        assertEquals("9001", ((Map<?, ?>) last("/android/moment/comment/delete").get("form")).get("commentId"));
        assertEquals(View.GONE, root.findViewById(R.id.comment_number).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.no_comment).getVisibility());
    }

    private Activity logIn() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((RichInputCell) login.findViewById(R.id.account_input)).getInputView().setText("13800000001");
        ((RichInputCell) login.findViewById(R.id.password_input)).getInputView().setText("secret123");
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> UserStore.getInstance().isLoggedIn());
        return login;
    }

    private static Intent nextScreen(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        while (intent != null && !PostDetailActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(intent);
        return intent;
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
