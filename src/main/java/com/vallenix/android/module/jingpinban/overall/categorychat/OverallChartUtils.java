package com.vallenix.android.module.jingpinban.overall.categorychat;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.Overall;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.TimeFormatter;
import unnamed.ViewHelper;

/**
 * The overview's charts: a category's figures by day (its points), the line that sums them up and
 * the days they span, made from the user's stats; and the chart group's views bound to them.
 */
public class OverallChartUtils {

    /** The default colour of a chart's summary. */
    public static final int DEFAULT_TEXT_COLOR = 0xFF3C7CFC;

    /** One category's chart: its title, summary, the days it spans and each day's value. */
    public static class OverallChartData {
        public final String title;
        public String summary = "";
        public long startDayTime;
        public long endDayTime;
        public int textColor = DEFAULT_TEXT_COLOR;
        public final List<Long> dayTimes = new ArrayList<>();
        public final List<Float> values = new ArrayList<>();

        public OverallChartData(String title) {
            this.title = title;
        }

        void add(long dayTime, float value) {
            dayTimes.add(dayTime);
            values.add(value);
        }
    }

    public static void fillForecast(OverallChartData data, Overall.ForecastScoreStat stat) {
        fillForecastWithColor(data, stat, DEFAULT_TEXT_COLOR);
    }

    public static void fillForecastWithColor(OverallChartData data, Overall.ForecastScoreStat stat, int color) {
        data.textColor = color;
        if (stat == null) {
            return;
        }
        span(data, stat.getStartDayTime(), stat.getEndDayTime());
        if (stat.getDailyStats() != null) {
            for (Overall.DailyScoreStats day : stat.getDailyStats()) {
                data.add(day.getDayTime(), day.getScore());
            }
        }
        data.summary = String.format(Locale.CHINA, "最高预测分 %.1f", stat.getHighestForecastScore());
    }

    public static void fillExercise(OverallChartData data, Overall.AnswerQuestionStat stat) {
        fillExerciseWithColor(data, stat, DEFAULT_TEXT_COLOR);
    }

    public static void fillExerciseWithColor(OverallChartData data, Overall.AnswerQuestionStat stat, int color) {
        data.textColor = color;
        if (stat == null) {
            return;
        }
        span(data, stat.getStartDayTime(), stat.getEndDayTime());
        if (stat.getUserAnswerQuestionDailyStats() != null) {
            for (Overall.AnswerQuestionStat.UserAnswerQuestionDailyStats day : stat.getUserAnswerQuestionDailyStats()) {
                data.add(day.getDayTime(), day.getAnswerCount());
            }
        }
        data.summary = String.format(Locale.CHINA, "日均做题 %d 道", stat.getAverageAnswerCount());
    }

    public static void fillMkScore(OverallChartData data, Overall.UserJamScoreStat stat) {
        fillMkScoreWithColor(data, stat, DEFAULT_TEXT_COLOR);
    }

    public static void fillMkScoreWithColor(OverallChartData data, Overall.UserJamScoreStat stat, int color) {
        data.textColor = color;
        if (stat == null) {
            return;
        }
        span(data, stat.getStartDayTime(), stat.getEndDayTime());
        if (stat.getEachJamStats() != null) {
            for (Overall.DailyScoreStats jam : stat.getEachJamStats()) {
                data.add(jam.getDayTime(), jam.getScore());
            }
        }
        data.summary = String.format(Locale.CHINA, "模考最高分 %.1f", stat.getHighestJamScore());
    }

    public static void fillDuration(OverallChartData data, Overall.MasterLiveStat stat) {
        fillDurationWithColor(data, stat, DEFAULT_TEXT_COLOR);
    }

    /** Study time by day, in minutes; the summary gives the daily average. */
    public static void fillDurationWithColor(OverallChartData data, Overall.MasterLiveStat stat, int color) {
        data.textColor = color;
        if (stat == null) {
            return;
        }
        span(data, stat.getStartDayTime(), stat.getEndDayTime());
        if (stat.getDailyStats() != null) {
            for (Overall.DailyTimeStats day : stat.getDailyStats()) {
                data.add(day.getDayTime(), day.getStudyTime() / 60f);
            }
        }
        data.summary = "日均听课 " + TimeFormatter.formatSpan(stat.getAverageStudyTime());
    }

    private static void span(OverallChartData data, long start, long end) {
        data.startDayTime = start;
        data.endDayTime = end;
    }

    /** The chart group's summary, the days it spans and its axis (the lowest, middle and highest value). */
    public static void bindChartData(ViewHelper helper, OverallChartData data) {
        helper.setText(R.id.category_summary, data.summary);
        helper.setTextColor(R.id.category_summary, data.textColor);
        helper.setText(R.id.date_range, data.startDayTime <= 0 ? ""
                : TimeFormatter.formatDay(data.startDayTime) + " - " + TimeFormatter.formatDay(data.endDayTime));
        float max = 0;
        for (float value : data.values) {
            max = Math.max(max, value);
        }
        helper.setText(R.id.yaxis_1, axisText(max));
        helper.setText(R.id.yaxis_2, axisText(max / 2));
        helper.setText(R.id.yaxis_3, "0");
    }

    /** The interview abilities' scores, one line each, in place of a chart. */
    public static void bindInterviewAbilityStat(ViewHelper helper, Overall.UserInterviewAbilityStat stat) {
        StringBuilder text = new StringBuilder();
        if (stat != null && stat.getFactorAbilities() != null) {
            for (Overall.UserInterviewAbilityStat.Ability ability : stat.getFactorAbilities()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(String.format(Locale.CHINA, "%s %.1f/%.1f", ability.getName(), ability.getUserScore(),
                        ability.getTotalScore()));
            }
        }
        helper.setText(R.id.category_summary, text);
        helper.setText(R.id.date_range, "");
    }

    /** A figure as the axis and the tips show it: whole, or to one place. */
    public static String axisText(float value) {
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format(Locale.CHINA, "%.1f", value);
    }
}
