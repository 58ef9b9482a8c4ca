/*
 * Renders one exercise record as a list row, with the sheet name as the title and a status line
 * built from a string resource. Parts of the status line are coloured with spans: the question and
 * correct counts for submitted exercises, and the last three characters for unfinished ones. Each
 * bind sets the texts and replaces the row's click listener. The listener forwards clicks to the
 * caller's listener and to the analytics click tracker.
 */
package com.vallenix.android.uni.feature.exercise.history.fragment;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.uni.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.TimeFormatter;

public class ExerciseHistoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.title)
    TextView titleView;

    @BindView(R.id.status)
    TextView statusView;

    /**
     * The listener may be null. The click is still reported to the analytics tracker in that case.
     */
    private static void dispatchClick(OnItemClickListener onItemClickListener, Exercise e,
                                      View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onClick(e);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface OnItemClickListener {
        void onClick(Exercise e);
    }

    public ExerciseHistoryViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView attaches rows itself. The
        // fields are bound right after.
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exercise_history_item_view, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public void bind(final Exercise e, final OnItemClickListener onItemClickListener) {
        // A null sheet gives an empty title here and a question count of 0 below.
        String sheetName = e.getSheet() == null ? "" : e.getSheet().getName();

        titleView.setText(sheetName);

        String time = TimeFormatter.formatTime(e.getUpdatedTime());
        SpannableString spannable;
        if (e.isSubmitted()) {
            int blueColor = itemView.getResources().getColor(R.color.blue_default);
            int questionCount = e.getSheet() == null ? 0 : e.getSheet().getQuestionCount();
            int correctCount = e.getCorrectCount();
            // Character lengths of the two numbers, counting a minus sign if present. They are
            // used to find the numbers by counting back from the end of the formatted text.
            int totalNumLength = new StringBuilder().append(questionCount).toString().length();
            int correctNumLength = new StringBuilder().append(correctCount).toString().length();
            String statusText = itemView.getResources().getString(R.string.exercise_history_item_desc_finish, time, questionCount, correctCount);
            spannable = new SpannableString(statusText);
            // total num
            spannable.setSpan(new ForegroundColorSpan(blueColor),
                    statusText.length() - totalNumLength - correctNumLength - 5,
                    statusText.length() - correctNumLength - 5,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // correct num
            spannable.setSpan(new ForegroundColorSpan(blueColor),
                    statusText.length() - correctNumLength - 1,
                    statusText.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            int yellowColor = itemView.getResources().getColor(R.color.yellow_default);
            String statusText = itemView.getResources().getString(R.string.exercise_history_item_desc_not_finish, time);
            spannable = new SpannableString(statusText);
            // Colours the final three characters. A formatted text shorter than three characters
            // would give a negative start index.
            spannable.setSpan(new ForegroundColorSpan(yellowColor),
                    statusText.length() - 3,
                    statusText.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        statusView.setText(spannable);

        // Replaced on every bind, so a recycled row always reports the exercise it currently
        // shows.
        itemView.setOnClickListener(view -> {
            dispatchClick(onItemClickListener, e, view);
        });
    }
}
