package com.vallenix.android.ti.userreport;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.business.question.data.report.SimpleUserReport;
import com.vallenix.android.ti.R;

import java.util.Locale;

import unnamed.ScrollMagic;

/**
 * The forecast part of the ability report: the forecast score (or a tip that there is none yet),
 * the exercises handed in, the questions answered and the share of them answered right.
 */
public class UserReportForecastView extends LinearLayout {
    private final TextView forecastView;
    private final TextView exerciseCountView;
    private final TextView answerCountView;
    private final TextView correctRateView;

    public UserReportForecastView(Context context) {
        this(context, null);
    }

    public UserReportForecastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ti_user_report_forecast_view, this, true);
        forecastView = findViewById(R.id.text_forecast);
        exerciseCountView = findViewById(R.id.stat_item_exercise_count);
        answerCountView = findViewById(R.id.stat_item_answer_count);
        correctRateView = findViewById(R.id.stat_item_correct_rate);
    }

    public void bindReport(SimpleUserReport report) {
        forecastView.setText(report.hasForecastScore()
                ? getContext().getString(R.string.user_report_forecast, String.format(Locale.CHINESE, "%.1f", report.getForecastScore()))
                : getContext().getString(R.string.user_report_forecast_empty));
        exerciseCountView.setText(getContext().getString(R.string.user_report_exercise_count, report.getExerciseCount()));
        answerCountView.setText(getContext().getString(R.string.user_report_answer_count, report.getAnswerCount()));
        correctRateView.setText(getContext().getString(R.string.user_report_correct_rate,
                String.format(Locale.CHINESE, "%.0f%%", report.getCorrectRate() * 100)));
    }

    /** The effects the report's scroll view plays as this part comes into sight: none, it shows plain numbers. */
    public ScrollMagic[] getMagics() {
        return new ScrollMagic[0];
    }
}
