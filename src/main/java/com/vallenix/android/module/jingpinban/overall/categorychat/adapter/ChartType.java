/*
 * Enumerates chart categories, each with a display title and icon, and turns a shared Overall into
 * two things: the chart data shown when a category is chosen, and the short value shown in its
 * row. The Offline constants reuse the titles of their counterparts but have their own icons. In
 * createOverallChartData they also fill the chart through the WithColor helpers using TEXT_COLOR.
 * In both switches, the default branch falls through to the duration handling.
 */
package com.vallenix.android.module.jingpinban.overall.categorychat.adapter;

import androidx.annotation.DrawableRes;

import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.Overall;
import com.vallenix.android.module.jingpinban.overall.categorychat.OverallChartUtils;

import unnamed.OverallDisplayUtils;

/**
 * 图表分类及其数据源
 */
public enum ChartType {

    /**
     * Forecast, Exercise and Duration are the categories that CategoryAdapter's short constructor
     * places in its list.
     */
    Forecast("预测分", R.drawable.jpb_overall_forecast_icon),
    Exercise("做题量", R.drawable.jpb_overall_question_icon),
    Duration("听课时长", R.drawable.jpb_overall_episode_duration_icon),

    MkScore("模考分数", R.drawable.jpb_overall_forecast_icon),
    AbilityAverageScore("能力平均分", R.drawable.jpb_overall_question_icon),

    /**
     * Offline constants share titles with their counterparts, so a title alone cannot tell an
     * offline category from an online one.
     */
    OfflineForecast("预测分", R.drawable.jpb_offline_overall_forecast_icon),
    OfflineExercise("做题量", R.drawable.jpb_offline_overall_question_icon),
    OfflineDuration("听课时长", R.drawable.jpb_offline_overall_episode_duration_icon),

    OfflineMkScore("模考分数", R.drawable.jpb_offline_overall_forecast_icon),
    OfflineAbilityAverageScore("能力平均分", R.drawable.jpb_offline_overall_question_icon);

    public final String title;
    public final @DrawableRes
    int iconRes;

    ChartType(String title, int drawable) {
        this.title = title;
        this.iconRes = drawable;
    }

    /**
     * Packed ARGB color passed to every WithColor fill used by the Offline constants.
     */
    static final int TEXT_COLOR = 0xFFFF6B00;

    /**
     * Returns Object because the two ability types return overall's interview ability stat as is,
     * while every other type returns a new OverallChartData titled with this constant's title;
     * callers must check which one they got.
     */
    public Object createOverallChartData(Overall overall) {

        OverallChartUtils.OverallChartData chartData = new OverallChartUtils.OverallChartData(title);
        switch (this) {
            case Forecast://预测分
                OverallChartUtils.fillForecast(chartData, overall.getForecastScoreStat());
                return chartData;
            case OfflineForecast://预测分（线下）
                OverallChartUtils.fillForecastWithColor(chartData, overall.getForecastScoreStat(), TEXT_COLOR);
                return chartData;
            case Exercise://统计做题量
                OverallChartUtils.fillExercise(chartData, overall.getAnswerQuestionStat());
                return chartData;
            case OfflineExercise://统计做题量（线下）
                OverallChartUtils.fillExerciseWithColor(chartData, overall.getAnswerQuestionStat(), TEXT_COLOR);
                return chartData;
            case MkScore://模考分数
                OverallChartUtils.fillMkScore(chartData, overall.getUserJamScoreStat());
                return chartData;
            case OfflineMkScore://模考分数（线下）
                OverallChartUtils.fillMkScoreWithColor(chartData, overall.getUserJamScoreStat(), TEXT_COLOR);
                return chartData;
            // For these two types, the OverallChartData built above is not used.
            case AbilityAverageScore:
            case OfflineAbilityAverageScore:
                return overall.getUserInterviewAbilityStat();
            case OfflineDuration:
                OverallChartUtils.fillDurationWithColor(chartData, overall.getMasterLiveStat(), TEXT_COLOR);
                return chartData;
            case Duration:
            // Every constant has its own case, so default only acts as a fallback to the duration
            // chart.
            default:
                OverallChartUtils.fillDuration(chartData, overall.getMasterLiveStat());
                return chartData;
        }
    }

    public CharSequence data(Overall overall) {
        switch (this) {
            case Forecast:
            case OfflineForecast:
                return OverallDisplayUtils.formatScore(overall.getForecastScore());
            case Exercise:
            case OfflineExercise:
                return OverallDisplayUtils.formatCount(overall.getAnswerQuestionCount());
            case MkScore:
            case OfflineMkScore:
                return OverallDisplayUtils.formatScore(overall.getLatestJamScore());
            case AbilityAverageScore:
            case OfflineAbilityAverageScore:
                return OverallDisplayUtils.formatScore(overall.getInterviewFactorAbilityScore());
            case Duration:
            case OfflineDuration:
            default:
                return OverallDisplayUtils.formatDuration(overall.getFinishEpisodeTime());
        }
    }
}
