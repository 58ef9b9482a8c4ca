/*
 * Reads a JamsEntity and a count of remaining seconds from the launching intent, shows the
 * entity's subject as a bold title, and runs a one-second CountDownTimer that draws the time left
 * as three digit images: one minute digit and two second digits. When the timer finishes, it opens
 * the question screen for the same entity through ActivityUtils and closes itself. If the extras
 * are invalid, a toast is shown and the activity finishes before any view or timer is set up.
 * onDestroy cancels the timer.
 */
package com.vallenix.android.uni.activity.mokao;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.data.mokao.MkdsCurrent;
import com.vallenix.android.uni.util.ActivityUtils;

public class MkdsCountDownActivity extends BaseActivity {

    /**
     * Key for the parcelable JamsEntity extra, not for a title string; readIntent reads the entity
     * with it.
     */
    public static String KEY_MKDS_DATA = "mkds.title";
    public static String KEY_MKDS_TIME_REMAIN_SECOND = "mkds.timeRemain";

    @ViewId(R.id.count_down_title) private TextView title;
    @ViewId(R.id.count_down_back) private TextView backView;
    @ViewId(R.id.minute_ones) private ImageView minuteOnes;
    @ViewId(R.id.second_tens) private ImageView secondTens;
    @ViewId(R.id.second_ones) private ImageView secondOnes;

    private CountDownTimer timer;

    private MkdsCurrent.JamsEntity jamsEntity;
    private long timeRemain;
    /**
     * Drawable for each digit, indexed by the digit's value from 0 to 9.
     */
    private int[] countDownImage = new int[]{ R.drawable.count_down_0, R.drawable.count_down_1, R.drawable.count_down_2,
            R.drawable.count_down_3, R.drawable.count_down_4, R.drawable.count_down_5, R.drawable.count_down_6,
            R.drawable.count_down_7, R.drawable.count_down_8, R.drawable.count_down_9 };

    @Override
    protected void onCreate(Bundle savedInstanseState) {
        super.onCreate(savedInstanseState);

        // Views and the timer are set up only when the extras pass validation; otherwise
        // illegalCall has already called finish.
        if (readIntent()) {
            initViews();
            startCountDown(timeRemain);
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // timer stays null when readIntent failed. Cancelling stops further ticks and the onFinish
        // callback, so the question screen is not opened after this activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    private boolean readIntent() {
        boolean result;
        Intent intent = getIntent();
        jamsEntity = intent.getParcelableExtra(KEY_MKDS_DATA);
        if (jamsEntity == null) {
            illegalCall();
            result = false;
        } else {
            timeRemain = intent.getLongExtra(KEY_MKDS_TIME_REMAIN_SECOND, -1);
            // Only 0 to 599 seconds pass, because a single minute digit is drawn: 600 / 60 gives
            // 10 and is rejected. A missing extra defaults to -1 and fails the first test.
            if (timeRemain < 0 || timeRemain / 60 > 9) {
                illegalCall();
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

    private void illegalCall() {
        Toast.makeText(this, getString(R.string.illegal_call), Toast.LENGTH_SHORT).show();
        finish();
    }

    private void initViews() {
        title.setText(jamsEntity.getSubject());
        title.getPaint().setFakeBoldText(true);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void startCountDown(long timeRemain) {
        // The timer runs for timeRemain + 2 seconds, in milliseconds, with one tick per second.
        // For 90 seconds it runs 92000 ms, and each tick shows one second less than the whole
        // seconds left.
        timer = new CountDownTimer((timeRemain + 2) * 1000, 1000) {
            @Override
            public void onTick(long remainTime) {
                // remainTime can fall below 1000 on the last tick, so time is held at 0 or
                // above.
                Long time = Math.max(remainTime / 1000 - 1, 0);
                // For example, a time of 125 seconds splits into minute 2, seconds tens 0 and
                // seconds ones 5.
                int minuteRemain = time.intValue() / 60;
                int secondRemain = time.intValue() % 60;
                int secondTensRemain = secondRemain / 10;
                int secondOnesRemain = secondRemain % 10;
                refreshDigitImage(minuteRemain, secondTensRemain, secondOnesRemain);
            }

            @Override
            public void onFinish() {
                // The question screen opens and this screen finishes, so going back from the
                // questions does not return to the countdown.
                ActivityUtils.toMkdsQuestion(getActivity(), jamsEntity);
                getActivity().finish();
            }
        }.start();
    }

    public void refreshDigitImage(int minuteRemain, int secondTensRemain, int secondOnesRemain) {
        // Each argument is used directly as an index into countDownImage, so it must be a single
        // digit from 0 to 9.
        minuteOnes.setImageResource(countDownImage[minuteRemain]);
        secondTens.setImageResource(countDownImage[secondTensRemain]);
        secondOnes.setImageResource(countDownImage[secondOnesRemain]);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mkds_count_down;
    }

}
