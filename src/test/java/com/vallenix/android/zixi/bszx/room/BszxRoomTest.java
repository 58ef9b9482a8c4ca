package com.vallenix.android.zixi.bszx.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.module.account.LoginApi;
import com.vallenix.android.module.recite.keypoints.ReciteStudyRoomActivity;
import com.vallenix.android.zixi.bszx.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.PasswordEncryptor;
import unnamed.UserSession;

/**
 * The recite room (opened by its intent: no route table names it): the lesson loads, the room
 * is entered on the live engine, the teacher and the room's chat show, the recite task that runs
 * in the room brings up its notice, and a message sent goes to the room on the server; the notice's
 * button opens the room's recite sheet (the study room screen) on its material.
 */
@RunWith(RobolectricTestRunner.class)
public class BszxRoomTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0, Paths.get("stubs/server/data.json"));
        System.setProperty(ApiHost.PROPERTY, server.baseUrl());
        Map<String, String> form = new HashMap<>();
        form.put("phone", "13800000001");
        form.put("password", PasswordEncryptor.encrypt("secret123"));
        User user = LoginApi.create().passwordLogin(form).blockingFirst().getData();
        UserSession.getInstance().saveUser("13800000001", user);
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void reciteRoom_entersTheRoom_showsTheReciteTask_sendsAMessage() {
        BszxRoomActivity room = Robolectric.buildActivity(BszxRoomActivity.class, new Intent()
                .putExtra("zixiId", 3401L).putExtra("lessonId", 340101L)).setup().get();
        waitFor(() -> room.presenter.roomState.getValue() == RoomPresenter.RoomState.RECITE);
        assertTrue(received("GET", "/android/zixi/episodes/340101/ticket"));
        assertTrue(received("GET", "/truman/rooms/340101"));
        assertEquals("Mr. Zhao", room.mainView.teacherNameView.getText().toString());
        ViewGroup chat = room.mainView.getRootView().findViewById(R.id.room_message_container);
        assertEquals("Mr. Zhao：Recite the first section", ((TextView) chat.getChildAt(0)).getText().toString());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice != null && notice.isShowing() && find(notice.getWindow().getDecorView(),
                "开始背诵啦，请认真完成老师布置的背诵任务，倒计时结束后老师会检查你的背诵成果哦") != null);

        View root = room.mainView.getRootView();
        ((EditText) root.findViewById(R.id.bszx_message_edit)).setText("Done with section one");
        root.findViewById(R.id.bszx_message_send).performClick();
        waitFor(() -> chat.getChildCount() == 2);
        assertTrue(received("POST", "/truman/rooms/340101/messages"));
        assertTrue(((TextView) chat.getChildAt(1)).getText().toString().endsWith("：Done with section one"));

        // The notice's "Got it" opens the room's recite sheet, which loads its material.
        find(notice.getWindow().getDecorView(), "Got it").performClick();
        ShadowActivity.IntentForResult sheet = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(ReciteStudyRoomActivity.class.getName(), sheet.intent.getComponent().getClassName());
        assertEquals(2001, sheet.requestCode);
        ReciteStudyRoomActivity studyRoom = Robolectric.buildActivity(ReciteStudyRoomActivity.class, sheet.intent).setup().get();
        waitFor(() -> find(studyRoom.getWindow().getDecorView(), "人民主权原则") != null);
        assertTrue(received("GET", "/recite/android/recite_subjects/1/material"));
    }

    private boolean received(String method, String path) {
        return server.received().stream().anyMatch(r -> method.equals(r.get("method")) && path.equals(r.get("path")));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
