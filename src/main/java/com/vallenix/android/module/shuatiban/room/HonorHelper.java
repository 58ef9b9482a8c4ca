package com.vallenix.android.module.shuatiban.room;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The honor a practice class gives once all of an episode's task exercises are handed in: shown
 * over the room once per class and episode, until tapped away or the back key closes it.
 */
public class HonorHelper {

    private final ViewGroup root;
    private final long shuatiId;
    private final long episodeId;
    private TextView honorView;

    public HonorHelper(ViewGroup root, long shuatiId, long episodeId) {
        this.root = root;
        this.shuatiId = shuatiId;
        this.episodeId = episodeId;
    }

    /** Shows the honor for {@code count} exercises handed in, unless this episode's was shown before. */
    public void show(int count) {
        SharedPreferences prefs = root.getContext().getSharedPreferences("stb_honor", Context.MODE_PRIVATE);
        String key = shuatiId + "_" + episodeId;
        if (honorView != null || prefs.getBoolean(key, false)) {
            return;
        }
        prefs.edit().putBoolean(key, true).apply();
        honorView = new TextView(root.getContext());
        honorView.setText(String.format("恭喜完成本节全部%s道课堂练习", count));
        honorView.setGravity(Gravity.CENTER);
        honorView.setTextColor(0xFFFFFFFF);
        honorView.setBackgroundColor(0xCC000000);
        honorView.setOnClickListener(v -> dismiss());
        root.addView(honorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Closes the honor when it shows; true when the back press was used so. */
    public boolean handleBackPressed() {
        if (honorView == null) {
            return false;
        }
        dismiss();
        return true;
    }

    private void dismiss() {
        root.removeView(honorView);
        honorView = null;
    }
}
