package com.vallenix.android.uni.feature.pk.activity;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.vallenix.android.servant.R;

/**
 * Ticks every second to update the remaining time and the rival count. When time runs out, it
 * submits automatically.
 */
final class PKQuestionActivity$1 extends CountDownTimer {
    private PKQuestionActivity activity;

    PKQuestionActivity$1(PKQuestionActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, 1000L);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // The 50–60 s window together with forceSubmitSoon shows the warning once. If less than 50
        // s remain at start, it never shows.
        if (!activity.forceSubmitSoon && millisUntilFinished < 60000 && millisUntilFinished > 50000) {
            activity.forceSubmitSoon = true;
            Toast.makeText(activity.getActivity(), activity.getString(R.string.pk_soon_end_time_tip), Toast.LENGTH_LONG).show();
        }
        activity.questionBar.setRemainingSeconds((int) (millisUntilFinished / 1000));
        activity.updateRivalAnswerStatus(millisUntilFinished / 1000);
    }

    @Override
    public final void onFinish() {
        activity.submitExercise(true);
    }
}
