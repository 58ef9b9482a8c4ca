package com.vallenix.android.business.moment.auido.timerclose;

import android.app.AlertDialog;
import android.content.Context;

import com.vallenix.android.business.moment.auido.AudioRepeatPlayManager;

/** Picks when the audio closes: off, or after 15, 30 or 60 minutes. */
public class TimerCloseDialog {
    private static final int[] MINUTES = {0, 15, 30, 60};
    private final AlertDialog dialog;

    public TimerCloseDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setItems(new String[]{"不开启", "15分钟", "30分钟", "60分钟"},
                        (d, which) -> AudioRepeatPlayManager.getInstance().setTimer(MINUTES[which]))
                .create();
    }

    public void show() {
        dialog.show();
    }
}
