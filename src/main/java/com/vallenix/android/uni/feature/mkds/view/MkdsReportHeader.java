/*
 * Shows the report header for a mock exam. init inflates the layout and lets ButterKnife fill the
 * view fields; the caller then passes an ExerciseReport to bind and to the other show methods.
 * bind stores the report in exerciseReport and draws the jam statistics and the score trend. The
 * score, member banner, position, exam status and advert are drawn only when their own methods are
 * called. showJamStats reads the stored report, so it must run after exerciseReport is set.
 */
package com.vallenix.android.uni.feature.mkds.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.report.AnswerReport;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.business.question.view.report.ReportDetailPanel;
import com.vallenix.android.business.question.view.report.ReportDistView;
import com.vallenix.android.servant.ui.report.ReportImageAxis;
import com.vallenix.android.business.question.view.report.ReportPositionDetailPanel;
import com.vallenix.android.business.question.view.report.ReportScorePanel;
import com.vallenix.android.essay.feature.jam.data.JamEnrollPositionMeta;
import com.vallenix.android.gwy.mkds.data.PositionReport;
import com.vallenix.android.mkds.view.JamMemberReportBanner;
import com.vallenix.android.uni.ui.report.ReportHeader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.AnswerFormatter;
import unnamed.CollectionUtils;
import unnamed.ImageLoader;
import unnamed.SpanHelper;
import unnamed.TimeFormatter;

public class MkdsReportHeader extends ReportHeader {

    @BindView
    ReportScorePanel reportScorePanel;
    @BindView
    JamMemberReportBanner memberReportBanner;
    @BindView
    ReportDetailPanel reportDetailPanel;
    @BindView
    ReportPositionDetailPanel reportPositionDetailPanel;
    @BindView
    ViewGroup reportTrendContainer;
    @BindView
    ReportDistView trendView;
    @BindView
    ReportImageAxis trendBgView;
    @BindView
    TextView examStatusLabelView;
    @BindView
    TextView examStatusDescView;
    @BindView
    ImageView advertView;
    @BindView
    View advertPanel;

    /**
     * Set by bind and read by showJamStats; it stays null until bind runs.
     */
    protected ExerciseReport exerciseReport;

    public MkdsReportHeader(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MkdsReportHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MkdsReportHeader(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Inflation must come before ButterKnife.bind, because the binding looks up each child by
        // id and fails when one is missing.
        inflater.inflate(2131494124, this);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(ExerciseReport report) {
        exerciseReport = report;
        showJamStats();
        showTrend(report);
    }

    public void showScore(ExerciseReport report) {
        reportScorePanel.setScore("得分", report.getScore(), report.getFullMark());
    }

    /**
     * Sets the same score as showScore, plus avgScore narrowed to float and passed to the panel as
     * the difficulty.
     */
    public void showScoreDetail(ExerciseReport report, double avgScore) {
        reportScorePanel.setScore("得分", report.getScore(), report.getFullMark());
        reportScorePanel.setDifficulty((float) avgScore);
    }

    /**
     * Makes the banner visible before handing it the member data; this class never hides the
     * banner.
     */
    public void showMemberBanner(String memberName, int memberType,
            boolean expired, int leftDays, Runnable onPromotionClickAction) {
        memberReportBanner.setVisibility(View.VISIBLE);
        memberReportBanner.bind(memberName, memberType, expired, leftDays, onPromotionClickAction);
    }

    private void showJamStats() {
        // LinkedHashMap keeps insertion order, so the panel lists the highest score, the average
        // and the share of examinees beaten in that order.
        LinkedHashMap<String, String> jamDetail = new LinkedHashMap<>();
        // "#.#" keeps at most one decimal and drops a zero fraction, so 87.0 becomes "87" and
        // 87.46 becomes "87.5".
        DecimalFormat df = new DecimalFormat("#.#");
        jamDetail.put("模考最高分", df.format(exerciseReport.getJamStat().getHighestScore()) + getContext().getString(2131689951));
        jamDetail.put("模考平均得分", df.format(exerciseReport.getJamStat().getAvgScore()) + getContext().getString(2131689951));
        jamDetail.put("已击败考生", df.format(exerciseReport.getScoreRank()) + getContext().getString(2131690492));
        reportDetailPanel.setDetails(jamDetail);
    }

    public void showPositionDetail(PositionReport report) {
        // The panel is hidden when there is no report, no enrolled position data, or enroll mode
        // 0.
        if (report == null || report.getJamEnrollPositionVO() == null || report.getEnrollMode() == 0) {
            reportPositionDetailPanel.setVisibility(View.GONE);
            return;
        }
        reportPositionDetailPanel.setVisibility(View.VISIBLE);

        StringBuilder sb = new StringBuilder();
        List<JamEnrollPositionMeta> metas = report.getJamEnrollPositionVO().getMetas();
        // Each name gets a " - " prefix and the first prefix is cut off afterwards: names A and B
        // give " - A - B", then "A - B". An empty list gives "".
        for (JamEnrollPositionMeta meta : metas) {
            sb.append(" - ").append(meta.getPositionName());
        }
        String positionName = sb.toString();
        if (positionName.startsWith(" - ")) {
            positionName = positionName.substring(3);
        }

        // In mode 2 the position id goes on its own line above the names, for example "1024\nA -
        // B".
        if (report.getEnrollMode() == 2) {
            positionName = report.getPositionId() + "\n" + positionName;
        }
        reportPositionDetailPanel.render("模考情况", positionName, report.getRank(),
                report.getTotal(), report.getHighestScore(), report.getAvgScore());
    }

    protected void showTrend(ExerciseReport report) {
        double sigma = report.getJamStat().getSigma();
        // A spread below 5 hides the whole trend block instead of drawing a distribution.
        if (sigma < 5) {
            reportTrendContainer.setVisibility(View.GONE);
            return;
        }
        else {
            reportTrendContainer.setVisibility(View.VISIBLE);
        }
        // The axis takes the full mark truncated to int, while the curve gets the exact full mark,
        // score, average and sigma.
        trendBgView.render((int) report.getFullMark());
        trendView.setData(new ReportDistView.Data(report.getFullMark(), report.getScore(), report.getJamStat().getAvgScore(), sigma));
    }

    public void showExamStatus(ExerciseReport report) {
        // With no report or no answers, both status views are hidden and nothing is counted.
        if (report == null || CollectionUtils.isEmpty(report.getAnswers())) {
            examStatusLabelView.setVisibility(View.GONE);
            examStatusDescView.setVisibility(View.GONE);
            return;
        }

        // The list is built anew on each call, as an anonymous ArrayList subclass filled in its
        // initializer.
        final List<Integer> nonTouchedStatusList = new ArrayList<Integer>() {{
            add(5);
            add(6);
            add(7);
            add(8);
            add(9);
        }};

        // 整卷“未操作”
        boolean wholeNonTouchedGroup = true;
        AnswerReport[] answerReportList = report.getAnswers();
        // The flag stays true only when every answer's status is one of the listed values; the
        // first other status ends the scan.
        for (AnswerReport answerItem : answerReportList) {
            if (!nonTouchedStatusList.contains(answerItem.getStatus())) {
                wholeNonTouchedGroup = false;
                break;
            }
        }

        // 写文案用
        int questionCount = report.getAnswers().length;
        int correctCount = 0;
        int skipCount = 0;
        int wrongCount = 0;
        int titleMarkCount = 0;

        if (report.getAnswers() != null) {
            // Each answer lands in at most one count, checked in this order; a status that matches
            // none of the checks is not counted.
            for (AnswerReport answer : report.getAnswers()) {
                if (AnswerFormatter.isCorrect(answer.getStatus())) {
                    correctCount++;
                }
                else if (AnswerFormatter.isUnanswered(answer.getStatus())) {
                    skipCount++;
                }
                else if (AnswerFormatter.isIncorrect(answer.getStatus()) || AnswerFormatter.isPartlyCorrect(answer.getStatus())) {
                    wrongCount++;
                }
                else if (AnswerFormatter.isMarked(answer.getStatus())) {
                    titleMarkCount++;
                }
            }
        }

        // 写文案
        if (wholeNonTouchedGroup) {
            // The answered count is the total minus the unanswered count: 20 questions with 3
            // unanswered give "共20道，做答17道，总用时…".
            String statusDesc = String.format("共%d道，做答%d道，总用时%s", questionCount, questionCount - skipCount,
                    TimeFormatter.formatDuration(report.getElapsedTime()));
            examStatusDescView.setText(statusDesc);

        }
        else {
            // The mini mock exam's texts: total, right and unanswered, then the wrong part when non-zero.
            String statusDesc = getContext().getString(2131689824,
                    questionCount, correctCount, skipCount);
            if (wrongCount != 0) {
                statusDesc += getContext().getString(2131689826, wrongCount);
            }

            // 高亮文案中的第二个数字
            int startIndex1 = 5 + String.valueOf(questionCount).length();
            int endIndex1 = startIndex1 + String.valueOf(correctCount).length();

            // This is appended after the range is computed; text is only added at the end, so the
            // range still covers the same characters.
            statusDesc += getContext().getString(2131689827, TimeFormatter.formatDuration(report.getElapsedTime()));
            examStatusDescView.setText(SpanHelper.highlight(getContext(), statusDesc, 2131755440, startIndex1, endIndex1));
        }
    }

    public void showAdvert(boolean show, String imagePath, View.OnClickListener listener) {
        // The image is loaded and the listener is set even when the panel is hidden.
        advertPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        ImageLoader.with(this).load(imagePath).into(advertView);
        advertView.setOnClickListener(listener);
    }
}
