package com.vallenix.android.im.chat;

import static com.vallenix.android.module.home.HomeTabsTestSupport.logIn;
import static com.vallenix.android.module.home.HomeTabsTestSupport.texts;
import static com.vallenix.android.module.home.HomeTabsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.Collections;

import com.vallenix.android.im.forward.ForwardConversationListActivity;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.RouteRequest;
import unnamed.Router;

/**
 * A private chat is titled with the peer's nickname; a text sent in it shows in it and is read
 * back when the chat opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest {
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
    public void sentText_showsAndIsReadBack() {
        logIn(server);
        ChatActivity chat = open("2002");
        waitFor(server, () -> texts(chat.findViewById(R.id.title_bar)).contains("王老师"));
        ((EditText) chat.findViewById(R.id.edit)).setText("老师好");
        chat.findViewById(R.id.send).performClick();
        RecyclerView list = chat.findViewById(R.id.chat);
        waitFor(server, () -> texts(list).contains("老师好"));
        assertEquals("", ((EditText) chat.findViewById(R.id.edit)).getText().toString());

        RecyclerView again = open("2002").findViewById(R.id.chat);
        waitFor(server, () -> texts(again).equals(Collections.singletonList("老师好")));
    }

    /** A group message that calls the user shows as one unread; opening it shows it, replying calls its sender. */
    @Test
    public void groupChat_unreadAtMeOpensInTheDialogOnce() {
        logIn(server);
        ChatActivity chat = open("g3001", 1);
        waitFor(server, () -> chat.findViewById(R.id.unread_at_container).getVisibility() == View.VISIBLE);
        assertEquals("1", ((TextView) chat.findViewById(R.id.unread_at_num)).getText().toString());
        chat.findViewById(R.id.unread_at_container).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("王老师@我", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("@Li Wei 请把本周的申论作业交上来", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.positive).performClick();
        assertEquals("@王老师 ", ((EditText) chat.findViewById(R.id.edit)).getText().toString());
        assertEquals(View.GONE, chat.findViewById(R.id.unread_at_container).getVisibility());

        waitFor(server, () -> open("g3001", 1).findViewById(R.id.unread_at_container).getVisibility() == View.GONE);
    }

    /** A shared picture goes to a friend of a contact group: the forward screen asks, confirming sends it there. */
    @Test
    public void forwardedImage_goesToTheFriendPicked() {
        logIn(server);
        ChatActivity host = open("2003");
        ((EditText) host.findViewById(R.id.edit)).setText("你好");
        host.findViewById(R.id.send).performClick();
        waitFor(server, () -> texts(host.findViewById(R.id.chat)).contains("你好"));
        Router.getInstance().open(host, new RouteRequest.RouteRequestBuilder().setPath("/im/forwardMessage/image")
                .addParam("imagePaths", Collections.singletonList("/tmp/page.jpg")).build());
        ForwardConversationListActivity forward = Robolectric.buildActivity(ForwardConversationListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = forward.findViewById(R.id.recycler_view);
        waitFor(server, () -> texts(list).contains("老师（2）"));
        list.getChildAt(0).findViewById(R.id.group_title).performClick();
        RecyclerView friends = list.getChildAt(0).findViewById(R.id.friend_list);
        waitFor(server, () -> texts(friends).contains("王老师（申论）"));
        friends.getChildAt(0).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认转发人(1)", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.dialog_positive_btn).performClick();
        waitFor(server, () -> server.received().stream().anyMatch(r -> "/imsdk/messages".equals(r.get("path"))
                && "2002".equals(((java.util.Map<?, ?>) r.get("form")).get("peer"))));
        assertEquals(true, forward.isFinishing());
    }

    /** Holding 按住 说话 shows the recording tip with its words; sliding up turns the button to 松开 取消. */
    @Test
    public void holdingVoice_showsTheRecordingTip() {
        logIn(server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = open("2002");
        chat.findViewById(R.id.voice).performClick();
        TextView button = chat.findViewById(R.id.voice_panel);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        View decor = chat.getWindow().getDecorView(); // laid out, so the tip's words get their width
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        TextView tip = chat.findViewById(R.id.status_recording_tip);
        assertTrue("the tip is shown", chat.findViewById(R.id.record_status_tips).isShown() && tip.isShown());
        assertTrue("its words have room", tip.getWidth() > 0);
        assertEquals("手指上滑 取消发送", tip.getText().toString());

        button.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 10, -500, 0));
        assertEquals("松开 取消", button.getText().toString());
        button.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 10, -500, 0));
    }

    /** In the older chat a long-pressed message opens its menu; Delete takes the message out. */
    @Test
    public void deprecatedChat_longPressedMessageOpensItsMenu() {
        logIn(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivityDeprecated.class)
                .putExtra("identify", "2003").putExtra("type", 2);
        ChatActivityDeprecated chat = Robolectric.buildActivity(ChatActivityDeprecated.class, intent).setup().get();
        ((EditText) chat.findViewById(R.id.edit)).setText("再见");
        chat.findViewById(R.id.send).performClick();
        RecyclerView list = chat.findViewById(R.id.list_view);
        waitFor(server, () -> texts(list).contains("再见"));
        list.getChildAt(list.getChildCount() - 1).performLongClick();

        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete", menu.getListView().getAdapter().getItem(3).toString());
        shadowOf(menu).clickOnItem(3);
        waitFor(server, () -> !texts(list).contains("再见"));
    }

    private static ChatActivity open(String identify) {
        return open(identify, 2);
    }

    private static ChatActivity open(String identify, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("identify", identify).putExtra("type", type);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }
}
