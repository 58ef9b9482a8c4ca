package com.vallenix.android.essay.feature.exercise.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.vallenix.android.essay.module.databinding.EssayExerciseEditSmartpenBinding;
import com.vallenix.android.smartpen.data.PageAreaInfo;

import java.util.List;
import java.util.function.Consumer;

/**
 * The page of answering a question with the smart pen on the printed answer sheet (older design):
 * the question's number, the time spent and what to do.
 */
public class EssayExerciseSmartpenEditPage extends FrameLayout {

    private final EssayExerciseEditSmartpenBinding binding;

    public EssayExerciseSmartpenEditPage(Context context) {
        this(context, null);
    }

    public EssayExerciseSmartpenEditPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = EssayExerciseEditSmartpenBinding.inflate(LayoutInflater.from(context), this, true);
        binding.editSmartpenTip.setText("请用智慧笔在答题纸上作答，笔迹会同步到这里");
    }

    public void setQuestionNumber(String number) {
        binding.questionNumberView.setText(number);
    }

    public void setTime(String time) {
        binding.editSmartpenTime.setText(time);
    }

    /**
     * Watches the smart pen while an exercise with printed pages is open: when the pen starts
     * writing on one of the pages, the screen is told (with the seconds spent) so it can offer to
     * switch to pen answering. The pen SDK is a stand-in here that connects no pen, so no writing
     * reaches it.
     */
    public static class SmartpenEditModeSwitchWatcher {
        public final Activity activity;
        public final List<PageAreaInfo> pages;
        public final Consumer<Long> onPenWriting;

        public SmartpenEditModeSwitchWatcher(Activity activity, List<PageAreaInfo> pages, Consumer<Long> onPenWriting) {
            this.activity = activity;
            this.pages = pages;
            this.onPenWriting = onPenWriting;
        }
    }
}
