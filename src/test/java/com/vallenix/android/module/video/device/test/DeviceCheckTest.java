package com.vallenix.android.module.video.device.test;

import static com.vallenix.android.essay.support.EssayTestSupport.route;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.view.SurfaceView;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallenix.android.business.common.model.User;
import com.vallenix.android.truman.engine.ShadowLiveEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.UserSession;

/**
 * The device test before class: the camera step shows the front camera's preview, passing it
 * opens the microphone step, which enters the engine's test room and runs the microphone test;
 * passing that closes the screen with result 100. Without a camera the failure dialog offers to
 * quit, which closes the screen with result -100.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCheckTest {

    @Test
    public void cameraThenMicrophone_passBoth_finishesWith100() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.any", true);
        User user = new User();
        user.setId(42);
        UserSession.getInstance().setUser(user);

        DeviceTestActivity screen = Robolectric.buildActivity(DeviceTestActivity.class, route("/device/test")).setup().get();
        idle();
        assertEquals(0, screen.binding.viewPager.getCurrentItem());
        assertEquals("1", screen.binding.cameraStepIcon.getText().toString());
        assertEquals(Color.parseColor("#3C7CFC"), screen.binding.cameraStepLabel.getCurrentTextColor());
        DeviceTestCameraFragment camera = fragment(screen, DeviceTestCameraFragment.class);
        assertNotNull(camera.camera);
        assertTrue(camera.binding.previewContainer.getChildAt(0) instanceof SurfaceView);

        camera.binding.passButton.performClick();
        idle();
        assertEquals(1, screen.binding.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, screen.binding.cameraStepCheck.getVisibility());
        DeviceTestMicrophoneFragment microphone = fragment(screen, DeviceTestMicrophoneFragment.class);
        assertTrue(microphone.isTesting);
        ShadowLiveEngine engine = Shadow.extract(microphone.engine);
        assertEquals(42, engine.getRoomId());
        assertTrue(engine.isTestingMic());

        microphone.binding.startTestButton.performClick();
        idle();
        assertEquals("\u97f3\u89c6\u9891\u8bbe\u5907\u68c0\u6d4b\u6210\u529f", ShadowToast.getTextOfLatestToast());
        assertEquals(100, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noCamera_failureDialog_quitFinishesWithMinus100() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.any", false);

        DeviceTestActivity screen = Robolectric.buildActivity(DeviceTestActivity.class, route("/device/test")).setup().get();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertNotNull(withText(root, "\u5f53\u524d\u8bbe\u5907\u6ca1\u6709\u76f8\u673a"));

        withText(root, "\u9000\u51fa\u6d4b\u8bd5").performClick();
        idle();
        assertEquals(-100, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T extends Fragment> T fragment(DeviceTestActivity screen, Class<T> type) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
