/*
 * Builds the analysis screen for one essay question from a PrimeManualUserAnswer, a
 * QuestionAnalysis and a ShenlunQuestion. Each show method fills one ExpandableCardView with
 * freshly built content and makes it visible. setUbbHandler supplies a UbbDelegate and a scroll
 * container, which are read only when content views are created, so it has to be called before
 * showMyAnswer, showCommentSolution and showReferenceAnswer. Teacher-written sections appear only
 * for a reviewed answer with non-empty text; otherwise the method returns early and leaves the
 * card as it was. The video card gets its score bar only after a VIP check succeeds.
 */
package com.vallenix.android.essay.prime_manual.analysis.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.ExerciseSmartpenInfo;
import com.vallenix.android.business.question.data.accessory.LabelContentAccessory;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.essay.prime_manual.analysis.PrimeManualAnalysisActivity;
import com.vallenix.android.essay.prime_manual.report.PrimeManualUserAnswer;
import com.vallenix.android.module.vip.ui.VipVideoView;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;
import com.vallenix.android.question.common.view.VideoScoreBarView;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.ubb.UbbView;
import com.vallenix.android.ui.ExpandableCardView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalysisHost;
import unnamed.AnswerImageHelper;
import unnamed.ActivityUtils;
import unnamed.CardHeaderHelper;
import unnamed.CharSequenceUtils;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.StatUtils;
import unnamed.UbbDelegate;
import unnamed.UbbImageProcessor;
import unnamed.VipManager;
import unnamed.ViewHelper;
import unnamed.ViewVisibilityUtils;

public class ShenlunManualAnalysisPanel extends FbLinearLayout {

    @BindView(R.id.question_type_view)
    TextView questionTypeView;

    @BindView(R.id.video_analysis_view)
    ExpandableCardView videoAnalysisView;

    @BindView(R.id.question_analysis_view)
    ExpandableCardView questionAnalysisView;

    @BindView(R.id.global_analysis_view)
    ExpandableCardView globalAnalysisView;

    @BindView(R.id.my_answer_view)
    ExpandableCardView myAnswerView;

    /**
     * Big-image control for the image-based answer. It is hidden at the start of every
     * showMyAnswer and shown again only on the answerType 1 path, where it then follows the answer
     * card's expansion.
     */
    @BindView(R.id.answer_view_big_image)
    View answerViewBigImageView;

    @BindView(R.id.advantage_view)
    ExpandableCardView advantageView;

    @BindView(R.id.disadvantage_view)
    ExpandableCardView disadvantageView;

    @BindView(R.id.comment_solution_view)
    ExpandableCardView commentSolutionView;

    @BindView(R.id.solution_view)
    ExpandableCardView solutionView;

    @BindView(R.id.demonstrate_view)
    ExpandableCardView demonstrateView;

    @BindView(R.id.source_view)
    ExpandableCardView sourceView;

    /**
     * Set through setUbbHandler and handed to content views as they are created; it stays null
     * until that call.
     */
    private UbbDelegate ubbHandler;

    /**
     * Scroll container passed to rich-text content together with ubbHandler.
     */
    private ViewGroup scrollView;

    public ShenlunManualAnalysisPanel(Context context) {
        super(context);
    }

    public ShenlunManualAnalysisPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShenlunManualAnalysisPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUbbHandler(UbbDelegate ubbHandler, ViewGroup scrollView) {
        this.ubbHandler = ubbHandler;
        this.scrollView = scrollView;
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // attachToRoot true adds the layout's children directly under this panel before
        // ButterKnife.bind looks them up.
        inflater.inflate(R.layout.essay_manual_analysis_panel, this, true);
        ButterKnife.bind(this);
    }

    public void showQuestionType(QuestionAnalysis questionAnalysis) {
        // A missing analysis or an empty type hides the label; a non-empty type only sets the text
        // and leaves visibility as it was.
        if (questionAnalysis == null || CharSequenceUtils.isEmpty(questionAnalysis.getType())) {
            questionTypeView.setVisibility(View.GONE);
        } else {
            questionTypeView.setText(questionAnalysis.getType());
        }
    }

    /**
     * Stacks a VipVideoView in a vertical container, appends a VideoScoreBarView once the VIP
     * check succeeds, and shows the card titled 解析视频. A null videoInfo leaves the card untouched.
     * exerciseId is used only in the fb_source parameter of the pay route.
     */
    public void showVideoAnalysis(final long exerciseId, final VipVideoView.VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        LinearLayout contentView = new LinearLayout(getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);

        // The same course key is used to bind the video, in the pay route parameters and in the
        // VIP permission check, so all three refer to one course.
        final String tiCourse = "shenlun";
        VipVideoView videoView = new VipVideoView(getContext());
        videoView.bindVideo(videoInfo, tiCourse, new VipVideoView.Callback() {
            @Override
            public void onPayClick() {
                // fb_source is formatted from the course and exerciseId; for example, exercise 123
                // gives member_video_shenlun_123.
                RouteRequest request = new RouteRequest.Builder().path("/member/pay")
                        .addParam("tiCourse", tiCourse)
                        .addParam("fb_source", String.format("member_video_%s_%s", tiCourse, exerciseId))
                        .build();
                RouteNavigator.getInstance().navigate(ShenlunManualAnalysisPanel.this.getContext(), request);
                // The cast expects extraData to hold an Integer; a value of 26 logs the 单题 label
                // and any other value logs 套题.
                StatUtils.logEvent(10020704L, "类型", (Integer) videoInfo.extraData == 26 ? "单题" : "套题");
            }

            // Opens the same pay route as onPayClick; only the logged event id differs.
            @Override
            public void onSourcePayClick() {
                RouteRequest request = new RouteRequest.Builder().path("/member/pay")
                        .addParam("tiCourse", tiCourse)
                        .addParam("fb_source", String.format("member_video_%s_%s", tiCourse, exerciseId))
                        .build();
                RouteNavigator.getInstance().navigate(ShenlunManualAnalysisPanel.this.getContext(), request);
                StatUtils.logEvent(10020705L, "类型", (Integer) videoInfo.extraData == 26 ? "单题" : "套题");
            }

            @Override
            public void onTrackEvent() {
                StatUtils.logEvent(10020703L, "类型", (Integer) videoInfo.extraData == 26 ? "单题" : "套题");
            }
        });
        contentView.addView(videoView);

        // The observer takes an FbActivity, so a host activity of any other type passes null.
        Activity activity = ActivityUtils.getViewActivity(this);
        FbActivity fbActivity = null;
        if (activity instanceof FbActivity) {
            fbActivity = (FbActivity) activity;
        }
        VipManager.getInstance().checkVideoPermission(tiCourse)
                .subscribe(new ApiObserverNew<Boolean>(fbActivity) {
                    // The score bar is added only here, so if the check does not succeed, the card
                    // holds the video alone; vip tells render whether the user has access.
                    @Override
                    public void onSuccess(Boolean vip) {
                        VideoScoreBarView videoScoreBarView = new VideoScoreBarView(ShenlunManualAnalysisPanel.this.getContext());
                        videoScoreBarView.render(videoInfo.episode, vip);
                        ViewHelper.addView(contentView, videoScoreBarView);
                    }
                });

        videoAnalysisView.setTitle("解析视频");
        videoAnalysisView.refreshTitle();
        videoAnalysisView.setContent(contentView);
        videoAnalysisView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the teacher's question analysis in a ShenlunManualContentView keyed by teacher id.
     * showGlobalAnalysis, showAdvantage and showDisadvantage follow the same guard and build with
     * other text and titles.
     */
    public void showQuestionAnalysis(PrimeManualUserAnswer answer) {
        if (answer == null || !answer.isReview() || CharSequenceUtils.isEmpty(answer.getQuestionAnalysis())) {
            return;
        }

        questionAnalysisView.setTitle("题目分析");
        ShenlunManualContentView contentView = new ShenlunManualContentView(getContext());
        contentView.showContent(answer.getTeacherId(), answer.getQuestionAnalysis());
        questionAnalysisView.setContent(contentView);
        questionAnalysisView.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same guard as showQuestionAnalysis, applied to the global analysis text, under the
     * title 整体分析.
     */
    public void showGlobalAnalysis(PrimeManualUserAnswer answer) {
        if (answer == null || !answer.isReview() || CharSequenceUtils.isEmpty(answer.getGlobalAnalysis())) {
            return;
        }

        globalAnalysisView.setTitle("整体分析");
        ShenlunManualContentView contentView = new ShenlunManualContentView(getContext());
        contentView.showContent(answer.getTeacherId(), answer.getGlobalAnalysis());
        globalAnalysisView.setContent(contentView);
        globalAnalysisView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the 我的作答 card in one of two ways. An answerType of 1 uses the smartpen header layout
     * and renders the answer through AnswerImageHelper; any other value renders it in
     * ShenlunManualMyAnswerView, with a waiting header while the answer is unreviewed. A null
     * answer leaves the card untouched.
     */
    public void showMyAnswer(PrimeManualUserAnswer answer, QuestionAnalysis questionAnalysis) {
        if (answer == null) {
            return;
        }
        // Reset first so the big-image control never lingers from an earlier call that now takes
        // the text path.
        answerViewBigImageView.setVisibility(GONE);
        if (1 == answer.answerType) {
            myAnswerView.setTitleCustomView(R.layout.essay_solution_answer_header_smartpen);
            CardHeaderHelper headerView = new CardHeaderHelper(myAnswerView);
            // answer_header_wait_marking is hidden for reviewed answers and shown otherwise;
            // answer_header_smartpen is shown in both cases.
            if (answer.isReview()) {
                headerView.setChildVisible(R.id.answer_header_wait_marking, false)
                        .setChildVisible(R.id.answer_header_smartpen, true);
            } else {
                headerView.setChildVisible(R.id.answer_header_wait_marking, true)
                        .setChildVisible(R.id.answer_header_smartpen, true);
            }
            Activity activity = ActivityUtils.getActivity(getContext());
            // The cast is unchecked, so the hosting activity must implement AnalysisHost or a
            // ClassCastException is thrown.
            AnalysisHost analysisHost = (AnalysisHost) activity;
            // The empty page list and null course are kept unless the host is a
            // PrimeManualAnalysisActivity, whose pages and course are then passed to the helper.
            List<ExerciseSmartpenInfo.SmartpenPage> smartpenImageList = new ArrayList<>();
            String tiCourse = null;
            if (activity instanceof PrimeManualAnalysisActivity) {
                PrimeManualAnalysisActivity analysisActivity = (PrimeManualAnalysisActivity) activity;
                smartpenImageList = analysisActivity.smartpenPages;
                tiCourse = analysisActivity.tiCourse;
            }
            AnswerImageHelper helper = new AnswerImageHelper(getContext(), analysisHost, tiCourse, answer, questionAnalysis, smartpenImageList);
            View realView = helper.createView();
            myAnswerView.setContent(realView);

            // 展开大图
            answerViewBigImageView.setVisibility(VISIBLE);
            // A tap opens the big image and reports the click to the Sensors analytics SDK.
            answerViewBigImageView.setOnClickListener(v -> onBigImageClick(helper, v));
            // Expanding or collapsing the card shows or hides the big-image control to match.
            myAnswerView.setExpandListener(this::setExpanded);
        } else {
            if (!answer.isReview()) {
                myAnswerView.setTitleCustomView(R.layout.prime_manual_card_view_wait);
            }
            // Clears any listener left by an earlier image-based render, so expansion no longer
            // toggles the control.
            myAnswerView.setExpandListener(null);
            ShenlunManualMyAnswerView view = new ShenlunManualMyAnswerView(getContext());
            if (!answer.isReview()) {
                view.showAnswer(answer.getAnswer());
            } else {
                // Without a QuestionAnalysis, both the score and the preset score fall back to
                // 0.0.
                view.showReviewedAnswer(answer, questionAnalysis != null ? questionAnalysis.getScore() : 0.0,
                        questionAnalysis != null ? questionAnalysis.getDPresetScore() : 0.0);
            }
            view.setUbbHandler(ubbHandler, scrollView);
            myAnswerView.setContent(view);
        }
        // Set after either branch so both answer types share the same heading.
        myAnswerView.setTitle("我的作答");
        myAnswerView.refreshTitle();
        myAnswerView.setVisibility(View.VISIBLE);
    }

    private static void onBigImageClick(AnswerImageHelper helper, View v) {
        helper.showBigImage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Registered as the card's expand listener only on the answerType 1 path.
     */
    private void setExpanded(boolean expanded) {
        ViewVisibilityUtils.setViewVisible(answerViewBigImageView, expanded);
    }

    public void showAdvantage(PrimeManualUserAnswer answer) {
        if (answer == null || !answer.isReview() || CharSequenceUtils.isEmpty(answer.getAdvantage())) {
            return;
        }

        advantageView.setTitle("老师点评");
        ShenlunManualContentView contentView = new ShenlunManualContentView(getContext());
        contentView.showContent(answer.getTeacherId(), answer.getAdvantage());
        advantageView.setContent(contentView);
        advantageView.setVisibility(View.VISIBLE);
    }

    public void showDisadvantage(PrimeManualUserAnswer answer) {
        if (answer == null || !answer.isReview() || CharSequenceUtils.isEmpty(answer.getDisadvantage())) {
            return;
        }

        disadvantageView.setTitle("问题详解");
        ShenlunManualContentView contentView = new ShenlunManualContentView(getContext());
        contentView.showContent(answer.getTeacherId(), answer.getDisadvantage());
        disadvantageView.setContent(contentView);
        disadvantageView.setVisibility(View.VISIBLE);
    }

    /**
     * Needs a reviewed answer whose answer comments are not empty; the scores are passed the same
     * way as in showMyAnswer, with 0.0 defaults.
     */
    public void showCommentSolution(PrimeManualUserAnswer answer, QuestionAnalysis questionAnalysis) {
        if (answer == null || !answer.isReview() ||
                CharSequenceUtils.isEmpty(answer.getAnswerComments())) {
            return;
        }

        commentSolutionView.setTitle("参考答案批注");
        ShenlunManualCommentSolutionView commentView = new ShenlunManualCommentSolutionView(getContext());
        commentView.showCommentedAnswer(answer, questionAnalysis != null ? questionAnalysis.getScore() : 0.0,
                questionAnalysis != null ? questionAnalysis.getDPresetScore() : 0.0);
        commentView.setUbbHandler(ubbHandler, scrollView);
        commentSolutionView.setContent(commentView);
        commentSolutionView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the "reference" label accessory; a null question, a missing accessory or empty content
     * leaves the card untouched. The UbbView is selectable and is given ubbHandler and scrollView
     * as they stand at this call.
     */
    public void showReferenceAnswer(ShenlunQuestion question) {
        if (question == null) {
            return;
        }
        LabelContentAccessory accessory = question.getLabelContentAccessory("reference");
        if (accessory == null || CharSequenceUtils.isEmpty(accessory.getContent())) {
            return;
        }
        UbbView contentView = new UbbView(getContext());
        contentView.setImageProcessor(new UbbImageProcessor("shenlun"));
        contentView.setDelegate(ubbHandler);
        contentView.setScrollView(scrollView);
        contentView.setSelectable(true);
        contentView.setUbb(accessory.getContent());

        solutionView.setTitle("参考答案");
        solutionView.setContent(contentView);
        solutionView.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the same lookup with the "demonstrate" label; this UbbView gets an indent of 2 and is
     * given neither ubbHandler nor scrollView.
     */
    public void showDemonstrate(ShenlunQuestion question) {
        if (question == null) {
            return;
        }
        LabelContentAccessory accessory = question.getLabelContentAccessory("demonstrate");
        if (accessory == null || CharSequenceUtils.isEmpty(accessory.getContent())) {
            return;
        }
        UbbView contentView = new UbbView(getContext());
        contentView.setIndent(2);
        contentView.setImageProcessor(new UbbImageProcessor("shenlun"));
        contentView.setUbb(accessory.getContent());

        demonstrateView.setTitle("答题演示");
        demonstrateView.setContent(contentView);
        demonstrateView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the source as a plain TextView at 16sp in text_black_light. When
     * CharSequenceUtils.isEmpty reports the source as empty, the card is left untouched.
     */
    public void showSource(String source) {
        if (CharSequenceUtils.isEmpty(source)) {
            return;
        }

        TextView contentView = new TextView(getContext());
        contentView.setTextSize(16);
        contentView.setTextColor(getResources().getColor(R.color.text_black_light));
        contentView.setText(source);

        sourceView.setTitle("来源");
        sourceView.setContent(contentView);
        sourceView.setVisibility(View.VISIBLE);
    }
}
