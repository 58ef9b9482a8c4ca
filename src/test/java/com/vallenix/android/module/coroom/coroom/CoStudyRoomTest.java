package com.vallenix.android.module.coroom.coroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.module.account.LoginApi;
import com.vallenix.android.module.coroom.apis.CoRoomApi;
import com.vallenix.android.module.coroom.data.CoStudyRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import unnamed.ApiHost;
import unnamed.JsonUtils;
import unnamed.PasswordEncryptor;
import unnamed.UserSession;
import unnamed.VideoYuv;

/**
 * The co-study room (opened by its intent with the lesson the room's list hands it: no route
 * table names it): the room is entered on the live engine and its seats show who studies there;
 * holding a seat agrees to the rules, picks a study target and takes the seat on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CoStudyRoomTest {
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiHost.PROPERTY);
        server.stop();
    }

    @Test
    public void coStudyRoom_showsItsSeats_holdsASeatWithATarget() {
        CoStudyRoom lesson = CoRoomApi.create().getPrimeStudyRoomList(3501).blockingFirst().getData().lessons.get(0);
        CoStudyRoomActivity room = Robolectric.buildActivity(CoStudyRoomActivity.class, new Intent()
                .putExtra("userLectureId", 5001L).putExtra("lessonRoom", JsonUtils.toJson(lesson))
                .putExtra("shareId", "s1")).setup().get();
        waitFor(() -> room.holdSeat.getVisibility() == View.VISIBLE && room.seatAdapter.getUserCount() == 2);
        assertTrue(received("GET", "/android/primelecture/episodes/350101/ticket"));
        assertTrue(find(room.titleBar, "Evenin...") != null);
        assertEquals("Ms. Sun", room.seatAdapter.getUsers().valueAt(0).getName());

        room.holdSeat.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog(), "我知道了");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "60分钟") != null);
        click(ShadowDialog.getLatestDialog(), "60分钟");
        waitFor(() -> room.alreadyHoldSeatViews.getVisibility() == View.VISIBLE);
        assertTrue(server.received().stream().anyMatch(r -> "/primelecture/android/user_co_study_rooms/hold_seat".equals(r.get("path"))));
        assertTrue(server.received().stream().anyMatch(r -> "/primelecture/android/user_co_study_rooms/set_target".equals(r.get("path"))
                && "60".equals(((Map<?, ?>) r.get("query")).get("target_minutes"))));
        assertEquals(View.GONE, room.holdSeat.getVisibility());
    }

    @Test
    public void coStudyRoom_drawsAUsersVideoFrameInHisSeat() {
        CoStudyRoom lesson = CoRoomApi.create().getPrimeStudyRoomList(3501).blockingFirst().getData().lessons.get(0);
        CoStudyRoomActivity room = Robolectric.buildActivity(CoStudyRoomActivity.class, new Intent()
                .putExtra("userLectureId", 5001L).putExtra("lessonRoom", JsonUtils.toJson(lesson))
                .putExtra("shareId", "s1")).setup().get();
        waitFor(() -> room.seatAdapter.getUserCount() == 2);
        // The engine hands a frame with the user's id (Early bird, 9105) and his video position (1).
        VideoYuv.Frame frame = new VideoYuv.Frame(2, 2, 0, new byte[4], new byte[1], new byte[1]);
        room.engineListener.onVideoYUV(9105, 1, frame);
        SeatGridAdapter.SeatViewHolder seat = (SeatGridAdapter.SeatViewHolder) room.seatPager
                .findViewHolderForAdapterPosition(room.seatAdapter.findPosition(9105));
        assertSame(frame.y, seat.getFrameData());
    }

    private boolean received(String method, String path) {
        return server.received().stream().anyMatch(r -> method.equals(r.get("method")) && path.equals(r.get("path")));
    }

    private static void click(Dialog dialog, String text) {
        View button = find(dialog.getWindow().getDecorView(), text);
        assertTrue("no " + text, button != null);
        button.performClick();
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
