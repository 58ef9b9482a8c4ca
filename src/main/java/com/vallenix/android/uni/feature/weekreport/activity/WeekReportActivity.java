/*
 * Shows a weekly test report screen from two reports passed in the Intent: last week's report and
 * an info object naming the latest weeks and a report version. onCreate checks both, then an
 * AsyncTask fetches the history of weekly reports and looks up the week-before-last report, first
 * in the local key-value store and then through WeekReportLogic. On the UI thread it fills the
 * header, score, trend chart, rank, keypoint accuracy, speed and answer-count views. The bind
 * methods share per-keypoint arrays, so bindKeypointViews must run before bindSpeedChanges and
 * bindBarChart. An empty view is shown when input is missing, no history comes back, or loading
 * throws.
 */
package com.vallenix.android.uni.feature.weekreport.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.magic.MagicScrollView;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.feature.weekreport.data.HistoryWeekReport;
import com.vallenix.android.uni.feature.weekreport.data.WeekReport;
import com.vallenix.android.uni.feature.weekreport.data.WeekReportInfo;
import com.vallenix.android.uni.feature.weekreport.ui.KeypointAccuracyView;
import com.vallenix.android.uni.feature.weekreport.ui.PracticeSpeedChangeView;
import com.vallenix.android.essay.storage.table.KvDbBean;
import com.vallenix.android.uni.feature.weekreport.api.HistoryWeekReportsApi;
import com.vallenix.android.uni.feature.weekreport.logic.WeekReportLogic;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.storage.KvDb;
import com.vallenix.android.servant.ui.HeaderTipView;
import com.vallenix.android.uni.ui.chart.BarChartView;
import com.vallenix.android.uni.ui.chart.PanelChartView;
import com.vallenix.android.uni.feature.weeklyreport.ui.chart.RadarChartView;
import com.vallenix.android.uni.ui.chart.TrendChartView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.AppContext;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;
import unnamed.UiUtils;

/**
 * 周测报告
 */
public class WeekReportActivity extends BaseActivity {
    /**
     * Filled from the Intent in onCreate; getLatestWeek() is read by index, with index 0 the later
     * week and index 1 the week before last.
     */
    WeekReportInfo reportInfo;
    /**
     * Written on the background thread in loadReports and read on the UI thread only after
     * onPostExecute starts; never empty when the bind methods run.
     */
    List<HistoryWeekReport> historyReports;
    WeekReport lastWeekReport, weekBeforeLastReport;
    /**
     * True only when a week-before-last report was found; it decides whether change values are
     * computed or shown as "--".
     */
    boolean hasWeekBeforeLastReport = false;

    @ViewId(R.id.content_container)
    MagicScrollView contentContainer;
    @ViewId(R.id.header_time_view)
    HeaderTipView headerTimeView;
    @ViewId(R.id.prediction_score)
    TextView predictionScore;
    @ViewId(R.id.last_week_score_change_action)
    TextView lastWeekScoreChangeAction;
    @ViewId(R.id.last_week_change_score)
    TextView lastWeekChangeScore;
    @ViewId(R.id.last_week_change_score_unit)
    TextView lastWeekChangeScoreUnit;
    @ViewId(R.id.week_report_trend_chart)
    private TrendChartView trendChartView;
    @ViewId(R.id.rank_change_label)
    private TextView rankChangeLabelView;
    @ViewId(R.id.rank_change)
    private TextView rankChangeView;
    @ViewId(R.id.target_exam_rank_label)
    private TextView targetExamRankLabelView;
    @ViewId(R.id.target_exam_rank)
    private TextView targetExamRankView;
    @ViewId(R.id.target_exam_sum)
    private TextView targetExamSumView;
    @ViewId(R.id.week_report_radar_chart)
    private RadarChartView radarChartView;
    @ViewId(R.id.horizontal_bar_chart_area)
    private ViewGroup horizontalBarChartArea;

    /**
     * Per-keypoint arrays indexed like lastWeekReport.getKeypoints(). bindKeypointViews fills them
     * and bindSpeedChanges and bindBarChart read them. Week-before values default to -1 or 0 when
     * no keypoint of the same name exists.
     */
    private String[] keypointNames;
    private String[] keypointShortNames;
    private double[] keypointSpeeds, weekBeforeSpeeds;
    private boolean[] keypointSkipped;
    private int[] keypointAnswerCounts, weekBeforeAnswerCounts;
    @ViewId(R.id.week_report_panel_chart)
    private PanelChartView panelChartView;
    @ViewId(R.id.practice_speed_change_container)
    private ViewGroup practiceSpeedChangeContainer;
    @ViewId(R.id.week_report_bar_chart)
    private BarChartView barChartView;
    @ViewId(R.id.last_week_practice_number)
    private TextView lastWeekPracticeNumberView;
    @ViewId(R.id.last_week_avg_practice_number)
    private TextView lastWeekAvgPracticeNumberView;
    @ViewId(com.vallenix.android.servant.R.id.main_container)
    private ViewGroup mainContainer;
    /**
     * Kept so onDestroy can cancel the load; once cancelled, AsyncTask skips onPostExecute and no
     * views are bound after the activity is gone.
     */
    private AsyncTask loadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        reportInfo = intent.getParcelableExtra("week.report.info");
        lastWeekReport = intent.getParcelableExtra("last.week.report");

        // Without both extras nothing can be rendered, so the task is never started.
        if (reportInfo == null || lastWeekReport == null) {
            showEmptyState();
            return;
        }

        loadTask = new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                return loadReports();
            }

            @Override
            protected void onPostExecute(Object o) {
                // loadReports always returns a non-null Boolean, so this unboxing cannot hit null.
                boolean res = (Boolean) o;
                super.onPostExecute(res);
                dialogManager.dismiss(LoadingDataDialog.class);

                if (!res) {
                    showEmptyState();
                    return;
                }
                if (weekBeforeLastReport == null) {
                    hasWeekBeforeLastReport = false;
                } else {
                    hasWeekBeforeLastReport = true;
                }
                if (lastWeekReport == null || (hasWeekBeforeLastReport && weekBeforeLastReport == null)) {
                    return;
                }

                // The range runs from the week-before-last date to one day before the latest week
                // date. With a latest value ending in "0314", the end shows 3.13 after the year.
                headerTimeView.render("练习时间：" + formatWeekDate(reportInfo.getLatestWeek().get(1), 0) + " - " + formatWeekDate(reportInfo.getLatestWeek().get(0), -1));
                headerTimeView.setVisibility(View.VISIBLE);
                // Posted so the scroll to top runs after the views bound below are laid out.
                contentContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        contentContainer.scrollTo(0, 0);
                    }
                });

                predictionScore.setText(String.valueOf(roundToOneDecimal(lastWeekReport.getScore())));
                // Stays 0 when there is no earlier report, so the "raised" label is chosen next to
                // the "--" value.
                double changeScore = 0d;
                if (!hasWeekBeforeLastReport) {
                    lastWeekChangeScore.setText("--");
                    lastWeekChangeScoreUnit.setVisibility(View.GONE);
                } else {
                    // The difference is rounded before abs, so a drop of 2.35 shows as 2.4 with
                    // the "lowered" label.
                    changeScore = roundToOneDecimal(lastWeekReport.getScore() - weekBeforeLastReport.getScore());
                    lastWeekChangeScore.setText(String.valueOf(Math.abs(changeScore)));
                    lastWeekChangeScoreUnit.setVisibility(View.VISIBLE);
                }
                if (changeScore < 0) {
                    lastWeekScoreChangeAction.setText("上周降低");
                } else {
                    lastWeekScoreChangeAction.setText("上周提高");
                }
                // Order matters: bindKeypointViews creates the arrays that bindSpeedChanges and
                // bindBarChart read.
                bindTrendChart();
                bindKeypointViews();
                bindSpeedChanges();
                bindBarChart();
            }

            private Boolean loadReports() {
                try {
                    // The first argument joins both week strings, the report version and the user
                    // id. The second is the latest week. A null or empty result ends the load with
                    // an empty view.
                    historyReports = (List) new HistoryWeekReportsApi(reportInfo.getLatestWeek().get(0) + reportInfo.getLatestWeek().get(1) + reportInfo.getWeekReportVersion() + UserLogic.getInstance().getUserId(), reportInfo.getLatestWeek().get
                            (0)).syncCall(null);
                    if (historyReports == null || historyReports.size() == 0) {
                        return false;
                    }

                    WeekReportLogic.getInstance();
                    String week = reportInfo.getLatestWeek().get(1);
                    String version = reportInfo.getWeekReportVersion();
                    KvDb dbKv = new KvDb(KvDbBean.class);
                    // A locally stored report for the week before last is preferred.
                    // WeekReportLogic.getReport is asked only when the store has none, and null
                    // from both leaves hasWeekBeforeLastReport false.
                    WeekReport weekBeforeLastWeekLocal = dbKv.getObj(WeekReportLogic.buildKey(week, version, AppContext.getInstance().getUserKey()),
                            WeekReport.class);
                    weekBeforeLastReport = weekBeforeLastWeekLocal == null ? WeekReportLogic.getReport(week, version) : weekBeforeLastWeekLocal;

                    return historyReports != null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        }.execute();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_week_report;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    /**
     * Expects a digits-only string whose last four characters are month and day and whose earlier
     * characters are the year. For a value ending in "0307", month "03" becomes 3 and day "07"
     * becomes 7. Calendar.add rolls over month and year, so -1 on the first of a month yields the
     * last day of the previous month. Output is year.month.day with no zero padding.
     */
    private static String formatWeekDate(String weekTime, int incDay) {
        String monthT = weekTime.substring(weekTime.length() - 4, weekTime.length() - 2);
        String dayT = weekTime.substring(weekTime.length() - 2, weekTime.length());
        monthT = monthT.startsWith("0") ? monthT.substring(1, 2) : monthT;
        dayT = dayT.startsWith("0") ? dayT.substring(1, 2) : dayT;
        String yearT = weekTime.substring(0, weekTime.length() - 4);
        Calendar cal = Calendar.getInstance();
        cal.set(Integer.valueOf(yearT), Integer.valueOf(monthT) - 1, Integer.valueOf(dayT));
        if (incDay != 0) {
            cal.add(Calendar.DAY_OF_MONTH, incDay);
        }
        return cal.get(Calendar.YEAR) + "." + (cal.get(Calendar.MONTH) + 1) + "." + cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Fixed label steps passed to the trend chart for its score axis.
     */
    private static int[] scoreSteps = new int[]{0, 20, 40, 60, 80, 100};

    /**
     * Hides the report content and shows the empty tip in the main container instead.
     */
    final void showEmptyState() {
        contentContainer.setVisibility(View.GONE);
        mainContainer.setVisibility(View.VISIBLE);
        ToastUtils.showEmptyView(mainContainer, getString(R.string.week_report_empty_tip));
    }

    final void bindTrendChart() {
        // ----------绑定趋势图---------------------------------
        int[] labels = WeekReportActivity.scoreSteps;
        // The three arrays hold the history in reverse list order, so the list's last entry is at
        // index 0. Each uses -1 to mark a week with no usable value.
        double[] myScores = new double[historyReports.size()];
        double[] avgScores = new double[historyReports.size()];
        double[] ranks = new double[historyReports.size()];
        for (int i = historyReports.size() - 1, j = 0; i >= 0; i--, j++) {
            // A negative average or a week with no users has no meaningful average.
            if (historyReports.get(i).getAvgScore() < 0 || historyReports.get(i).getUserCount() <= 0) {
                avgScores[j] = -1d;
            } else {
                avgScores[j] = historyReports.get(i).getAvgScore();
            }
            if (historyReports.get(i).getUser() == null) {
                myScores[j] = -1d;
                ranks[j] = -1d;
            } else {
                if (historyReports.get(i).getUser().getScore() < 0) {
                    myScores[j] = -1d;
                } else {
                    myScores[j] = historyReports.get(i).getUser().getScore();
                }
                if (historyReports.get(i).getUser().getRankIndex() < 0 || historyReports.get(i).getUserCount() <= 0) {
                    ranks[j] = -1d;
                } else {
                    // Rank becomes a percentile of all users: rank 30 of 200 gives 15.0, so a
                    // smaller number means a better position.
                    ranks[j] = roundToOneDecimal((historyReports.get(i).getUser().getRankIndex() / (double) historyReports.get(i).getUserCount()) * 100);
                }
            }
        }
        trendChartView.setData(labels, myScores, avgScores, null);

        // ----------绑定排名变化---------------------------------
        if (!hasWeekBeforeLastReport || historyReports.size() < 2) {
            rankChangeLabelView.setText("本周排名变化");
            rankChangeView.setText("--");
        } else {
            // Compares the last two array slots, which hold the first two history entries. A drop
            // from 20.0 to 15.0 gives -5.0, the progress label and "5.0%".
            double changeRank = roundToOneDecimal(ranks[historyReports.size() - 1] - ranks[historyReports.size() - 2]);
            if (changeRank <= 0) {
                rankChangeLabelView.setText("本周排名进步");
            } else {
                rankChangeLabelView.setText("本周排名退步");
            }
            rankChangeView.setText(Math.abs(changeRank) + "%");
        }

        // ----------绑定目标考试排名---------------------------------
        targetExamRankLabelView.setText(lastWeekReport.getQuizName() + "排名");
        targetExamRankView.setText(String.valueOf(lastWeekReport.getRankIndex()));
        targetExamSumView.setText("/" + lastWeekReport.getMeta().getUserCount());
    }

    /**
     * Builds the per-keypoint arrays from last week's report. It then matches each keypoint by
     * exact name in the week-before-last report, marks keypoints with no answers in either week as
     * skipped, shows the radar chart for 3 to 7 keypoints, and adds one accuracy row per kept
     * keypoint.
     */
    final void bindKeypointViews() {
        // ---------------读取keypoint------------------
        int length = lastWeekReport.getKeypoints().size();
        keypointNames = new String[length];
        keypointShortNames = new String[length];
        double[] accuracies = new double[length];
        double[] lastAccuracies = new double[length];
        keypointSkipped = new boolean[length];
        keypointAnswerCounts = new int[length];
        weekBeforeAnswerCounts = new int[length];
        keypointSpeeds = new double[length];
        weekBeforeSpeeds = new double[length];
        fillArray(lastAccuracies, -1);
        fillArray(weekBeforeSpeeds, -1);
        for (int i = 0; i < length; i++) {
            keypointNames[i] = lastWeekReport.getKeypoints().get(i).getName();
            keypointShortNames[i] = lastWeekReport.getKeypoints().get(i).getName();
            // Names longer than four characters are cut for chart labels: "abcdef" becomes
            // "abcd...". keypointNames keeps the full name for matching.
            if (keypointShortNames[i].length() > 4) {
                keypointShortNames[i] = keypointShortNames[i].substring(0, 4) + "...";
            }
            accuracies[i] = accuracyOf(lastWeekReport.getKeypoints().get(i));
            keypointAnswerCounts[i] = lastWeekReport.getKeypoints().get(i).getAnswerCount();
            // The stored speed is turned into 60 divided by it, so 20 gives 3.0. Zero or negative
            // speed gives 0 rather than a division by zero.
            double lastWeekSpeed = lastWeekReport.getKeypoints().get(i).getSpeed() <= 0d ? 0 : 60d / lastWeekReport.getKeypoints().get(i).getSpeed();
            keypointSpeeds[i] = lastWeekSpeed;
        }
        if (hasWeekBeforeLastReport && weekBeforeLastReport != null && weekBeforeLastReport.getKeypoints() != null) {
            for (int i = 0; i < length; i++) {
                boolean isFindWeekBefore = false;
                // Linear search by name. The first match wins, and a keypoint missing from the
                // earlier week keeps -1 accuracy, 0 answers and -1 speed.
                for (int j = 0; j < weekBeforeLastReport.getKeypoints().size(); j++) {
                    if (weekBeforeLastReport.getKeypoints().get(j).getName().equals(keypointNames[i])) {
                        lastAccuracies[i] = accuracyOf(weekBeforeLastReport.getKeypoints().get(j));
                        weekBeforeAnswerCounts[i] = weekBeforeLastReport.getKeypoints().get(j).getAnswerCount();
                        double weekBeforeSpeed = weekBeforeLastReport.getKeypoints().get(j).getSpeed() <= 0d ? 0 : (60d / weekBeforeLastReport.getKeypoints().get(j).getSpeed());
                        weekBeforeSpeeds[i] = weekBeforeSpeed;

                        // Skipped only when both weeks have zero answers; one week with answers
                        // keeps the keypoint visible.
                        if (weekBeforeLastReport.getKeypoints().get(j).getAnswerCount() == 0 && lastWeekReport.getKeypoints().get(i).getAnswerCount() == 0) {
                            // 则上周和上上周两个都是0正确率, 需要跳过
                            keypointSkipped[i] = true;
                        } else {
                            keypointSkipped[i] = false;
                        }
                        isFindWeekBefore = true;
                        break;
                    }
                }
                if (!isFindWeekBefore) {
                    if (lastWeekReport.getKeypoints().get(i).getAnswerCount() == 0) {
                        // 则至少上周是0正确率，需要跳过
                        keypointSkipped[i] = true;
                    } else {
                        keypointSkipped[i] = false;
                    }
                }
            }
        } else {
            for (int i = 0; i < length; i++) {
                // Without an earlier report, a keypoint is skipped exactly when last week has no
                // answers.
                keypointSkipped[i] = lastWeekReport.getKeypoints().get(i).getAnswerCount() == 0;
            }
        }

        // ---------------绑定雷达图------------------
        if (length < 3 || length > 7) {
            radarChartView.setVisibility(View.GONE);
        } else {
            radarChartView.setVisibility(View.VISIBLE);
            radarChartView.setBackgroundColor(getResources().getColor(R.color.white_default));
            rankChangeView.setBackgroundColor(getResources().getColor(R.color.white_default));
            radarChartView.setData(keypointShortNames, accuracies, lastAccuracies);

            ViewGroup.LayoutParams lpRadar = radarChartView.getLayoutParams();
            lpRadar.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // The height is converted from dp so it is the same physical size on every screen
            // density.
            lpRadar.height = DisplayUtils.dp2px(170);
            radarChartView.setLayoutParams(lpRadar);
        }

        // ---------------绑定KeypointViews------------------
        for (int i = 0; i < length; i++) {
            if (keypointSkipped[i]) {
                continue;
            }
            KeypointAccuracyView view = new KeypointAccuracyView(getContext());
            horizontalBarChartArea.addView(view);
            String name = keypointShortNames[i];
            // Converts the rounded double to float through its string form; -1 stays -1 and marks
            // no answers.
            float lastV = Float.parseFloat(String.valueOf(accuracies[i]));
            float lastVl = Float.parseFloat(String.valueOf(lastAccuracies[i]));
            view.keypointLabelView.setText(name);
            if (lastV < 0) {
                view.lastWeekAccuracyView.setText("   —   ");
            } else {
                view.lastWeekAccuracyView.setText(lastV + "%");
            }
            // Receives the earlier and latest accuracy. The earlier one may be -1 when that week
            // had no data for the keypoint.
            view.accuracyChangeView.setData(lastVl, lastV, "");
            ViewGroup.LayoutParams vP = view.getLayoutParams();
            vP.width = LinearLayout.LayoutParams.MATCH_PARENT;
            vP.height = UiUtils.getDimensionPixelSize(getContext(), com.easemob.helpdeskdemo.R.dimen.padding_xxxlarge);
            view.setLayoutParams(vP);
        }
    }

    /**
     * Sets every slot to -1, the marker for "no value from the earlier week".
     */
    private static void fillArray(double[] dArts, double v) {
        for (int i = 0; i < dArts.length; i++) {
            dArts[i] = -1d;
        }
    }

    private double accuracyOf(WeekReport.KeypointsEntity entity) {
        // Percentage of correct answers, rounded to one decimal: 7 of 9 gives 77.8. With no
        // answers it returns -1 so callers can show a dash.
        return entity.getAnswerCount() <= 0 ? -1d : roundToOneDecimal(((double) entity.getCorrectCount() / entity.getAnswerCount()) * 100);
    }

    /**
     * Shows last week's average speed against the site-wide average on a panel chart. It then lays
     * out one speed-change view per kept keypoint in horizontal rows of three, using the speeds
     * that bindKeypointViews stored.
     */
    final void bindSpeedChanges() {
        //---------------读取速度------------------
        double avgSpeed = lastWeekReport.getAvgSpeed() <= 0d ? 0 : 60d / lastWeekReport.getAvgSpeed();
        // Uses the same 60-divided-by conversion as the keypoint speeds, with 0 for a non-positive
        // stored value.
        double totalAvgSpeed = lastWeekReport.getMeta().getAvgSpeed() <= 0d ? 0 : 60d / lastWeekReport.getMeta().getAvgSpeed();

        // ---------------绑定顶层速度------------------
        panelChartView.setData(roundToOneDecimal(avgSpeed), "全站平均" + roundToOneDecimal(totalAvgSpeed) + "题", 2d);
        panelChartView.setBackgroundColor(getResources().getColor(R.color.white_default));

        int addViewCount = 0;
        LinearLayout row = new LinearLayout(getContext());
        for (int i = 0; i < lastWeekReport.getKeypoints().size(); i++) {
            if (!keypointSkipped[i]) {
                // ---------------绑定名词综合速度------------------
                PracticeSpeedChangeView view = new PracticeSpeedChangeView(getContext());
                row.addView(view);
                addViewCount++;
                LinearLayout.LayoutParams viewLP = (LinearLayout.LayoutParams) view.getLayoutParams();
                view.setLayoutParams(viewLP);

                // A missing earlier speed counts as 0 in the difference, but isIncrease below
                // hides the arrow and number for that case.
                double weekBeforeSpeed = weekBeforeSpeeds[i] < 0 ? 0 : weekBeforeSpeeds[i];
                double lastChangeSpeed = keypointSpeeds[i] - weekBeforeSpeed;
                String keypointName = keypointShortNames[i];
                double lastWeekSpeedT = roundToOneDecimal(keypointSpeeds[i]);
                // True when a speed from the earlier week exists, including 0. It controls
                // visibility only, not direction.
                boolean isIncrease = weekBeforeSpeeds[i] >= 0;
                double changeSpeed = roundToOneDecimal(lastChangeSpeed);

                view.keypointView.setText(keypointName);
                view.keypointPracticeSpeedView.setText(String.valueOf(lastWeekSpeedT));
                if (!isIncrease) {
                    view.speedChangeArrow.setVisibility(View.GONE);
                    view.speedChangeNumberView.setVisibility(View.GONE);
                } else {
                    view.speedChangeArrow.setVisibility(View.VISIBLE);
                    view.speedChangeNumberView.setVisibility(View.VISIBLE);
                }
                view.speedChangeNumberView.setText(String.valueOf(Math.abs(changeSpeed)));
                // Zero change counts as an increase and gets the up arrow and blue text.
                if (changeSpeed >= 0) {
                    view.speedChangeArrow.setImageResource(R.drawable.up_arrow);
                    view.speedChangeNumberView.setTextColor(view.getResources().getColor(R.color.text_blue));
                } else {
                    view.speedChangeArrow.setImageResource(R.drawable.down_arrow);
                    view.speedChangeNumberView.setTextColor(view.getResources().getColor(com.easemob.helpdeskdemo.R.color.btn_text_yellow));
                }
            }

            // A row is attached after every third added view, or at the last keypoint if it holds
            // any views. With five kept keypoints this gives rows of three and two. A row whose
            // views were skipped stays empty and is never attached.
            if (row.getChildCount() > 0 && (addViewCount % 3 == 0 || i == lastWeekReport.getKeypoints().size() - 1)) {
                practiceSpeedChangeContainer.addView(row);
                row.setOrientation(LinearLayout.HORIZONTAL);
                ViewGroup.LayoutParams rP = row.getLayoutParams();
                rP.width = LinearLayout.LayoutParams.MATCH_PARENT;
                rP.height = DisplayUtils.dp2px(70);
                row.setLayoutParams(rP);

                // A new row is started only when more keypoints follow; the last attached row is
                // not replaced.
                if (i != lastWeekReport.getKeypoints().size() - 1) {
                    row = new LinearLayout(getContext());
                }
            }
        }
    }

    /**
     * Builds answer-count bars for each keypoint, comparing the week before with last week, plus a
     * scaled axis and the practice-count texts. Skipped keypoints are dropped only when there are
     * more than five keypoints.
     */
    final void bindBarChart() {
        int length = lastWeekReport.getKeypoints().size();
        int[] barLabels = new int[6];
        int maxRate = 0;

        List<BarChartView.BarItem> barItems = new ArrayList<BarChartView.BarItem>();
        List<BarChartView.BarItem> barItemsTmp = new ArrayList<BarChartView.BarItem>();
        // Walks backward and the second loop reverses the result, so bars keep the keypoints'
        // original order.
        for (int i = length - 1; i >= 0; i--) {
            if (keypointSkipped[i] && length > 5) {
                length -= 1;
                continue;
            }

            barItemsTmp.add(new BarChartView.BarItem(keypointShortNames[i], weekBeforeAnswerCounts[i], keypointAnswerCounts[i]));
            maxRate = Math.max(maxRate, Math.max(weekBeforeAnswerCounts[i], keypointAnswerCounts[i]));
        }
        for (int i = barItemsTmp.size() - 1; i >= 0; i--) {
            barItems.add(barItemsTmp.get(i));
        }

        // The axis top is 1.2 times the largest count, truncated to tens, then raised by one ten.
        // For 47, 56.4 becomes 5, then 6, then 60, with step 12 and labels 0 to 60. A largest
        // count of 0 gives a top of 10 and step 2.
        int maxRateScale = (int) (maxRate * 1.2 / 10);
        maxRateScale += 1;
        maxRateScale *= 10;
        int step = maxRateScale / (5);
        for (int i = 0; i < 6; i++) {
            barLabels[i] = i * step;
        }
        barChartView.setTouchListener(new BarChartView.TouchListener() {
            @Override
            public void onTouchStateChanged(boolean onRight, boolean onLeft) {
                // The scroll view is kept from taking the touch only while both flags are true.
                contentContainer.requestDisallowInterceptTouchEvent(onRight & onLeft);
            }
        });
        barChartView.setData(barLabels, barItems);

        lastWeekPracticeNumberView.setText(String.valueOf(lastWeekReport.getAnswerCount()));

        int totalAnswerCount = lastWeekReport.getMeta().getAnswerCount();
        int totalUserCount = lastWeekReport.getMeta().getUserCount();
        // The site-wide answer count per user is truncated toward zero: 1000 answers over 30 users
        // shows 33.
        int totalAvgPN = (int) ((double) totalAnswerCount / (double) totalUserCount);
        lastWeekAvgPracticeNumberView.setText(String.valueOf(totalAvgPN));
    }

    /**
     * Rounds half up at one decimal. BigDecimal(double) keeps the exact binary value, so 0.15,
     * stored just below 0.15, rounds to 0.1.
     */
    private static double roundToOneDecimal(double val) {
        BigDecimal bigDecimal = new BigDecimal(val);
        return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
