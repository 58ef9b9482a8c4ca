/*
 * Counts quick repeated clicks on the same view and reports the running count to a listener on
 * every click. The count starts over at 1 when a different view is clicked or more than
 * MAX_LICK_INTERVAL_TIME ms have passed since the last click.
 */
package com.vallenix.android.uni.util;

import android.view.View;

public class ClickCounter {
    private View lastClickView;
    private long lastClickTime;
    private int clickNum;
    private ClickCounterListener listener;
    private int MAX_LICK_INTERVAL_TIME = 1000;

    public ClickCounter(ClickCounterListener listener) {
        this.listener = listener;
    }

    /**
     * Three taps 400 ms apart report 1, 2, 3. A fourth tap after 1.5 s reports 1 again.
     */
    public void click(View view) {
        if (lastClickView != view) {
            clickNum = 0;
            lastClickView = view;
        } else if (System.currentTimeMillis() - lastClickTime > MAX_LICK_INTERVAL_TIME) {
            clickNum = 0;
        }

        lastClickTime = System.currentTimeMillis();
        clickNum ++;
        if (listener != null) {
            listener.onClick(lastClickView, clickNum);
        }
    }

    public interface ClickCounterListener {
        void onClick(View view, int clickNum);
    }
}
