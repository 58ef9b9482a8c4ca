package com.vallenix.android.essay.feature.exercise.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.vallenix.android.essay.module.databinding.EssayExerciseTimerViewBinding;

import java.util.Locale;

/** The time spent on the current question, as mm:ss (hh:mm:ss past an hour). */
public class EssayExerciseTimerView extends FrameLayout {
    private final EssayExerciseTimerViewBinding binding;

    public EssayExerciseTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = EssayExerciseTimerViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setTime(int seconds) {
        String text = seconds >= 3600
                ? String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
        binding.timerTextView.setText(text);
    }
}
