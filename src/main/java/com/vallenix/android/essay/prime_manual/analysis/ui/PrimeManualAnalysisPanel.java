/*
 * Fills an analysis screen for a manually graded essay question: the layout's cards are bound
 * once, then each show method builds a content view and places it in one card. Every show method
 * returns early on null or empty input without touching its card, so that card keeps the
 * visibility the layout gave it; only showQuestionType hides its view. The show methods rely on
 * init having inflated and bound the views. showSolution uses the delegate and scroll container
 * stored by setUbbHandler, so that call should come first.
 */
package com.vallenix.android.essay.prime_manual.analysis.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.question.data.accessory.LabelContentAccessory;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.prime_manual.report.PrimeManualUserAnswer;
import com.vallenix.android.module.vip.ui.VipVideoView;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;
import com.vallenix.android.question.common.view.VideoScoreBarView;
import com.vallenix.android.ubb.UbbView;
import com.vallenix.android.ui.ExpandableCardView;

import unnamed.EventLogger;
import unnamed.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.StringUtils;
import unnamed.UbbDelegate;
import unnamed.UbbImageProcessor;
import unnamed.LayoutUtils;
import unnamed.VipManager;

public class PrimeManualAnalysisPanel extends FbLinearLayout {

    @BindView(R.id.question_type_view)
    TextView questionTypeView;
    @BindView(R.id.video_analysis_view)
    ExpandableCardView videoAnalysisView;
    @BindView(R.id.my_manual_text_answer_view)
    ExpandableCardView myManualTextAnswerView;
    @BindView(R.id.my_manual_advantage_view)
    ExpandableCardView myManualAdvantageView; // 老师点评
    @BindView(R.id.my_manual_disadvantage_view)
    ExpandableCardView myManualDisadvantageView; // 问题详解
    @BindView(R.id.solution_view)
    ExpandableCardView solutionView;  // 参考答案
    @BindView(R.id.demonstrate_view)
    ExpandableCardView demonstrateView;  // 答题演示
    @BindView(R.id.source_view)
    ExpandableCardView sourceView;  // 来源

    /**
     * Link and image handler given to the reference-answer UbbView; it stays null until
     * setUbbHandler runs, and null is then passed on as is.
     */
    private UbbDelegate ubbHandler;
    /**
     * Outer scrolling parent handed to the reference-answer UbbView, set together with ubbHandler.
     */
    private ViewGroup scrollContainer;

    public PrimeManualAnalysisPanel(Context context) {
        super(context);
    }

    public PrimeManualAnalysisPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrimeManualAnalysisPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores the two values; cards built before this call are not updated, so call it before
     * showSolution.
     */
    public void setUbbHandler(UbbDelegate ubbHandler, ViewGroup scrollContainer) {
        this.ubbHandler = ubbHandler;
        this.scrollContainer = scrollContainer;
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Attaches the layout directly to this panel; binding must follow so the annotated fields
        // are non-null before any show call.
        inflater.inflate(R.layout.essay_prime_manual_analysis_panel, this, true);
        ButterKnife.bind(this);
    }

    public void showQuestionType(QuestionAnalysis questionAnalysis) {
        if (questionAnalysis == null || StringUtils.isEmpty(questionAnalysis.getType())) {
            questionTypeView.setVisibility(GONE);
        } else {
            questionTypeView.setText(questionAnalysis.getType());
        }
    }

    public void showVideoAnalysis(long videoId, final VipVideoView.VideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        LinearLayout contentView = new LinearLayout(getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        VipVideoView vipVideoView = new VipVideoView(getContext());
        // Both pay and member clicks open the same pay route, with fb_source built from videoId
        // (videoId 123 gives member_video_shenlun_123). Each callback logs its own event id, with
        // a label chosen by whether extraData, cast to int, equals 26.
        vipVideoView.render(videoInfo, "shenlun", new VipVideoView.Listener() {
            @Override
            public void onPayClick() {
                RouteRequest request = new RouteRequest.Builder().path("/member/pay").param("tiCourse", "shenlun")
                        .param("fb_source", String.format("member_video_%s_%s", "shenlun", videoId)).build();
                Router.getInstance().open(PrimeManualAnalysisPanel.this.getContext(), request);
                EventLogger.logEvent(10020704L,
                        new Object[]{"类型", (int) videoInfo.extraData == 26 ? "单题" : "套题"});
            }

            @Override
            public void onMemberClick() {
                RouteRequest request = new RouteRequest.Builder().path("/member/pay").param("tiCourse", "shenlun")
                        .param("fb_source", String.format("member_video_%s_%s", "shenlun", videoId)).build();
                Router.getInstance().open(PrimeManualAnalysisPanel.this.getContext(), request);
                EventLogger.logEvent(10020705L,
                        new Object[]{"类型", (int) videoInfo.extraData == 26 ? "单题" : "套题"});
            }

            @Override
            public void onShow() {
                EventLogger.logEvent(10020703L,
                        new Object[]{"类型", (int) videoInfo.extraData == 26 ? "单题" : "套题"});
            }
        });
        contentView.addView(vipVideoView);
        VideoScoreBarView videoScoreBarView = new VideoScoreBarView(getContext());
        // Membership for the shenlun course is read once here and passed to the score bar along
        // with the episode.
        boolean isMember = VipManager.getInstance().isMember("shenlun");
        videoScoreBarView.render(videoInfo.episode, isMember);
        LayoutUtils.addAll(contentView, videoScoreBarView);
        videoAnalysisView.setTitle("解析视频");
        // The card opens expanded, with the video placed above the score bar.
        videoAnalysisView.expand();
        videoAnalysisView.setContent(contentView);
        videoAnalysisView.setVisibility(VISIBLE);
    }

    public void showMyManualTextAnswer(PrimeManualUserAnswer answer, QuestionAnalysis questionAnalysis) {
        if (answer == null) {
            return;
        }
        myManualTextAnswerView.setTitle("我的作答");
        // An unreviewed answer gets an extra title view from prime_manual_card_view_wait and shows
        // only its raw text; a reviewed answer renders the full review instead.
        if (!answer.isReview()) {
            myManualTextAnswerView.setTitleCustomView(R.layout.prime_manual_card_view_wait);
        }
        myManualTextAnswerView.expand();
        ShenlunMyManualTextAnswerView contentView = new ShenlunMyManualTextAnswerView(getContext());
        if (!answer.isReview()) {
            contentView.renderAnswer(answer.getAnswer());
        } else {
            // With no analysis, both scores fall back to 0 rather than failing on null.
            contentView.renderReview(answer,
                    questionAnalysis == null ? 0 : questionAnalysis.getScore(),
                    questionAnalysis == null ? 0 : questionAnalysis.getDPresetScore());
        }
        myManualTextAnswerView.setContent(contentView);
        myManualTextAnswerView.setVisibility(VISIBLE);
    }

    public void showMyManualAdvantage(PrimeManualUserAnswer answer) {
        // The card is shown only for a reviewed answer with non-empty advantage text; otherwise it
        // is left untouched.
        if (answer == null || !answer.isReview() || StringUtils.isEmpty(answer.getAdvantage())) {
            return;
        }
        myManualAdvantageView.setTitle("老师点评");
        ShenlunMyManualAdvantageView contentView = new ShenlunMyManualAdvantageView(getContext());
        contentView.render(answer.getTeacherId(), answer.getAdvantage());
        myManualAdvantageView.setContent(contentView);
        myManualAdvantageView.setVisibility(VISIBLE);
    }

    public void showMyManualDisadvantage(PrimeManualUserAnswer answer) {
        // Same rule as showMyManualAdvantage, but using the disadvantage text with the same
        // content view class.
        if (answer == null || !answer.isReview() || StringUtils.isEmpty(answer.getDisadvantage())) {
            return;
        }
        myManualDisadvantageView.setTitle("问题详解");
        ShenlunMyManualAdvantageView contentView = new ShenlunMyManualAdvantageView(getContext());
        contentView.render(answer.getTeacherId(), answer.getDisadvantage());
        myManualDisadvantageView.setContent(contentView);
        myManualDisadvantageView.setVisibility(VISIBLE);
    }

    public void showSolution(ShenlunQuestion question) {
        if (question == null) {
            return;
        }
        // A missing accessory and empty content both end the method, so no empty card is shown.
        LabelContentAccessory labelContentAccessory = question.getLabelContentAccessory("reference");
        if (labelContentAccessory == null || StringUtils.isEmpty(labelContentAccessory.getContent())) {
            return;
        }
        UbbView contentView = new UbbView(getContext());
        contentView.setImageProcessor(new UbbImageProcessor("shenlun"));
        // Unlike the demonstration view, this view gets the handler and scroll container from
        // setUbbHandler and allows text selection.
        contentView.setDelegate(ubbHandler);
        contentView.setScrollView(scrollContainer);
        contentView.setSelectable(true);
        contentView.setUbb(labelContentAccessory.getContent());
        solutionView.setTitle("参考答案");
        solutionView.setContent(contentView);
        solutionView.setVisibility(VISIBLE);
    }

    public void showDemonstrate(ShenlunQuestion question) {
        if (question == null) {
            return;
        }
        LabelContentAccessory labelContentAccessory = question.getLabelContentAccessory("demonstrate");
        if (labelContentAccessory == null || StringUtils.isEmpty(labelContentAccessory.getContent())) {
            return;
        }
        UbbView contentView = new UbbView(getContext());
        // Uses an indent of 2 and sets no delegate, scroll container or selection, unlike the
        // reference answer's setup.
        contentView.setIndent(2);
        contentView.setImageProcessor(new UbbImageProcessor("shenlun"));
        contentView.setUbb(labelContentAccessory.getContent());
        demonstrateView.setTitle("答题演示");
        demonstrateView.setContent(contentView);
        demonstrateView.setVisibility(VISIBLE);
    }

    public void showSource(String source) {
        if (StringUtils.isEmpty(source)) {
            return;
        }
        TextView contentView = new TextView(getContext());
        // setTextSize(float) takes scaled pixels, so the size 16 follows the user's font scale.
        contentView.setTextSize(16);
        contentView.setTextColor(getResources().getColor(R.color.text_black_light));
        contentView.setText(source);
        sourceView.setTitle("来源");
        sourceView.setContent(contentView);
        sourceView.setVisibility(VISIBLE);
    }

}
