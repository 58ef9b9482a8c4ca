/*
 * Counts down a given duration and shows the time left as four digit images, minutes then seconds.
 * startCountDown cancels any earlier timer and starts a CountDownTimer that ticks once a second.
 * Each tick stores the whole seconds left, redraws the digits and passes the value to the optional
 * Watcher, which is also told when the timer finishes. stop cancels the current timer and leaves
 * the digits as they are.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.live.puzzle.R;

public class QuestionCountDownView extends FbLinearLayout {

    private CountDownTimer timer;

    @ViewId(R.id.minute_tens)
    private ImageView minuteTensView;

    @ViewId(R.id.minute_ones)
    private ImageView minuteOnesView;

    @ViewId(R.id.second_tens)
    private ImageView secondTensView;

    @ViewId(R.id.second_ones)
    private ImageView secondOnesView;

    private Watcher watcher;

    /**
     * Whole seconds of the duration given to the latest startCountDown call.
     */
    private int initSeconds;
    private int remainingSeconds;

    /**
     * Image resource for each digit, indexed by the digit's value from 0 to 9.
     */
    private int[] digitImages = {
            2131231312,
            2131231313,
            2131231314,
            2131231315,
            2131231316,
            2131231317,
            2131231318,
            2131231319,
            2131231320,
            2131231321,
    };

    public QuestionCountDownView(Context context) {
        super(context);
    }

    public QuestionCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(2131493523, this);
        Injector.inject(this, this);
    }

    /**
     * Returns seconds, not milliseconds: starting with 90500 ms gives 90.
     */
    public long getInitTime() {
        return initSeconds;
    }

    public void startCountDown(long timeInMillis) {
        initSeconds = (int) (timeInMillis / 1000l);

        // Cancels the earlier timer so two timers never drive the same digits.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(timeInMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59999 ms left shows as 59 seconds.
                remainingSeconds = (int) (millisUntilFinished / 1000L);
                updateDisplay(remainingSeconds);
                if (watcher != null) {
                    watcher.onTick2(remainingSeconds);
                }
            }

            @Override
            public void onFinish() {
                if (watcher != null) {
                    watcher.onFinish2();
                }
            }
        };
        timer.start();
    }

    /**
     * For example, 754 seconds is 12 minutes and 34 seconds, which draws the digits 1, 2, 3, 4.
     */
    private void updateDisplay(int timeInSecond) {
        int minute = timeInSecond / 60;
        setDigit(minuteTensView, minute / 10);
        setDigit(minuteOnesView, minute % 10);
        int second = timeInSecond % 60;
        setDigit(secondTensView, second / 10);
        setDigit(secondOnesView, second % 10);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
        }
    }

    public Watcher getWatcher() {
        return watcher;
    }

    public void setWatcher(Watcher watcher) {
        this.watcher = watcher;
    }

    private void setDigit(ImageView imageView, int digit) {
        if (imageView == null) {
            return;
        }
        // The minute tens digit reaches 10 at 100 minutes, so 6000 seconds draws 0 there instead
        // of indexing past the ten images.
        if (digit < 0 || digit > 9) {
            digit = 0;
        }
        imageView.setImageResource(digitImages[digit]);
    }

    public interface Watcher {

        void onTick2(long remainingSeconds);

        void onFinish2();
    }
}
