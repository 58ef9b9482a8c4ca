package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.module.video.data.RoomInfo;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.truman.engine.LiveEngine;

/** Before the class starts, how long until it does (from the room's start time); gone once it starts. */
public class CountdownComponent implements LiveBarView {
    public final int pageType;
    public final Episode episode;
    public final TextView countdownView;

    public CountdownComponent(int pageType, Episode episode, LiveEngine engine, ViewGroup overlay) {
        this.pageType = pageType;
        this.episode = episode;
        countdownView = new TextView(overlay.getContext());
        countdownView.setTextColor(0xFFFFFFFF);
        countdownView.setVisibility(View.GONE);
        overlay.addView(countdownView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        engine.addCallbackListener(new CallbackListener() {
            @Override
            public void onRoomInfo(RoomInfo roomInfo) {
                long left = roomInfo.startTime - System.currentTimeMillis();
                countdownView.setVisibility(left > 0 ? View.VISIBLE : View.GONE);
                if (left > 0) {
                    countdownView.setText("距离上课还有 " + TimeFormatter.formatDuration(left / 1000));
                }
            }

            @Override
            public void onStartClass(long startTime) {
                countdownView.setVisibility(View.GONE);
            }
        });
    }
}
