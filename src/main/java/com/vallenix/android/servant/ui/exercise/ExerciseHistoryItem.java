/*
 * List row that shows one exercise: its sheet name as the title, and a description built from the
 * last update time, the sheet's question count and, for submitted exercises only, the correct
 * count.
 */
package com.vallenix.android.servant.ui.exercise;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.common.util.DateUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.data.Exercise;

public class ExerciseHistoryItem extends FbFrameLayout {

    public ExerciseHistoryItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ExerciseHistoryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExerciseHistoryItem(Context context) {
        super(context);
    }

    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_exercise_history_item, this);
        // The selector background gives the row its pressed and normal looks.
        setBackgroundResource(R.drawable.selector_list_item_bg);
    }

    public void render(Exercise exercise) {
        String title = exercise.getSheet().getName();
        titleView().setText(title);

        // The time is formatted before branching because both description formats take it as their
        // first argument.
        String time = DateUtils.chineseDate(exercise.getUpdatedTime());
        String desc;
        if (exercise.isSubmmited()) {
            // Argument order (time, question count, correct count) must match the placeholders in
            // exercise_history_item_desc_finish; the not-finish format takes only the first two.
            desc = getResources().getString(R.string.exercise_history_item_desc_finish, time, exercise.getSheet()
                    .getQuestionCount(), exercise.getCorrectCount());
        } else {
            desc = getResources().getString(R.string.exercise_history_item_desc_not_finish, time, exercise.getSheet()
                    .getQuestionCount());
        }
        descView().setText(desc);
    }

    private TextView descView() {
        return textView(R.id.text_desc);
    }

    private TextView titleView() {
        return textView(R.id.text_title);
    }

}
