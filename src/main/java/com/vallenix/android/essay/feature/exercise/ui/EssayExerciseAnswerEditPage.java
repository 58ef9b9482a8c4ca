package com.vallenix.android.essay.feature.exercise.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.vallenix.android.essay.module.databinding.EssayExerciseAnswerEditPageBinding;

import java.util.Locale;

/**
 * The answer editor of an essay question: the question's number, the text written with its count
 * against the word limit, a save button that closes the editor, and a short tip after text
 * recognized from a photo is put in.
 */
public class EssayExerciseAnswerEditPage extends FrameLayout {

    public interface Delegate {
        void onCloseClicked();

        void onAnswerEmptyChanged(boolean answerEmpty);
    }

    private static final long TIPS_MILLIS = 3000L;

    private final EssayExerciseAnswerEditPageBinding binding;
    private Delegate delegate;
    private int wordLimit = Integer.MAX_VALUE;
    private boolean answerEmpty = true;
    private CountDownTimer tipsTimer;

    public EssayExerciseAnswerEditPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = EssayExerciseAnswerEditPageBinding.inflate(LayoutInflater.from(context), this, true);
        binding.cameraTipsContainer.setVisibility(GONE);
        binding.cameraTips.setVisibility(GONE);
        binding.cameraTipsCountdown.setVisibility(GONE);
        binding.saveDraftView.setText("保存");
        binding.saveDraftView.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onCloseClicked();
            }
        });
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshCount();
            }
        });
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** Shows the index-th question's answer for editing, counted against its word limit. */
    public void bindQuestion(long questionId, int index, String answer, int wordLimit) {
        this.wordLimit = wordLimit;
        binding.questionNumberView.setText(String.format(Locale.CHINA, "第%d题", index + 1));
        binding.editText.setText(answer == null ? "" : answer);
        binding.editText.setSelection(binding.editText.length());
        refreshCount();
    }

    public String getAnswer() {
        return binding.editText.getText().toString();
    }

    /** Puts the text in at the cursor (in place of what is selected). */
    public void insertText(String text) {
        Editable editable = binding.editText.getText();
        int start = Math.max(0, Math.min(binding.editText.getSelectionStart(), binding.editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(binding.editText.getSelectionStart(), binding.editText.getSelectionEnd()));
        editable.replace(start, end, text);
    }

    /** Tells, for a few seconds, that recognized text was put in and is to be checked. */
    public void onTextInserted() {
        pause();
        binding.cameraTips.setText("识别结果已插入，请核对");
        binding.cameraTipsContainer.setVisibility(VISIBLE);
        binding.cameraTips.setVisibility(VISIBLE);
        binding.cameraTipsCountdown.setVisibility(VISIBLE);
        tipsTimer = new CountDownTimer(TIPS_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.cameraTipsCountdown.setText(String.format(Locale.CHINA, "%ds", (millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                hideTips();
            }
        }.start();
    }

    /** The editor came up: the cursor goes into the text with the keyboard. */
    public void onShown() {
        binding.editText.requestFocus();
        inputMethodManager().showSoftInput(binding.editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** The voice panel took the keyboard's place. */
    public void onVoiceInputShown() {
        inputMethodManager().hideSoftInputFromWindow(binding.editText.getWindowToken(), 0);
        binding.editText.requestFocus();
    }

    /** The voice panel went: the text keeps the cursor for typing on. */
    public void onVoiceInputHidden() {
        binding.editText.requestFocus();
    }

    /** Stops the recognized-text tip (the screen goes to the background). */
    public void pause() {
        if (tipsTimer != null) {
            tipsTimer.cancel();
            tipsTimer = null;
        }
        hideTips();
    }

    private void hideTips() {
        binding.cameraTipsContainer.setVisibility(GONE);
        binding.cameraTips.setVisibility(GONE);
        binding.cameraTipsCountdown.setVisibility(GONE);
    }

    private void refreshCount() {
        int count = binding.editText.length();
        if (wordLimit == Integer.MAX_VALUE) {
            binding.textCountView.setText(String.format(Locale.CHINA, "%d字", count));
        } else {
            binding.textCountView.setText(String.format(Locale.CHINA, "%d/%d字", count, wordLimit));
        }
        binding.textCountView.setTextColor(count > wordLimit ? Color.RED : Color.GRAY);
        boolean empty = TextUtils.isEmpty(binding.editText.getText());
        if (empty != answerEmpty) {
            answerEmpty = empty;
            if (delegate != null) {
                delegate.onAnswerEmptyChanged(empty);
            }
        }
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
