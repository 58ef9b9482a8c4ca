/*
 * A list row for one exercise: init inflates the row layout into this view and keeps its two text
 * views, and bindExercise fills them with the sheet name and a detail line. A submitted exercise
 * gets a line with its date, question count and correct count, with both numbers colored. An open
 * one gets a date line whose last three characters are colored.
 */
package com.vallenix.android.uni.feature.exercise.history;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.R;

import unnamed.TimeFormatter;

public class ExerciseItemView extends FbLinearLayout {

    private TextView mtvSheetName;
    private TextView tvDetail;

    public ExerciseItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExerciseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExerciseItemView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        View v = inflater.inflate(R.layout.history_exercise_item, this);
        mtvSheetName = (TextView) v.findViewById(R.id.tv_sheet_name);
        tvDetail = (TextView) v.findViewById(R.id.tv_detail);
    }

    /**
     * Fills the row. A missing sheet shows an empty name and counts 0 questions.
     */
    public void bindExercise(Exercise exercise) {
        String sheetName = exercise.getSheet() == null ? "" : exercise.getSheet().getName();
        mtvSheetName.setText(sheetName);

        String date = TimeFormatter.formatDate(exercise.getUpdatedTime());
        SpannableString ss = null;
        // This branch reads the sheet's question count, 0 when the sheet is missing.
        if (exercise.isSubmitted()) {
            int color = getResources().getColor(R.color.exercise_number);
            int questionCount = exercise.getSheet() == null ? 0 : exercise.getSheet().getQuestionCount();
            int correctCount = exercise.getCorrectCount();

            // The digit counts of the two numbers locate them in the formatted string; for
            // example, 10 questions and 7 correct give lengths 2 and 1.
            int questionCountLen = ("" + questionCount).length();
            int correctCountLen = ("" + correctCount).length();
            String str = getResources().getString(R.string.tab_record_paper_item_desc, date, questionCount, correctCount);
            ss = new SpannableString(str);
            // The offsets assume the text ends with the question count, then four characters, then
            // the correct count, then one last character; with text length L and the numbers
            // above, the spans cover [L-8, L-6) and [L-2, L-1).
            ss.setSpan(new ForegroundColorSpan(color), str.length() - questionCountLen - correctCountLen - 5, str.length() - correctCountLen - 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(color), str.length() - correctCountLen - 1, str.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            int color = getResources().getColor(R.color.exercise_text_open);
            String str = getResources().getString(R.string.tab_record_paper_item_open, date);
            ss = new SpannableString(str);
            // Colors the fixed last three characters of the open-exercise text, whatever the date
            // is.
            ss.setSpan(new ForegroundColorSpan(color), str.length() - 3, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvDetail.setText(ss);
    }
}
