/*
 * Extends ScrollView to tell a listener when scrolling has come to rest after the finger lifts. On
 * ACTION_UP it posts a delayed message, but only while this view is the one TouchTracker reports
 * as current. The handler compares the scroll position with the previous sample and either reports
 * the stop or samples again after another delay. Any touch on the tracked view also hides the
 * shared UBB selector pair.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.vallenix.android.common.ubb.UbbSelectorPair;

import java.util.Random;

import unnamed.TouchTracker;

public class UniQuestionScrollView extends ScrollView {

    /*
    * Delay between checks of the scroll position; scrolling is considered
    * stopped once the position is unchanged after this delay.
    */
    private final long scrollDelayMillis = 10;

    /**
     * This is not reset on ACTION_UP: if the position equals the last sample, the first check
     * reports a stop after one delay. If a previous stop left it at 0 and a fling runs 300, 340,
     * 360, 360, the stop is reported on the fourth check.
     */
    private int lastScrollY = 0;

    private ScrollChangedListener scrollListener;
    private Handler scrollHandler;

    private Random random;

    public interface ScrollChangedListener {
        void onScrollStopped();
    }

    public UniQuestionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The no-argument Handler binds to the constructing thread's Looper, so these checks run
        // on that thread.
        scrollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int newY = UniQuestionScrollView.this.getScrollY();
                if (newY == lastScrollY) {
                    if (scrollListener != null) {
                        scrollListener.onScrollStopped();
                    }
                } else {
                    scrollHandler.sendMessageDelayed(createScrollMessage(), scrollDelayMillis);
                    lastScrollY = newY;
                }
            }
        };
        random = new Random();
    }

    public void setScrollChangedListener(ScrollChangedListener listener) {
        this.scrollListener = listener;
    }

    private Context context;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this == TouchTracker.getInstance().getCurrentScrollView()) {
            UbbSelectorPair.getInstance(context).setHidden(true);

            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    scrollHandler.sendMessageDelayed(createScrollMessage(), scrollDelayMillis);
                    break;
            }
        }

        return super.onTouchEvent(ev);
    }

    private Message createScrollMessage() {
        return scrollHandler.obtainMessage(random.nextInt());
    }
}
