package com.vallenix.android.essay.feature.exercise.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseSmartpenEditPage;
import com.vallenix.android.smartpen.data.PageAreaInfo;

import java.util.List;

import unnamed.BaseDialog;
import unnamed.ImageModel;
import unnamed.NumberFormatUtils;
import unnamed.TimeFormatter;

/**
 * Answering a question with the smart pen on the printed answer sheet (older design), over the
 * exercise screen: the pen page with the question's number and the time spent (kept up from the
 * screen's clock), a button to hand in and one to answer with the keyboard instead. Closing it
 * tells the listener, which saves what was written.
 */
public class SmartPenEditOldDialog extends BaseDialog {

    public final String tiCourse;
    public final long exerciseId;
    public final long questionId;
    public final boolean firstAnswer;
    public final List<PageAreaInfo> pages;
    public final ImageModel pagePictures;
    private final MutableLiveData<Long> elapsedSeconds;
    private final Observer<Long> timeObserver;

    public SmartPenEditOldDialog(Context context, DialogCallback callback, String tiCourse, long exerciseId,
                                 long questionId, int questionIndex, boolean firstAnswer, List<PageAreaInfo> pages,
                                 View.OnClickListener onSubmit, ImageModel pagePictures,
                                 MutableLiveData<Long> elapsedSeconds, Runnable onKeyboard) {
        super(context, null, callback, android.R.style.Theme_Light_NoTitleBar);
        this.tiCourse = tiCourse;
        this.exerciseId = exerciseId;
        this.questionId = questionId;
        this.firstAnswer = firstAnswer;
        this.pages = pages;
        this.pagePictures = pagePictures;
        this.elapsedSeconds = elapsedSeconds;

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        EssayExerciseSmartpenEditPage page = new EssayExerciseSmartpenEditPage(context);
        page.setQuestionNumber("问题" + NumberFormatUtils.formatIndex(questionIndex + 1));
        content.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button keyboard = new Button(context);
        keyboard.setText("键盘输入");
        keyboard.setOnClickListener(v -> {
            dismiss();
            onKeyboard.run();
        });
        content.addView(keyboard);
        Button submit = new Button(context);
        submit.setText("交卷");
        submit.setOnClickListener(onSubmit);
        content.addView(submit);
        setContentView(content);

        timeObserver = seconds -> page.setTime(TimeFormatter.formatDuration(seconds == null ? 0 : seconds));
    }

    @Override
    public void show() {
        super.show();
        elapsedSeconds.observeForever(timeObserver);
    }

    @Override
    public void dismiss() {
        elapsedSeconds.removeObserver(timeObserver);
        super.dismiss();
    }
}
