/*
 * Fills the top section of a paper exercise report. bind stores the report and then fills, in
 * order, the score panel, a detail panel of paper statistics, an optional video card, a
 * score-distribution trend and a status sentence, and each part hides itself when the report lacks
 * what it needs. The stored report and video view are shared with the attach hook, which rebuilds
 * the video when the header is attached again after a detach. bindExamStatus is static and works
 * on any TextView and report. It writes a plain summary when every answer's status lies between 5
 * and 9, and otherwise a resource-based result with one range highlighted.
 */
package com.vallenix.android.uni.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.report.AnswerReport;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.business.question.view.report.ReportDetailPanel;
import com.vallenix.android.business.question.view.report.ReportDistView;
import com.vallenix.android.servant.ui.report.ReportImageAxis;
import com.vallenix.android.business.question.view.report.ReportScorePanel;
import com.vallenix.android.module.vip.ui.VipVideoView;
import com.vallenix.android.ui.ExpandableCardView;
import com.vallenix.android.uni.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.ApiHost;
import unnamed.CourseManager;
import unnamed.AnswerFormatter;
import unnamed.EventLogger;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.SpanHelper;
import unnamed.TimeFormatter;

public class ExercisePaperReportHeader extends ReportHeader {

    @BindView
    ReportScorePanel reportScorePanel;
    @BindView
    ReportDetailPanel reportDetailPanel;
    @BindView
    ExpandableCardView reportVideoContainer;
    @BindView
    ViewGroup reportTrendContainer;
    @BindView
    TextView reportTrendTitleView;
    @BindView
    ReportImageAxis reportTrendAxisView;
    @BindView
    ReportDistView reportTrendDistView;
    @BindView
    TextView reportExamStatusDescView;

    /**
     * Created lazily by bindVideo and reused across binds; it is set to null only when a re-attach
     * forces a rebuild.
     */
    private VipVideoView videoView;
    /**
     * Set by bind and read by every private bind step and by the video callbacks, so bind has to
     * run before any of them.
     */
    private ExerciseReport report;
    /**
     * True between a detach and the next attach.
     */
    private boolean wasDetached;

    {
        wasDetached = false;
    }

    public ExercisePaperReportHeader(Context context) {
        super(context);
    }

    public ExercisePaperReportHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExercisePaperReportHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_exercise_paper_report_header, this);
        ButterKnife.bind(this);
    }

    @Override
    protected  void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A rebuild happens only when the header was detached since the last attach and a video
        // view already exists. Nulling videoView first makes bindVideo construct a fresh
        // VipVideoView instead of rebinding the old one.
        if (wasDetached && report != null && videoView != null) {
            videoView = null;
            bindVideo();
        }
        // Cleared on every attach, including the first, so a later attach rebuilds only after
        // another detach.
        wasDetached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        wasDetached = true;
    }

    @Override
    public void bind(ExerciseReport report) {
        this.report = report;

        bindScore();
        bindDetail();
        bindVideo();
        bindTrend();
        // bindExamStatus is static, so it takes the report as an argument rather than reading the
        // field.
        bindExamStatus(reportExamStatusDescView, report);
    }

    private void bindScore() {
        reportScorePanel.setScore("得分", report.getScore(), report.getFullMark());
        // The difficulty is narrowed to float for the panel, while the score and full mark pass
        // through unchanged.
        reportScorePanel.setDifficulty((float) report.getDifficulty());
    }

    private void bindDetail() {
        // A zero or negative question count hides the detail panel and skips all three statistics
        // rows.
        if (report.getQuestionCount() <= 0) {
            reportDetailPanel.setVisibility(GONE);
            return;
        } else {
            reportDetailPanel.setVisibility(VISIBLE);
        }

        // Allows at most one decimal digit: 90.0 becomes "90" and 87.46 becomes "87.5".
        DecimalFormat df = new DecimalFormat("#.#");
        // LinkedHashMap keeps insertion order, so the panel lists the rows in the order they are
        // put here.
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        // The label of the highest-score row depends on whether the report type equals 1, and each
        // value gets a unit string appended.
        map.put((report.getType() == 1 ? getContext().getString(R.string.highest_score_of_paper_material) :
                getContext().getString(R.string.highest_score_of_paper))
                , df.format(report.getPaperHighestScore()) + getContext().getString(R.string.score_unit));
        map.put("全站平均得分", df.format(report.getPaperAverageScore()) + getContext().getString(R.string.score_unit));
        map.put("已击败考生", df.format(report.getPaperScoreRank()) + getContext().getString(R.string.score_rank_unit));

        reportDetailPanel.setDetails(map);
    }

    private void bindVideo() {
        // A report without a video hides the card. Otherwise an event is logged and the card is
        // filled with this report's video.
        if (report.getVideo() != null) {
            EventLogger.getInstance();
            EventLogger.logEvent(10012904L, new Object[0]);

            // An existing player is reused, so binding a new report into the same header rebinds
            // that player.
            if (videoView == null) {
                videoView = new VipVideoView(getContext());
            }

            // The video info combines the API host's prefix with the report's video, and the
            // course prefix is used for the purchase routes.
            String ke = ApiHost.getKePrefix();
            String prefix = CourseManager.getInstance().getCoursePrefix();

            VipVideoView.VideoInfo videoInfo = new VipVideoView.VideoInfo(
                    ke, report.getVideo());
            // The callback captures prefix but reads the report through the outer field at click
            // time, so a later bind changes the paper id used in the route.
            videoView.bind(videoInfo, prefix, new VipVideoView.Callback() {
                @Override
                public void onVipClick() {
                    // Both purchase callbacks build the same route. Prefix "abc" and paper id 42
                    // give the path "/abc/member" and the fb_source value "member_paper_abc_42".
                    RouteRequest request =
                            new RouteRequest.Builder()
                                    .path(String.format("/%s/member", prefix))
                                    .param("fb_source", String.format("member_paper_%s_%s", prefix,
                                            ExercisePaperReportHeader.this.report.getPaperId()))
                                    .build();

                    Router.getInstance().route(ExercisePaperReportHeader.this.getContext(), request);
                    EventLogger.logEvent(10012906L, new Object[0]);
                }

                @Override
                public void onBuyClick() {
                    // Routes to the same member page and logs the same event as onVipClick.
                    RouteRequest request =
                            new RouteRequest.Builder()
                                    .path(String.format("/%s/member", prefix))
                                    .param("fb_source", String.format("member_paper_%s_%s", prefix,
                                            ExercisePaperReportHeader.this.report.getPaperId()))
                                    .build();
                    Router.getInstance().route(ExercisePaperReportHeader.this.getContext(), request);
                    EventLogger.logEvent(10012906L, new Object[0]);
                }

                @Override
                public void onPlayClick() {
                    EventLogger.logEvent(10012905L, new Object[0]);
                }
            });

            // The card is expanded and then locked against toggling, so the video stays shown.
            reportVideoContainer.setTitle("试卷分析");
            reportVideoContainer.expand();
            reportVideoContainer.setExpandable(false);
            reportVideoContainer.setContent(videoView);
            reportVideoContainer.setVisibility(VISIBLE);
        } else {
            reportVideoContainer.setVisibility(GONE);
        }
    }

    private void bindTrend() {
        double sigma = report.getPaperScoreSigma();
        // A sigma below 5 hides the trend: 4.9 hides it and 5.0 shows it.
        if (sigma < 5) {
            reportTrendContainer.setVisibility(GONE);
            return;
        } else {
            reportTrendContainer.setVisibility(VISIBLE);
        }

        reportTrendTitleView.setText(report.getTrendLabel());

        // The axis receives the full mark truncated to int, so 99.5 renders as 99.
        reportTrendAxisView.render((int) report.getFullMark());
        // The distribution receives the full mark, the user's score, the paper average and sigma.
        reportTrendDistView.setData(new ReportDistView.Data(report.getFullMark(), report.getScore(),
                        report.getPaperAverageScore(), sigma));
    }

    public static void bindExamStatus(TextView textView, final ExerciseReport report) {
        // These are the status codes treated as success; the anonymous ArrayList subclass adds
        // them when it is constructed.
        final List<Integer> successStatusList = new ArrayList<Integer>() {
            {
                add(5);
                add(6);
                add(7);
                add(8);
                add(9);
            }
        };

        // Starts as true, so a report with null or no answers takes the plain-summary branch with
        // every count at zero.
        boolean isComputerExerciseSuccess = true;
        if (report.getAnswers() != null) {
            for (AnswerReport answerReport : report.getAnswers()) {
                // The first answer whose status lies outside 5 to 9 ends the scan and selects the
                // resource-based branch.
                if (!successStatusList.contains(answerReport.getStatus())) {
                    isComputerExerciseSuccess = false;
                    break;
                }
            }
        }

        int correctCount = 0, incorrectCount = 0, blankCount = 0;
        if (report.getAnswers() != null) {
            for (AnswerReport answerReport : report.getAnswers()) {
                // The checks run in order: unanswered, then incorrect, then correct or partly
                // correct. An answer that matches none adds to none of the three counts but still
                // counts toward totalCount.
                if (AnswerFormatter.isUnanswered(answerReport.getStatus())) {
                    blankCount++;
                } else if (AnswerFormatter.isIncorrect(answerReport.getStatus())) {
                    incorrectCount++;
                } else if (AnswerFormatter.isCorrect(answerReport.getStatus()) ||
                        AnswerFormatter.isPartlyCorrect(answerReport.getStatus())) {
                    correctCount++;
                }
            }
        }

        int totalCount = 0;
        if (report.getAnswers() != null) {
            totalCount = report.getAnswers().length;
        }

        if (isComputerExerciseSuccess) {
            String computerExerciseCompleteStatus = String.format(
                    "共%d道，做答%d道，总用时%s",
                    totalCount,
                    totalCount - incorrectCount,
                    TimeFormatter.formatDuration(report.getElapsedTime()));

            textView.setText(computerExerciseCompleteStatus);
        } else {
            Context context = textView.getContext();
            // The base result takes the total, the report's own correct count and the locally
            // counted correct-or-partly-correct answers. The wrong and blank parts are appended
            // only when their counts are not zero.
            String desc = context.getString(R.string.paper_report_result, totalCount,
                    report.getCorrectCount(), correctCount);
            if (incorrectCount != 0) {
                desc += context.getString(R.string.paper_report_result_wrong_count, incorrectCount);
            }
            if (blankCount != 0) {
                desc += context.getString(R.string.paper_report_result_blank_count, blankCount);
            }

            // Highlight range covers the correct-count number in the result text.
            int index = String.valueOf(totalCount).length() + 5 +
                    String.valueOf(report.getCorrectCount()).length();

            // Worked example: totalCount 20 and a report correct count of 15 give index 2 + 5 + 2
            // = 9, so the range passed is 7 to 9. The range depends only on these digit counts,
            // not on the appended wrong, blank or time parts.
            textView.setText(SpanHelper.highlight(
                    context,
                    desc + context.getString(R.string.paper_report_result_time, TimeFormatter.formatDuration(report.getElapsedTime())),
                    R.style.ReportHighlightText,
                    index - String.valueOf(report.getCorrectCount()).length(),
                    index));
        }
    }

}
