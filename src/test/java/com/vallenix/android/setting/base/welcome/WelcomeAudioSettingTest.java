package com.vallenix.android.setting.base.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.servant.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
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

/** Choosing the teacher whose voice greets the user at start (the welcome audio setting). */
@RunWith(RobolectricTestRunner.class)
public class WelcomeAudioSettingTest {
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
    public void choosingATeacher_downloadsTheVoice_andBackStoresTheChoice() {
        WelcomeAudioSettingActivity screen = Robolectric.buildActivity(WelcomeAudioSettingActivity.class).setup().get();
        RecyclerView list = screen.binding.recyclerView;
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // group title, its two teachers, the next group's title, its teacher
        assertEquals("Written exam", text(list, 0, R.id.welcome_audio_group_name));
        assertEquals("Chen Jie", text(list, 2, R.id.welcome_audio_teacher));

        list.getChildAt(2).performClick();
        waitFor(() -> WelcomeAudioManager.isAudioCached(72)
                && screen.getString(R.string.setting_welcome_audio_playing).equals(text(list, 2, R.id.welcome_audio_state)));
        assertEquals(screen.getString(R.string.setting_welcome_audio_playing), text(list, 2, R.id.welcome_audio_state));

        screen.onBackPressed();
        assertEquals(72, WelcomeAudioManager.getSavedAudio().getAudioId());
        assertEquals("Chen Jie", shadowOf(screen).getResultIntent().getStringExtra("result_audio_name"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        waitFor(() -> last().get("path").equals("/android/welcome_audio/7/selection"));
        assertEquals("72", ((Map<?, ?>) last().get("form")).get("newAudioId"));
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static Map<String, Object> last() {
        List<Map<String, Object>> received = server.received();
        return received.get(received.size() - 1);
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
