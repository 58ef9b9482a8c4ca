/*
 * Builds a pager of statistics pages for one task and links it to a tab strip and a subject
 * filter. setStatistics turns a TaskStatistics into a list of FragmentUIData through
 * buildFragmentUIDataList, which makes one page per statistics block and passes each block to
 * createFragmentUIData. That method picks the summary items, axis labels, daily points and titles
 * by the block's task type. StatisticsPagerAdapter then builds one OfflineStatisticsFragment per
 * entry. The bound views are set by ButterKnife in the three-argument constructor, so
 * setStatistics and setTaskFilterVisible need a fully constructed view.
 */
package com.vallenix.android.module.offlinejingpinban.task;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.tasks.filter.TaskFilterView;
import com.vallenix.android.module.jingpinban.detail.TaskStatistics;
import com.vallenix.android.ui.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.TimeFormatter;
import unnamed.FragmentPagerAdapterBase;
import unnamed.DisplayUtils;
import unnamed.ActivityUtils;

public class OfflineStatisticsPagerView extends LinearLayout {

    /**
     * Filled by ButterKnife.bind in the constructor from the inflated layout; setStatistics gives
     * it a new adapter on each call.
     */
    @BindView
    public ViewPager viewPager;
    /**
     * Also bound in the constructor; setStatistics passes it the course id, listener and task
     * name, and setTaskFilterVisible changes its visibility.
     */
    @BindView
    public TaskFilterView taskFilterView;

    /**
     * Goes through the two-argument constructor to the three-argument one, which inflates the
     * layout and binds the fields.
     */
    public OfflineStatisticsPagerView(Context context) {
        this(context, null);
    }

    /**
     * Replaces the pager contents with pages built from statistics and links tabLayout to them.
     * When the hosting activity is not alive it returns at once, so any earlier adapter stays in
     * place. The activity's support FragmentManager is handed to the adapter for the page
     * fragments.
     */
    public void setStatistics(TaskStatistics statistics, TabLayout tabLayout, long courseId, TaskFilterView.OnSubjectSelectedListener onSubjectSelectedListener) {

        FragmentActivity activity = (FbActivity) ActivityUtils.getActivity(getContext());
        if (!ActivityUtils.isAlive(activity)) {
            return;
        }

        // 进度统计
        StatisticsPagerAdapter adapter = new StatisticsPagerAdapter(activity.getSupportFragmentManager(), buildFragmentUIDataList(statistics, courseId));
        viewPager.setAdapter(adapter);

        // 细节调整
        if (statistics.getTaskType() != 3) {
            // Only task type 3 can give more than one page (see buildFragmentUIDataList), so every
            // other type hides the selection indicator with a zero height, and type 3 gets a 3dp
            // indicator.
            tabLayout.setSelectedTabIndicatorHeight(0);
        } else {
            tabLayout.setSelectedTabIndicatorHeight(DisplayUtils.dp2px(3.0F));
        }

        // Posted, so the tab strip is linked to the pager on a later main-thread message, after
        // this method has set the adapter.
        tabLayout.post(() -> tabLayout.setupWithViewPager(viewPager));
        taskFilterView.setData(courseId, onSubjectSelectedListener, statistics.getTaskData().getName());
    }

    public final OfflineStatisticsFragment.ItemData createItemData(
            int type, String itemName, String itemValue) {
        return createItemDataWithExplanation(type, itemName, itemValue, "");
    }

    public final OfflineStatisticsFragment.ItemData createItemDataWithExplanation(
            int type, String itemName, String itemValue, String itemExplanation) {
        int iconRes;
        // Types 0 to 3 each get their own icon. The default label sits above case 4 with no break,
        // so any other value, negative or large, falls through to the live-times icon.
        switch (type) {
            case 0:
                iconRes = R.drawable.jpb_offline_detail_statistics_jam_analysis_icon_finish_times;
                break;
            case 1:
                iconRes = R.drawable.jpb_offline_detail_statistics_jam_analysis_icon_max_score;
                break;
            case 2:
                iconRes = R.drawable.jpb_offline_detail_statistics_jam_analysis_icon_class_times;
                break;
            case 3:
                iconRes = R.drawable.jpb_offline_detail_statistics_jam_analysis_icon_time;
                break;
            default:
            case 4:
                iconRes = R.drawable.jpb_offline_detail_statistics_jam_analysis_icon_live_times;
                break;
        }
        return new OfflineStatisticsFragment.ItemData(iconRes, itemName, itemValue, itemExplanation);
    }

    /**
     * Builds the data for one page. The title starts as customTitle, or the block name when
     * customTitle is null or empty. Types 1, 101, 4, 8, 12 and 13 then replace it with a fixed
     * title, while types 2 and 3 keep it, which is how the per-subject titles from
     * buildFragmentUIDataList reach the tabs. Each known type adds the finish item first, then two
     * type-specific items. An unknown type gives empty item, axis and point lists and an empty
     * curve title.
     */
    public final OfflineStatisticsFragment.FragmentUIData createFragmentUIData(TaskStatistics.StatisticsData statisticsData, String customTitle, long courseId) {
        String fragmentTitle = TextUtils.isEmpty(customTitle) ? statisticsData.getName() : customTitle;
        List<OfflineStatisticsFragment.ItemData> itemDataList = new ArrayList<>();
        List<String> ratioAxisValueList = new ArrayList<>();
        List<OfflineStatisticsFragment.DailyStat> dailyStatList = new ArrayList<>();
        String curveTitle;
        // Each case casts statisticsData to the subclass that carries its fields, so a block whose
        // type does not match its class throws ClassCastException here.
        switch (statisticsData.getTaskType()) {
            case 1:
            case 101:
                TaskStatistics.EpisodeData episodeData = (TaskStatistics.EpisodeData) statisticsData;
                itemDataList.add(createFinishItem(statisticsData));
                itemDataList.add(createItemData(3, "听课时长", TimeFormatter.formatSpan(episodeData.getEpisodeListenTime())));
                itemDataList.add(createItemData(4, "参加直播次数", String.valueOf(episodeData.getLiveCount())));
                ratioAxisValueList = Arrays.asList("5h", "3h", "1h", "0h");
                // Example: 9,000,000 of study time divided by 18,000,000, which is five hours in
                // milliseconds, gives 0.5, half-way up the axis. Values above five hours give
                // fractions over 1.
                for (TaskStatistics.DailyTimeStat dailyTimeStat : episodeData.getDailyStats()) {
                    // scaled against the 5h top of the axis
                    dailyStatList.add(new OfflineStatisticsFragment.DailyStat(
                            dailyTimeStat.getDayTime(), dailyTimeStat.getStudyTime() / (5f * 60f * 60f * 1000f),
                            TimeFormatter.formatSpan(dailyTimeStat.getStudyTime())));
                }
                fragmentTitle = "名师直播课";
                curveTitle = "听课时长统计图";
                break;
            case 2:
                TaskStatistics.StudyRoomData studyRoomData = (TaskStatistics.StudyRoomData) statisticsData;
                itemDataList.add(createFinishItem(statisticsData));
                itemDataList.add(createItemData(1, "学习时长", TimeFormatter.formatSpan(studyRoomData.getStudyTime())));
                itemDataList.add(createItemData(2, "学霸称号", String.valueOf(studyRoomData.getBestCount())));
                ratioAxisValueList = Arrays.asList("100%", "60%", "20%", "0%");
                // Ratio blocks use the score ratio as the point height and pass the
                // getPercentRatio text through unchanged as its label.
                for (TaskStatistics.DailyRatioStat dailyRatioStat : studyRoomData.getDailyStats()) {
                    dailyStatList.add(new OfflineStatisticsFragment.DailyStat(
                            dailyRatioStat.getDayTime(), dailyRatioStat.getScoreRatio(), dailyRatioStat.getPercentRatio()));
                }
                curveTitle = "正确率统计图";
                break;
            case 8:
                TaskStatistics.ManualReview manualReview = (TaskStatistics.ManualReview) statisticsData;
                itemDataList.add(createFinishItem(statisticsData));
                itemDataList.add(createItemData(3, "学习时长", TimeFormatter.formatSpan(manualReview.getEpisodeListenTime())));
                // The highest ratio is shown as the string the block returns, without the
                // integer-percent formatting used for types 12 and 13.
                itemDataList.add(createItemData(1, "最高得分率", manualReview.getHighestPercentRatio()));
                ratioAxisValueList = Arrays.asList("100%", "60%", "20%", "0%");
                for (TaskStatistics.DailyRatioStat dailyRatioStat : manualReview.getDailyStats()) {
                    dailyStatList.add(new OfflineStatisticsFragment.DailyStat(
                            dailyRatioStat.getDayTime(), dailyRatioStat.getScoreRatio(), dailyRatioStat.getPercentRatio()));
                }
                fragmentTitle = "精品人工批改";
                curveTitle = "历史得分率";
                break;
            case 12:
                TaskStatistics.ChallengeStatistic challengeStatistic = (TaskStatistics.ChallengeStatistic) statisticsData;
                itemDataList.add(createFinishItem(statisticsData));
                itemDataList.add(createItemData(1, "上榜次数", String.valueOf(challengeStatistic.getWinningCount())));
                // The cast truncates rather than rounds: a ratio of 0.876 gives 87.6, then 87,
                // shown as 87%.
                String highScoreRatio = (int)(challengeStatistic.getHighestScoreRatio() * 100.0F) + "%";
                itemDataList.add(createItemData(2, "最高正确率", highScoreRatio));
                ratioAxisValueList = Arrays.asList("100%", "60%", "20%", "0%");
                for (TaskStatistics.DailyRatioStat dailyRankStat : challengeStatistic.getDailyStats()) {
                    dailyStatList.add(new OfflineStatisticsFragment.DailyStat(
                            dailyRankStat.getDayTime(), dailyRankStat.getScoreRatio(), dailyRankStat.getPercentRatio()));
                }
                fragmentTitle = "精品挑战";
                curveTitle = "历史得分率";
                break;
            case 13:
                // Integer division cuts the study time to whole units before formatting, so 90,500
                // becomes 90.
                TaskStatistics.TrainingStatistic trainingStatistic = (TaskStatistics.TrainingStatistic) statisticsData;
                itemDataList.add(createFinishItem(statisticsData));
                // study time arrives in milliseconds
                itemDataList.add(createItemData(3, "学习时长", TimeFormatter.formatSpan(trainingStatistic.getStudyTime() / 1000L)));
                itemDataList.add(createItemData(2, "最高得分率", (int)(trainingStatistic.getHighestScoreRatio() * 100.0F) + "%"));
                ratioAxisValueList = Arrays.asList("100%", "60%", "20%", "0%");
                for (TaskStatistics.DailyRatioStat dailyRatioStat : trainingStatistic.getDailyStats()) {
                    dailyStatList.add(new OfflineStatisticsFragment.DailyStat(
                            dailyRatioStat.getDayTime(), dailyRatioStat.getScoreRatio(), dailyRatioStat.getPercentRatio()));
                }
                fragmentTitle = "精品训练";
                curveTitle = "得分率统计图";
                break;
            case 3:
                TaskStatistics.JamSubData jamData = (TaskStatistics.JamSubData) statisticsData;
                itemDataList.add(createFinishItem(statisticsData));
                itemDataList.add(createItemData(1, "最高分", String.valueOf(jamData.getHighestScore())));
                itemDataList.add(createItemData(2, "模考解析课次数", String.valueOf(jamData.getJamEpisodeCount())));
                // Scores use plain number labels. Each point's label is the ratio times 100 cut to
                // an int, so 0.735 is labelled 73, with no percent sign.
                ratioAxisValueList = Arrays.asList("100", "60", "20", "0");
                for (TaskStatistics.DailyRatioStat dailyRatioStat : jamData.getDailyStats()) {
                    dailyStatList.add(new OfflineStatisticsFragment.DailyStat(
                            dailyRatioStat.getDayTime(),
                            dailyRatioStat.getScoreRatio(),
                            String.valueOf((int)(dailyRatioStat.getScoreRatio() * 100.0F))));
                }
                curveTitle = "模考成绩统计图";
                break;
            case 4:
                TaskStatistics.ShuatibanData primeExtrData = (TaskStatistics.ShuatibanData) statisticsData;
                itemDataList.add(createFinishItem(statisticsData));
                itemDataList.add(createItemData(3, "学习时长", TimeFormatter.formatSpan(primeExtrData.getEpisodeListenTime())));

                String highCorrectRatio = (int)(primeExtrData.getHighestCorrectRatio() * 100.0F) + "%";
                itemDataList.add(createItemData(2, "最高正确率", highCorrectRatio));
                ratioAxisValueList = Arrays.asList("100%", "60%", "20%", "0%");
                // This type reads its points from the live exercise list instead of daily stats
                // and builds each label itself, so 0.5 gives 50%.
                for (TaskStatistics.CorrectRatio correctRatio : primeExtrData.getLiveExerciseStats()) {
                    dailyStatList.add(new OfflineStatisticsFragment.DailyStat(
                            correctRatio.getDayTime(), correctRatio.getCorrectRatio(),
                            ((int)(correctRatio.getCorrectRatio() * 100.0F)) + "%"));
                }

                fragmentTitle = "精品专项突破";
                curveTitle = "正确率统计图";
                break;
            default:
                curveTitle = "";
                break;
        }
        return new OfflineStatisticsFragment.FragmentUIData(statisticsData, courseId, fragmentTitle, itemDataList, ratioAxisValueList, curveTitle, dailyStatList);
    }

    /**
     * Type 3 data is read as JamAllData and split into up to two pages, built from getXingceStat
     * and then getShenlunStat. Each page is titled by its course name, or by a fixed fallback when
     * that course is null. Any other type gives exactly one page with no custom title. A type 3
     * block with both sub-blocks null gives an empty list, and so a pager with no pages.
     */
    public final List<OfflineStatisticsFragment.FragmentUIData> buildFragmentUIDataList(TaskStatistics statistics, long courseId) {

        List<OfflineStatisticsFragment.FragmentUIData> result = new ArrayList<>();
        if (statistics.getTaskType() != 3) {
            result.add(createFragmentUIData(statistics.getTaskData(), null, courseId));
        } else {
            TaskStatistics.JamAllData jamAllData = (TaskStatistics.JamAllData) statistics.getTaskData();
            if (jamAllData.getXingceStat() != null) {
                String title = jamAllData.getXingceStat().getTikuCourse() != null
                        ? jamAllData.getXingceStat().getTikuCourse().name
                        : "行测";
                result.add(createFragmentUIData(jamAllData.getXingceStat(), title, courseId));
            }
            if (jamAllData.getShenlunStat() != null) {
                String title = jamAllData.getShenlunStat().getTikuCourse() != null
                        ? jamAllData.getShenlunStat().getTikuCourse().name
                        : "申论";
                result.add(createFragmentUIData(jamAllData.getShenlunStat(), title, courseId));
            }
        }
        return result;
    }

    /**
     * Summary item placed first on every known page type. It uses icon type 0, shows finished over
     * total (3 finished of 10 gives 3/10), and carries the block's service explanation.
     */
    public final OfflineStatisticsFragment.ItemData createFinishItem(TaskStatistics.StatisticsData statisticsData) {
        return createItemDataWithExplanation(
                0,
                getContext().getString(R.string.jpb_title_finish_count),
                statisticsData.getFinishCount() + "/" + statisticsData.getTotalCount(),
                statisticsData.getServiceExplanation());
    }

    public void setTaskFilterVisible(int visibility){
        taskFilterView.setVisibility(visibility);
    }

    /**
     * Serves pages from the list given to the constructor, which is kept by reference; the count,
     * titles and fragments all follow that list's order.
     */
    public static class StatisticsPagerAdapter extends FragmentPagerAdapterBase {

        public List<OfflineStatisticsFragment.FragmentUIData> dataList;

        public StatisticsPagerAdapter(FragmentManager fm, List<OfflineStatisticsFragment.FragmentUIData> dataList) {
            super(fm);
            this.dataList = dataList;
        }


        @Override
        public int getCount() {
            return dataList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return dataList.get(position).getFragmentTitle();
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment from the entry at position on each call.
            OfflineStatisticsFragment.FragmentUIData data = dataList.get(position);
            return OfflineStatisticsFragment.newInstance(data);
        }
    }


    public OfflineStatisticsPagerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout as children of this view and then binds the fields. Both must happen
     * before any other method touches viewPager or taskFilterView.
     */
    public OfflineStatisticsPagerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.jpb_offline_detail_statiscs_tiku_pager_item, this);
        ButterKnife.bind(this);
    }
}
