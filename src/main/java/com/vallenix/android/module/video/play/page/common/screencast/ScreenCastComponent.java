package com.vallenix.android.module.video.play.page.common.screencast;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.common.activity.FbActivity;

/**
 * Casting the video to a TV: the search for a TV answers here; when one was chosen, the player
 * pauses and the video shows that it plays on the TV.
 */
public class ScreenCastComponent {
    public static final int REQUEST_SEARCH = 1001;

    private final FbActivity activity;
    private final Runnable onCast;
    private final TextView castingView;
    private String device;

    public ScreenCastComponent(FbActivity activity, LifecycleOwner owner, ViewGroup videoContainer, Runnable onCast) {
        this.activity = activity;
        this.onCast = onCast;
        castingView = new TextView(activity);
        castingView.setTextColor(0xFFFFFFFF);
        castingView.setBackgroundColor(0xFF000000);
        castingView.setGravity(Gravity.CENTER);
        castingView.setVisibility(View.GONE);
        videoContainer.addView(castingView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Takes the search's answer (true) and leaves other requests to the screen (false). */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SEARCH) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            device = data.getStringExtra("device_name");
            onCast.run();
        }
        onResume();
        return true;
    }

    /** Shows whether the video plays on a TV. */
    public void onResume() {
        castingView.setText(device == null ? "" : "正在投屏到 " + device);
        castingView.setVisibility(device == null ? View.GONE : View.VISIBLE);
    }
}
