package com.vallenix.android.app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A screen's dialogs: cancelling the progress dialog cancels what it was shown for. */
@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    @Test
    public void cancellingALaterProgress_leavesAnEarlierFinishedLoadAlone() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        DialogManager dialogs = new DialogManager((Lifecycle) null);
        int[] cancels = {0};
        dialogs.showProgress(screen, "", () -> cancels[0]++);
        // The load finishes.
        dialogs.dismissProgress();

        // Later the user cancels another progress dialog.
        dialogs.showProgress(screen, "").cancel();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, cancels[0]);
    }
}
