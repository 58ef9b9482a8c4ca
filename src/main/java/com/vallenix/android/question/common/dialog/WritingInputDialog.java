package com.vallenix.android.question.common.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;

import com.vallenix.android.base.activity.BaseActivity;

import java.util.function.Predicate;

import unnamed.BaseDialog;

/**
 * Writing the answer of an essay question over the exercise screen: the question's title, a text
 * box filled with the answer so far, the count of characters written against the word count asked
 * for, and a save button. Every change of the text goes to {@code onContent} with false (the
 * screen saves it now and then), save with true (saved at once) before it closes; on a sheet
 * answered with the smart pen a button hands over to pen answering ({@code onSmartpen} says
 * whether it did).
 */
public class WritingInputDialog extends BaseDialog {

    /** How the dialog is opened: the input it came from, its title, the text so far and the word count asked for. */
    public static class InputConfig {
        /** 0 keyboard, 1 camera (recognised text), 2 voice, 3 handwriting with the pen. */
        public final int inputType;
        public final String title;
        public final String text;
        public final int wordCount;
        public final boolean showWordCount;
        public final boolean autoSave;
        public final boolean smartpenEnabled;

        public InputConfig(int inputType, String title, String text, int wordCount, boolean showWordCount,
                           boolean autoSave, boolean smartpenEnabled) {
            this.inputType = inputType;
            this.title = title;
            this.text = text;
            this.wordCount = wordCount;
            this.showWordCount = showWordCount;
            this.autoSave = autoSave;
            this.smartpenEnabled = smartpenEnabled;
        }
    }

    public final String tiCourse;
    public final long questionId;
    private final InputConfig config;
    private final EditText inputView;
    private final TextView countView;

    public WritingInputDialog(BaseActivity activity, String tiCourse, long questionId, InputConfig config,
                              Consumer<Pair<String, Boolean>> onContent, Predicate<WritingInputDialog> onSmartpen) {
        super(activity, activity.getDialogManager(), null, android.R.style.Theme_Light_NoTitleBar);
        this.tiCourse = tiCourse;
        this.questionId = questionId;
        this.config = config;

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(32, 32, 32, 32);
        TextView titleView = new TextView(activity);
        titleView.setText(config.title);
        titleView.setTextSize(18);
        content.addView(titleView);

        inputView = new EditText(activity);
        inputView.setGravity(Gravity.TOP | Gravity.START);
        inputView.setMinLines(8);
        inputView.setText(config.text == null ? "" : config.text);
        content.addView(inputView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        countView = new TextView(activity);
        countView.setVisibility(config.showWordCount ? TextView.VISIBLE : TextView.GONE);
        content.addView(countView);
        showCount();

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (config.smartpenEnabled) {
            Button smartpen = new Button(activity);
            smartpen.setText("智慧笔作答");
            smartpen.setOnClickListener(v -> onSmartpen.test(this));
            buttons.addView(smartpen);
        }
        Button save = new Button(activity);
        save.setText("保存");
        save.setOnClickListener(v -> {
            onContent.accept(new Pair<>(getText(), true));
            dismiss();
        });
        buttons.addView(save);
        content.addView(buttons);
        setContentView(content);

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCount();
                if (config.autoSave) {
                    onContent.accept(new Pair<>(getText(), false));
                }
            }
        });
    }

    public String getText() {
        return inputView.getText().toString();
    }

    /** The characters written (blanks not counted), against the word count asked for when there is one. */
    private void showCount() {
        int written = getText().replaceAll("\\s", "").length();
        countView.setText(config.wordCount > 0 ? String.format("已写%s字 / 要求%s字", written, config.wordCount)
                : String.format("已写%s字", written));
    }
}
