/*
 * Builds one history row and fills it from an Exercise. bind sets the sheet name, the formatted
 * update time, a difficulty line and a status button: submitted exercises show question and
 * correct counts with the numbers colored, others show a bold unfinished label on a tinted
 * background. A null sheet gives empty title and difficulty and a question count of 0. Each bind
 * replaces the row's click listener, which forwards the exercise and then reports the click to the
 * Sensors analytics helper.
 */
package com.vallenix.android.ti.exercise.history.fragment;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.ti.R;
import com.vallenix.android.ui.RoundCornerButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.DisplayUtils;
import unnamed.DifficultyFormatter;
import unnamed.TimeFormatter;

public class ExerciseHistoryViewHolder extends RecyclerView.ViewHolder {

    @BindView
    public TextView difficultView;

    @BindView
    public TextView exerciseDate;

    @BindView
    public RoundCornerButton finishStatus;

    @BindView
    public TextView titleView;

    public ExerciseHistoryViewHolder(@NonNull ViewGroup parent) {

        // Inflated against the parent with attach set to false, so parent layout params apply
        // while RecyclerView adds the view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_history_item_view, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bind(Exercise exercise,ItemClickListener itemClickListener) {
        String title = exercise.getSheet() == null ? "" : exercise.getSheet().getName();
        titleView.setText(title);

        String date = TimeFormatter.format(exercise.getUpdatedTime());
        exerciseDate.setText(date);

        difficultView.setText(exercise.getSheet() == null ? ""
                : String.format("难度:%s ", DifficultyFormatter.format(exercise.getSheet().getDifficulty(), 1)));
        // Despite its name, count holds a color, used for the numbers and the unfinished label.
        int count = itemView.getResources().getColor(R.color.bg_score_analysis_tips);

        if(exercise.isSubmitted()) {
            int questionCount = exercise.getSheet() == null ? 0 : exercise.getSheet().getQuestionCount();
            int correctCount = exercise.getCorrectCount();
            // Each setForegroundColor follows a number, so with 10 questions and 7 correct only
            // "10" and "7" take the color.
            SpanUtils suf = new SpanUtils();
            suf.append("共");
            suf.append(questionCount + "");
            suf.setForegroundColor(count);
            suf.append("道");
            // 2dp spaces on each side of the middle dot separate the two counts.
            suf.appendSpace(DisplayUtils.dp2px(2));
            suf.append("·");
            suf.appendSpace(DisplayUtils.dp2px(2));
            suf.append("做对");
            suf.append(correctCount + "");
            suf.setForegroundColor(count);
            suf.append("道");

            SpannableStringBuilder builder = suf.create();
            finishStatus.setText(builder);
            // The two states use different background color constants, set on every bind so a
            // recycled row does not keep the other state's color.
            finishStatus.setRoundBackgroundColor(0xFFFFFF);
        } else {
            SpanUtils suf = new SpanUtils();
            suf.append("未完成");
            suf.setBold();
            suf.setForegroundColor(count);
            SpannableStringBuilder builder = suf.create();
            finishStatus.setText(builder);
            finishStatus.setRoundBackgroundColor(0x143C7CFC);
        }

        // A new listener on every bind makes a recycled row report its current exercise; a null
        // itemClickListener skips the callback but the click is still tracked.
        itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onClick(exercise);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
    public interface ItemClickListener {
        void onClick(Exercise exercise);
    }
}
