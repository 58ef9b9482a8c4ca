/*
 * Shows a task's statistics as swipeable pages, one page per subject, with a task filter under
 * them. bindStatistics is the entry point. It turns a TaskStatistics into a list of FragmentUIData
 * through buildFragmentData and buildFragmentUIData, gives that list to
 * TaskStatisticsPagerAdapter, and links a TabLayout owned by the caller to the pager. Each page
 * holds three summary items with icons, y-axis labels, a chart name and one point per day. Each
 * point's value is a fraction of the chart's full scale, paired with its display label.
 */
package com.vallenix.android.module.jingpinban.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.tasks.filter.TaskFilterView;
import com.vallenix.android.ui.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ActivityUtils;
import unnamed.DisplayUtils;
import unnamed.ValueFormatter;
import unnamed.FragmentPagerAdapterBase;

public class StatisticsPagerView extends LinearLayout {

    /**
     * Both fields are filled by StatisticsPagerView_ViewBinding from the inflated layout, so they
     * are null until ButterKnife.bind has run.
     */
    @BindView
    ViewPager viewPager;
    @BindView
    TaskFilterView taskFilterView;

    public StatisticsPagerView(Context context) {
        this(context, null);
    }

    public StatisticsPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatisticsPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root makes the layout's views children of this LinearLayout,
        // and bind must come after so the ids can be found.
        LayoutInflater.from(context).inflate(R.layout.jpb_detail_statiscs_tiku_pager_item, this);
        ButterKnife.bind(this);
    }

    /**
     * The context must resolve to an FbActivity, because the pager's fragments are managed by that
     * activity's support FragmentManager. Nothing is bound when the activity is no longer alive.
     */
    void bindStatistics(TaskStatistics statistics, TabLayout tabLayout, long taskId, TaskFilterView.OnSubjectSelectedListener filterListener) {
        FbActivity activity = (FbActivity) ActivityUtils.getActivity(getContext());
        if (!ActivityUtils.isAlive(activity)) {
            return;
        }
        viewPager.setAdapter(new TaskStatisticsPagerAdapter(activity.getSupportFragmentManager(),
                buildFragmentData(statistics, taskId)));
        // Only task type 3 can yield more than one page (one per exam subject), so the tab
        // indicator is hidden for every other type and 3 dp high for type 3.
        if (statistics.getTaskType() != 3) {
            tabLayout.setSelectedTabIndicatorHeight(0);
        } else {
            tabLayout.setSelectedTabIndicatorHeight(DisplayUtils.dp2px(3f));
        }
        // setupWithViewPager is posted to run later on the tab layout's queue, after the adapter
        // set above is in place.
        tabLayout.post(() -> attachTabLayout(tabLayout));
        // The filter receives the name of the top-level task data, not a per-subject title.
        taskFilterView.setData(taskId, filterListener, statistics.getTaskData().getName());
    }

    private void attachTabLayout(TabLayout tabLayout) {
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setTaskFilterVisible(int visibility) {
        taskFilterView.setVisibility(visibility);
    }

    /**
     * Types other than 3 give exactly one page and no tab title. Type 3 gives a page for each exam
     * subject that is present, in the fixed order 行测 then 申论, so the list has zero, one or two
     * entries.
     */
    private List<TaskStatisticsFragment.FragmentUIData> buildFragmentData(TaskStatistics taskStatistics, long taskId) {
        List<TaskStatisticsFragment.FragmentUIData> list = new ArrayList<>();
        if (taskStatistics.getTaskType() != 3) {
            list.add(buildFragmentUIData(taskStatistics.getTaskData(), null, taskId));
        } else {
            TaskStatistics.JamAllData jamAllData = (TaskStatistics.JamAllData) taskStatistics.getTaskData();
            if (jamAllData.getXingceStat() != null) {
                // The tab title is the tiku course name when there is one, otherwise the fixed
                // subject label.
                String tikuTitle = jamAllData.getXingceStat().getTikuCourse() != null
                        ? jamAllData.getXingceStat().getTikuCourse().name : "行测";
                list.add(buildFragmentUIData(jamAllData.getXingceStat(), tikuTitle, taskId));
            }
            if (jamAllData.getShenlunStat() != null) {
                String tikuTitle = jamAllData.getShenlunStat().getTikuCourse() != null
                        ? jamAllData.getShenlunStat().getTikuCourse().name : "申论";
                list.add(buildFragmentUIData(jamAllData.getShenlunStat(), tikuTitle, taskId));
            }
        }
        return list;
    }

    /**
     * The switch reads the sub-data's own taskType from the JSON, not the outer TaskStatistics
     * type. Each case casts data to the class TaskStatistics.getTaskData parses for that type. An
     * unlisted type falls through with empty stat, label and daily lists and an empty chart name.
     * The view-all name starts as the tab title when one is given, otherwise the data's name, and
     * several cases overwrite it.
     */
    private TaskStatisticsFragment.FragmentUIData buildFragmentUIData(TaskStatistics.StatisticsData data, String tikuTitle, long taskId) {
        String itemName4ViewAll = (TextUtils.isEmpty(tikuTitle) ? data.getName() : tikuTitle);
        String chartsName = ""; // 统计图表名称，如：正确率统计图
        List<TaskStatisticsFragment.ItemData> statList = new ArrayList<>();
        List<String> yLabelList = new ArrayList<>();
        List<TaskStatisticsFragment.DailyStat> dailyStats = new ArrayList<>();
        switch (data.getTaskType()) {
            case 1:
            // Types 1 and 101 share EpisodeData, just as getTaskData parses both into that class.
            case 101: // 名师直播课
                TaskStatistics.EpisodeData episodeData = (TaskStatistics.EpisodeData) data;
                statList.add(buildSummaryItem(episodeData));
                statList.add(buildItemWithoutHint(1, "听课时长",
                        ValueFormatter.formatDuration(episodeData.getEpisodeListenTime())));
                statList.add(buildItemWithoutHint(2, "参加直播次数", String.valueOf(episodeData.getLiveCount())));
                // The labels match fractions 1.0, 0.6 and 0.2 of the 5-hour full scale used below.
                yLabelList = Arrays.asList("5h", "3h", "1h");
                // 1.8E07 ms is 5 hours, so a day with 7,200,000 ms (2 h) of study plots at 0.4,
                // and its label comes from formatDuration.
                for (TaskStatistics.DailyTimeStat item : episodeData.getDailyStats()) {
                    // 以 5 小时（毫秒）为满刻度
                    dailyStats.add(new TaskStatisticsFragment.DailyStat(item.getDayTime(),
                            item.getStudyTime() / 1.8E07F, ValueFormatter.formatDuration(item.getStudyTime())));
                }
                itemName4ViewAll = "名师直播课";
                chartsName = "听课时长统计图";
                break;
            case 2: // 学习室
                TaskStatistics.StudyRoomData studyRoomData = (TaskStatistics.StudyRoomData) data;
                statList.add(buildSummaryItem(studyRoomData));
                statList.add(buildItemWithoutHint(1, "学习时长",
                        ValueFormatter.formatDuration(studyRoomData.getStudyTime())));
                statList.add(buildItemWithoutHint(2, "学霸称号", String.valueOf(studyRoomData.getBestCount())));
                yLabelList = Arrays.asList("100%", "60%", "20%");
                for (TaskStatistics.DailyRatioStat dailyStat : studyRoomData.getDailyStats()) {
                    dailyStats.add(new TaskStatisticsFragment.DailyStat(dailyStat.getDayTime(),
                            dailyStat.getScoreRatio(), dailyStat.getPercentRatio()));
                }
                chartsName = "正确率统计图";
                break;
            case 3: // 模考
                // The summary uses the base StatisticsData fields, while the cast is only needed
                // for the score and episode getters.
                TaskStatistics.JamSubData jamSubData = (TaskStatistics.JamSubData) data;
                statList.add(buildSummaryItem(data));
                statList.add(buildItemWithoutHint(1, "最高分", String.valueOf(jamSubData.getHighestScore())));
                statList.add(buildItemWithoutHint(2, "模考解析课次数", String.valueOf(jamSubData.getJamEpisodeCount())));
                yLabelList = Arrays.asList("100", "60", "20");
                for (TaskStatistics.DailyRatioStat dailyStat : jamSubData.getDailyStats()) {
                    dailyStats.add(new TaskStatisticsFragment.DailyStat(dailyStat.getDayTime(),
                            dailyStat.getScoreRatio(), String.valueOf((int) (dailyStat.getScoreRatio() * 100))));
                }
                chartsName = "模考成绩统计图";
                break;
            case 4: // 刷题班
                TaskStatistics.ShuatibanData shuaTiBanData = (TaskStatistics.ShuatibanData) data;
                statList.add(buildSummaryItem(data));
                statList.add(buildItemWithoutHint(1, "学习时长",
                        ValueFormatter.formatDuration(shuaTiBanData.getEpisodeListenTime())));
                statList.add(buildItemWithoutHint(2, "最高正确率",
                        ((int) (shuaTiBanData.getHighestCorrectRatio() * 100)) + "%"));
                yLabelList = Arrays.asList("100%", "60%", "20%");
                // This type takes its chart points from liveExerciseStats and labels each point
                // with its correct ratio as a whole percent.
                for (TaskStatistics.CorrectRatio item : shuaTiBanData.getLiveExerciseStats()) {
                    dailyStats.add(new TaskStatisticsFragment.DailyStat(item.getDayTime(), item.getCorrectRatio(),
                            ((int) (item.getCorrectRatio() * 100)) + "%"));
                }
                itemName4ViewAll  = "精品专项突破";
                chartsName = "正确率统计图";
                break;
            case 8: // 人工批改
                TaskStatistics.ManualReview manualReview = (TaskStatistics.ManualReview) data;
                statList.add(buildSummaryItem(data));
                statList.add(buildItemWithoutHint(1, "学习时长",
                        ValueFormatter.formatDuration(manualReview.getEpisodeListenTime())));
                // getHighestPercentRatio already formats the ratio as a truncated percent string.
                statList.add(buildItemWithoutHint(2, "最高得分率", manualReview.getHighestPercentRatio()));
                yLabelList = Arrays.asList("100%", "60%", "20%");
                for (TaskStatistics.DailyRatioStat dailyStat : manualReview.getDailyStats()) {
                    dailyStats.add(new TaskStatisticsFragment.DailyStat(dailyStat.getDayTime(),
                            dailyStat.getScoreRatio(), dailyStat.getPercentRatio()));
                }
                itemName4ViewAll = "精品人工批改";
                chartsName = "历史得分率";
                break;
            case 12: // 精品挑战
                TaskStatistics.ChallengeStatistic challengeStatistic = (TaskStatistics.ChallengeStatistic) data;
                statList.add(buildSummaryItem(data));
                statList.add(buildItemWithoutHint(1, "上榜次数", String.valueOf(challengeStatistic.getWinningCount())));
                statList.add(buildItemWithoutHint(2, "最高正确率",
                        ((int) (challengeStatistic.getHighestScoreRatio() * 100)) + "%"));
                yLabelList = Arrays.asList("100%", "60%", "20%");
                for (TaskStatistics.DailyRatioStat item : challengeStatistic.getDailyStats()) {
                    dailyStats.add(new TaskStatisticsFragment.DailyStat(item.getDayTime(),
                        item.getScoreRatio(), item.getPercentRatio()));
                }
                itemName4ViewAll = "精品挑战";
                chartsName = "历史得分率";
                break;
            case 13: // 精品训练，“最高得分率”文案需要比值*100
                TaskStatistics.TrainingStatistic trainingStatistic = (TaskStatistics.TrainingStatistic) data;
                statList.add(buildSummaryItem(data));
                statList.add(buildItemWithoutHint(1, "学习时长",
                        ValueFormatter.formatDurationSeconds(trainingStatistic.getStudyTime() / 1000L)));
                statList.add(buildItemWithoutHint(2, "最高得分率",
                        ((int) ((trainingStatistic.getHighestScoreRatio() * 100))) + "%"));
                itemName4ViewAll = "精品训练";
                chartsName = "得分率统计图";
                yLabelList = Arrays.asList("100%", "60%", "20%");
                for (TaskStatistics.DailyRatioStat dailyStat : trainingStatistic.getDailyStats()) {
                    dailyStats.add(new TaskStatisticsFragment.DailyStat(dailyStat.getDayTime(),
                            dailyStat.getScoreRatio(), dailyStat.getPercentRatio()));
                }
                break;
        }
        // The TaskStatisticsFragment receives every list built above in the same order.
        return new TaskStatisticsFragment.FragmentUIData(data, taskId, itemName4ViewAll, statList, yLabelList, chartsName, dailyStats);
    }

    /**
     * Always the first item (icon type 0). It shows finished over total, for example "3/10", and
     * its hint is the service explanation.
     */
    private TaskStatisticsFragment.ItemData buildSummaryItem(TaskStatistics.StatisticsData data) {
        return buildItem(0, getContext().getString(R.string.jpb_title_finish_count),
                data.getFinishCount() + "/" + data.getTotalCount(),
                data.getServiceExplanation());
    }

    private TaskStatisticsFragment.ItemData buildItemWithoutHint(int itemType, String title, String value) {
        return buildItem(itemType, title, value, "");
    }

    /**
     * itemType only selects the icon: 0 gives the first, 1 the second, and 2 or any other value
     * the third.
     */
    private TaskStatisticsFragment.ItemData buildItem(int itemType, String title, String value, String hint) {
        int iconRes;
        switch (itemType) {
            case 0:
                iconRes = R.drawable.jpb_detail_statistics_icon_first;
                break;
            case 1:
                iconRes = R.drawable.jpb_detail_statistics_icon_second;
                break;
            case 2:
            default:
                iconRes = R.drawable.jpb_detail_statistics_icon_third;
                break;
        }
        return new TaskStatisticsFragment.ItemData(iconRes, title, value, hint);
    }

    /**
     * Page count, fragments and titles all come from the same list, which the adapter keeps as
     * given.
     */
    static class TaskStatisticsPagerAdapter extends FragmentPagerAdapterBase {
        private List<TaskStatisticsFragment.FragmentUIData> uiDataList;

        public TaskStatisticsPagerAdapter(FragmentManager fm,
                                          List<TaskStatisticsFragment.FragmentUIData> uiDataList) {
            super(fm);
            this.uiDataList = uiDataList;
        }

        // 指定页的 Fragment
        @Override
        public Fragment getItem(int position) {
            // A new fragment is built from the page's data each time the adapter asks for one.
            return TaskStatisticsFragment.newInstance(uiDataList.get(position));
        }

        // 页数
        @Override
        public int getCount() {
            return uiDataList.size();
        }

        // 指定页的标题
        @Override
        public CharSequence getPageTitle(int position) {
            return uiDataList.get(position).getFragmentTitle();
        }
    }

}
