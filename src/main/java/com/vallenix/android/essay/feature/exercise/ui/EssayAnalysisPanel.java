/*
 * Builds the answer-analysis screen for an essay question from a fixed set of expandable cards
 * inflated from one layout, and each card stays empty until a matching show or load method fills
 * it. Callers let init inflate and bind the cards, may pass a UBB delegate and scroll container
 * through setUbbHandler, and then call the show methods they have data for. Each of those methods
 * returns early on missing or empty input and leaves its card untouched. Some cards fill later:
 * the video score bar waits on a VIP check, the explained video on an episode media request, and
 * the one-to-one card on an activity-scoped view model.
 */
package com.vallenix.android.essay.feature.exercise.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.ke.Api;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.business.ke.data.MediaMeta;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.accessory.LabelContentAccessory;
import com.vallenix.android.business.question.data.answer.WritingAnswer;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.feature.manual.data.ManualUserAnswer;
import com.vallenix.android.essay.feature.manual.ui.EssayMyImageAnswerView;
import com.vallenix.android.essay.feature.manual.ui.EssayMyImageReviewView;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.module.vip.ui.VipVideoView;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;
import com.vallenix.android.question.common.data.shenlun.report.QuestionDiagnose;
import com.vallenix.android.question.common.extra_service.QuestionCard;
import com.vallenix.android.question.common.render.MemberVideoRender;
import com.vallenix.android.question.common.ui.shenlun.my_answer.ShenlunMyAnswerView;
import com.vallenix.android.question.common.view.VideoScoreBarView;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.ubb.UbbView;
import com.vallenix.android.ui.ExpandableCardView;
import com.vallenix.android.ui.PopupMenu;
import com.vallenix.android.videoplayer.FbVideoPlayerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.RetrofitFactory;
import unnamed.MediaMetaUtils;
import unnamed.MemberManager;
import unnamed.EventLogger;
import unnamed.QuestionCardViewModel;
import unnamed.VideoLauncher;
import unnamed.UbbImageProcessor;
import unnamed.ViewHelper;
import unnamed.UbbDelegate;
import unnamed.RouteRequest;
import unnamed.RouteNavigator;
import unnamed.ActivityUtils;
import com.vallenix.android.videoplayer.FbVideoPlayerView.VideoListener;
import unnamed.CollectionUtils;
import unnamed.StringUtils;
import androidx.lifecycle.ViewModelProviders;
import unnamed.DisplayUtils;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 答题解析面板
 *
 */
public class EssayAnalysisPanel extends FbLinearLayout {

    /**
     * The card fields carry no ids here; EssayAnalysisPanel_ViewBinding looks each one up by id
     * when init calls ButterKnife.bind, so all of them are null until then.
     */
    @BindView
    TextView questionTypeView;
    @BindView
    ExpandableCardView videoAnalysisView;
    @BindView
    ExpandableCardView txyVideoView;
    @BindView
    ExpandableCardView myAnswerView;
    @BindView
    ExpandableCardView scoreAnalysisView;

    @BindView
    ExpandableCardView myManualImageAnswerView;
    @BindView
    ExpandableCardView myManualImageReviewView;

    @BindView
    ExpandableCardView solutionView;
    @BindView
    ExpandableCardView demonstrateView;
    @BindView
    ExpandableCardView diagnoseView;
    @BindView
    ExpandableCardView one2oneView;
    @BindView
    ExpandableCardView thoughtView;
    @BindView
    ExpandableCardView processView;
    @BindView
    ExpandableCardView zstzView;
    @BindView
    ExpandableCardView sourceView;

    /**
     * Both fields stay null until setUbbHandler runs; showSolution and the analysis view in
     * showMyAnswer read them when they build their views, so setUbbHandler must come first to take
     * effect.
     */
    private UbbDelegate ubbDelegate;
    private ViewGroup scrollView;

    public EssayAnalysisPanel(Context context) {
        super(context);
    }

    public EssayAnalysisPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EssayAnalysisPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUbbHandler(UbbDelegate ubbDelegate, ViewGroup scrollView) {
        this.ubbDelegate = ubbDelegate;
        this.scrollView = scrollView;
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Inflates the card layout into this panel; the bind call must follow, because its lookups
        // search the tree that was just attached.
        inflater.inflate(R.layout.essay_analysis_panel, this, true);
        ButterKnife.bind(this);
    }

    public void showQuestionType(QuestionAnalysis analysis) {
        // A missing analysis or empty type hides the label; otherwise only the text is set, and
        // visibility stays as the layout left it.
        if (analysis == null || StringUtils.isEmpty((CharSequence) analysis.getType())) {
            questionTypeView.setVisibility(GONE);
        } else {
            questionTypeView.setText(analysis.getType());
        }
    }

    /**
     * 解析视频
     */
    public void showVideoAnalysis(final long questionId, final VipVideoView.VideoInfo info) {
        // Without video info the card is left untouched.
        if (info == null) {
            return;
        }

        // The vertical container puts the video on top; the score bar is appended below it later,
        // once the VIP check answers.
        final LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        final VipVideoView videoView = new VipVideoView(getContext());

        videoView.bindVideo(info, "shenlun", new VipVideoView.Callback() {
            @Override
            public void onPayClick() {
                // The pay route carries a source tag built from the course and the question id, so
                // question 123 gives member_video_shenlun_123.
                RouteRequest request = new RouteRequest.Builder()
                        .path("/member/pay")
                        .param("tiCourse", "shenlun")
                        .param("fb_source",
                                String.format("member_video_%s_%s", "shenlun", questionId))
                        .build();
                RouteNavigator.getInstance().navigate(getContext(), request);

                // The event records 单题 when extraData equals 26 and 套题 otherwise; all three
                // callbacks use this same rule.
                EventLogger.track(10020704L, new Object[]{
                        "类型", (int) info.extraData == 26 ? "单题" : "套题"});

                // After the pay route starts, the video page is opened as well, but only when the
                // context is a FragmentActivity.
                jumpToVideoPage(getContext(), questionId, false);
            }

            @Override
            public void onPayTipClick() {
                RouteRequest request = new RouteRequest.Builder()
                        .path("/member/pay")
                        .param("tiCourse", "shenlun")
                        .param("fb_source",
                                String.format("member_video_%s_%s", "shenlun", questionId))
                        .build();
                RouteNavigator.getInstance().navigate(getContext(), request);

                EventLogger.track(10020705L, new Object[]{
                        "类型", (int) info.extraData == 26 ? "单题" : "套题"});

                jumpToVideoPage(getContext(), questionId, false);
            }

            @Override
            public void onPlayClick() {
                EventLogger.track(10020703L, new Object[]{
                        "类型", (int) info.extraData == 26 ? "单题" : "套题"});

                jumpToVideoPage(getContext(), questionId, true);
            }
        });
        container.addView(videoView);
        // The observer gets the host FbActivity, or null when the panel sits in another kind of
        // activity.
        Activity activity = ActivityUtils.getActivity(this);
        final FbActivity fbActivity = activity instanceof FbActivity
                ? (FbActivity) activity : null;
        MemberManager.getInstance().isVip("shenlun")
                .subscribe(new ApiObserverNew<Boolean>(fbActivity) {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // The bar is built with the VIP answer, so it appears only after the check
                        // succeeds; if onSuccess never runs, the container keeps just the video.
                        VideoScoreBarView scoreBarView = new VideoScoreBarView(EssayAnalysisPanel.this.getContext());
                        scoreBarView.bindEpisode(info.episode, aBoolean);
                        ViewHelper.addView(container, scoreBarView);
                    }
                });
        // The card is titled, expanded and shown at once, before the score bar arrives.
        videoAnalysisView.setTitle("解析视频");
        videoAnalysisView.expand();
        videoAnalysisView.setContent(container);
        videoAnalysisView.setVisibility(VISIBLE);
    }

    /**
     * Does nothing unless the context is a FragmentActivity; the launcher always receives the
     * fixed flags true and false.
     */
    private static void jumpToVideoPage(Context context, long questionId, boolean fromPurchase) {
        if (context instanceof FragmentActivity) {
            VideoLauncher.launch((FragmentActivity) context,
                    questionId,
                    true,
                    false
            );
        }
    }

    /**
     * 讲解视频
     */
    public void showTxyVideo(VipVideoView.VideoInfo info) {
        // Needs both the info and its episode; if either is missing, the card is left untouched.
        if (info == null || info.episode == null) return;

        final Episode episode = info.episode;
        // The view is inflated without a parent so it can be handed whole to the card as content,
        // and the cover shows before any video URL is known.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.solution_txy_video_view, null);
        final FbVideoPlayerView videoView = (FbVideoPlayerView) view.findViewById(R.id.solution_txy_video);
        videoView.setCover(R.drawable.question_txy_video_cover);
        videoView.findViewById(R.id.video_cover).setVisibility(View.VISIBLE);
        // Media type 1 fetches the episode media list first and shows the card only when a
        // playable entry is found. Type 0 shows the card at once and routes playback through
        // onVideoPlayClick. Any other type leaves the card untouched.
        if (episode.getMediaType() == 1) {
            // The request runs on the io scheduler and its result is handled on the main thread,
            // so the view calls below run on the UI thread.
            RetrofitFactory.getInstance().create(Api.getBaseUrl("gwy"), Api.class)
                    .episodeMedia(episode.getId(), 0L, episode.getBizType(), episode.getBizId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<BaseRsp<List<MediaMeta>>>(null) {
                        @Override
                        public void onSuccess(BaseRsp<List<MediaMeta>> rsp) {
                            // A failed response, or a list with no entry that passes
                            // MEMBER_VIDEO_FILTER, ends here, and this method never shows the
                            // card.
                            if (!rsp.isSuccess()) {
                                return;
                            }
                            MediaMeta mediaMeta = MediaMetaUtils.select(rsp.getData(), MemberVideoRender.MEDIA_META_FILTER);
                            if (mediaMeta == null) {
                                return;
                            }

                            videoView.setVideo(episode.getTitle(), mediaMeta.getUrl(), new VideoListener() {
                                @Override
                                public void onPlayerStateChanged(int playState, int msg) {
                                    super.onPlayerStateChanged(playState, msg);
                                }
                            });
                            txyVideoView.setContent(view);
                            txyVideoView.expand();
                            txyVideoView.setVisibility(VISIBLE);
                        }
                    });
        } else if (episode.getMediaType() == 0) {
            videoView.findViewById(R.id.video_play_big).setOnClickListener((v) -> onVideoPlayClick("gwy", episode, v));
            txyVideoView.setContent(view);
            txyVideoView.expand();
            txyVideoView.setVisibility(VISIBLE);
        }
    }

    /**
     * Opens the lecture video route with lecture id 0 and downloads turned off; prefix gwy with
     * episode 42 gives /gwy/lecture/0/episode/42/video.
     */
    private void onVideoPlayClick(String kePrefix, Episode episode, View view) {
        RouteNavigator.getInstance().navigate(getContext(), new RouteRequest.Builder()
                .path(String.format("/%s/lecture/%s/episode/%s/video", kePrefix, 0, episode.getId()))
                .param("downloadEnable", false).build());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 我的作答
     */
    public void showMyAnswer(int questionType, UserAnswer userAnswer, QuestionAnalysis analysis) {

        // Question type 2 renders the graded analysis and needs a non-null analysis, otherwise
        // nothing happens; every other type shows the raw written answer as UBB text.
        if (questionType == 2) {
            if (analysis != null) {
                myAnswerView.setTitle("我的作答");
                myAnswerView.expand();
                myAnswerView.setTitleCustomView(R.layout.analysis_card_view_tip);

                // This local variable shadows the card field of the same name, so from here on the
                // card is reached through this.myAnswerView.
                ShenlunMyAnswerView myAnswerView = new ShenlunMyAnswerView(getContext());
                myAnswerView.setUbbHandler(ubbDelegate, scrollView);
                myAnswerView.bindAnalysis(analysis);
                // The cast assumes the card's content container uses LinearLayout params; its side
                // margins are set to zero so the analysis view spans the card's width.
                LayoutParams layoutParams = (LayoutParams) this.myAnswerView.getContentContainer().getLayoutParams();
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                this.myAnswerView.setContent(myAnswerView);
                // The tip icon comes from the custom title layout set above, so setTitleCustomView
                // must run before this lookup.
                this.myAnswerView.findViewById(R.id.tips_view)
                        .setOnClickListener((v) -> showScoreTips(analysis, v));
                this.myAnswerView.setVisibility(VISIBLE);
            }
        } else {
            String text;
            // The answer is cast to WritingAnswer, so any other answer type throws
            // ClassCastException; a null answer, null content or empty text shows 你没有作答本题 instead.
            if (userAnswer == null || userAnswer.getAnswer() == null
                    || StringUtils.isEmpty((CharSequence) ((WritingAnswer) userAnswer.getAnswer()).getAnswer())) {
                text = "你没有作答本题";
            } else {
                text = ((WritingAnswer) userAnswer.getAnswer()).getAnswer();
            }

            UbbView ubbView = new UbbView(getContext());
            ubbView.setIndent(2);
            ubbView.setUbb(text);
            myAnswerView.setTitle("我的作答");
            myAnswerView.expand();
            myAnswerView.setContent(ubbView);
            myAnswerView.setVisibility(VISIBLE);
        }
    }

    private void showScoreTips(QuestionAnalysis analysis, View view) {
        // Picks the tip text by question type: type 25 gets the note about the 批 marks, and any
        // other type gets the note about underlined points and coloured keywords.
        boolean isWriting = analysis.getQuestionType() == 25;
        String message = isWriting ? "划线处为阅卷过程中的主要关注点，点“批”可见评语。" : "划线表示该要点得分；标颜色的词为核心关键词。";

        View menuView = LayoutInflater.from(getContext()).inflate(R.layout.popup_tips, null);
        TextView textView = (TextView) menuView.findViewById(R.id.text_view);
        textView.setLineSpacing(DisplayUtils.dp2px(2.0F), 1);
        textView.setText(message);

        // The panel's context must be an Activity for this cast to succeed; the popup is anchored
        // to the tapped view.
        PopupMenu popupMenu = new PopupMenu((Activity) getContext());
        popupMenu.setContentView(menuView);
        popupMenu.setBackgroundColor(getResources().getColor(R.color.bg_score_analysis_tips));
        popupMenu.show(view);

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 得分分析
     */
    public void showScoreAnalysis(QuestionAnalysis questionAnalysis, int questionType) {
        // Nothing is shown unless a score analysis exists and its show flag is set; unlike most
        // cards, this one is not expanded here.
        if (questionAnalysis == null || questionAnalysis.getScoreAnalysis() == null
                || !questionAnalysis.getScoreAnalysis().isShow()) {
            return;
        }
        EssayScoreAnalysisView scoreAnalysisView = new EssayScoreAnalysisView(getContext());
        scoreAnalysisView.bindScoreAnalysis(questionAnalysis, questionType);
        this.scoreAnalysisView.setContent(scoreAnalysisView);
        this.scoreAnalysisView.setVisibility(VISIBLE);
    }

    /**
     * 图片作答
     */
    public void showManualImageAnswer(ManualUserAnswer manualUserAnswer) {
        // There is no null check here; the answer goes straight to the view's bind method.
        EssayMyImageAnswerView answerView = new EssayMyImageAnswerView(getContext());
        answerView.bindAnswer(manualUserAnswer);
        myManualImageAnswerView.setContent(answerView);
        myManualImageAnswerView.expand();
        myManualImageAnswerView.setVisibility(VISIBLE);
    }

    /**
     * 图片点评
     */
    public void showManualImageReview(ManualUserAnswer manualUserAnswer, Teacher teacher) {
        EssayMyImageReviewView reviewView = new EssayMyImageReviewView(getContext());
        reviewView.bindReview(manualUserAnswer, teacher);
        myManualImageReviewView.setContent(reviewView);
        myManualImageReviewView.expand();
        myManualImageReviewView.setVisibility(VISIBLE);
    }

    /**
     * 参考答案
     */
    public void showSolution(ShenlunQuestion question) {
        if (question == null) {
            return;
        }
        // Reads the reference accessory; a missing accessory or empty content leaves the card
        // untouched.
        LabelContentAccessory accessory = question.getLabelContentAccessory("reference");
        if (accessory == null || StringUtils.isEmpty((CharSequence) accessory.getContent())) {
            return;
        }
        // This is the only UBB card in the panel that is selectable and wired to the shared
        // delegate and scroll container; demonstrate and zstz only add the image processor, and
        // thought and process add neither.
        UbbView ubbView = new UbbView(getContext());
        ubbView.setImageProcessor(new UbbImageProcessor("shenlun"));
        ubbView.setDelegate(ubbDelegate);
        ubbView.setScrollView(scrollView);
        ubbView.setSelectable(true);
        ubbView.setUbb(accessory.getContent());
        solutionView.setTitle("参考答案");
        solutionView.setContent(ubbView);
        solutionView.setVisibility(VISIBLE);
    }

    /**
     * 答题演示
     */
    public void showDemonstrate(ShenlunQuestion question) {
        if (question == null) {
            return;
        }
        LabelContentAccessory accessory = question.getLabelContentAccessory("demonstrate");
        if (accessory == null || StringUtils.isEmpty((CharSequence) accessory.getContent())) {
            return;
        }
        UbbView ubbView = new UbbView(getContext());
        ubbView.setIndent(2);
        ubbView.setImageProcessor(new UbbImageProcessor("shenlun"));
        ubbView.setUbb(accessory.getContent());
        demonstrateView.setTitle("答题演示");
        demonstrateView.setContent(ubbView);
        demonstrateView.setVisibility(VISIBLE);
    }

    /**
     * 1v1 卡片
     */
    public void loadQuestionCard(boolean isTi, long questionId) {
        // A question id of zero, or isTi set, skips the card entirely.
        if (questionId == 0 || isTi) {
            return;
        }
        Activity activity = ActivityUtils.getActivity(this);
        if (!(activity instanceof FbActivity)) {
            return;
        }
        FbActivity fbActivity = (FbActivity) activity;
        // The view model is scoped to the activity, so a card loaded for one question is reused by
        // later calls for the same id in that activity.
        QuestionCardViewModel viewModel = ViewModelProviders.of(fbActivity).get(QuestionCardViewModel.class);
        if (viewModel.hasCard(questionId)) {
            showQuestionCard(viewModel.getCard(questionId));
        } else {
            // With no cached card, an observer tied to the activity lifecycle is registered and
            // then loading starts; the observer renders whatever card the live data delivers.
            viewModel.getCardLiveData(questionId).observe(fbActivity,
                    (EssayAnalysisPanel.this::showQuestionCard));
            viewModel.loadCard(questionId);
        }
    }

    private void showQuestionCard(QuestionCard card) {
        // Only cards reporting display type 1 are rendered; a null card or any other type leaves
        // the card untouched.
        if (card == null || !card.isTypeDisplay(1)) {
            return;
        }
        View view = LayoutInflater.from(one2oneView.getContext())
                .inflate(R.layout.solution_one2one_card_view, null);
        ((TextView) view.findViewById(R.id.one2one_card_text))
                .setText("自动批改有疑问？青禾老师为你答疑解惑");
        view.findViewById(R.id.one2one_card_reservation)
                .setOnClickListener(EssayAnalysisPanel.this::onOne2OneReservationClick);
        one2oneView.setTitle("1对1");
        one2oneView.setContent(view);
        one2oneView.setVisibility(VISIBLE);
    }

    /**
     * Logs the tap, then opens the one-to-one home for the shenlun course with a fixed
     * entry-source tag.
     */
    private void onOne2OneReservationClick(View view) {
        EventLogger.track(20017023L, new Object[0]);
        RouteRequest.Builder builder = new RouteRequest.Builder()
                .path(String.format("/%s/one2one/home", "shenlun"))
                .param("entrySource", "1v1_exercise_report_answer_shenlun");
        RouteNavigator.getInstance().navigate(one2oneView.getContext(), builder.build());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 答卷诊断
     */
    public void showDiagnose(QuestionDiagnose diagnose) {
        if (diagnose == null) {
            return;
        }
        // Returns when both lists are empty; the check on the joined text below also skips lists
        // that are non-empty but join to an empty string.
        if (CollectionUtils.isEmpty(diagnose.getAdvantages()) && CollectionUtils.isEmpty(diagnose.getIssues())) {
            return;
        }
        String advantagesText = StringUtils.join(diagnose.getAdvantages());
        String issuesText = StringUtils.join(diagnose.getIssues());
        if (StringUtils.isEmpty((CharSequence) advantagesText) && StringUtils.isEmpty((CharSequence) issuesText)) {
            return;
        }
        // The raw lists, not the joined text, go to the view; the joined strings only decide
        // whether the card is shown.
        EssayAnalysisDiagnoseView diagnoseView = new EssayAnalysisDiagnoseView(getContext());
        diagnoseView.bindDiagnose(diagnose.getAdvantages(), diagnose.getIssues());
        this.diagnoseView.setTitle("答卷诊断");
        this.diagnoseView.setContent(diagnoseView);
        this.diagnoseView.setVisibility(VISIBLE);
    }

    /**
     * 答题思路
     */
    public void showThought(ShenlunQuestion question) {
        if (question == null) {
            return;
        }
        LabelContentAccessory accessory = question.getLabelContentAccessory("thought");
        if (accessory == null || StringUtils.isEmpty((CharSequence) accessory.getContent())) {
            return;
        }

        UbbView ubbView = new UbbView(getContext());
        ubbView.setIndent(2);
        ubbView.setUbb(accessory.getContent());
        thoughtView.setTitle("答题思路");
        thoughtView.setContent(ubbView);
        thoughtView.setVisibility(VISIBLE);
    }

    /**
     * 答题过程
     */
    public void showProcess(ShenlunQuestion question) {
        if (question == null) {
            return;
        }
        LabelContentAccessory accessory = question.getLabelContentAccessory("process");
        if (accessory == null || StringUtils.isEmpty((CharSequence) accessory.getContent())) {
            return;
        }

        UbbView ubbView = new UbbView(getContext());
        ubbView.setIndent(2);
        ubbView.setUbb(accessory.getContent());
        processView.setTitle("答题过程");
        processView.setContent(ubbView);
        processView.setVisibility(VISIBLE);
    }

    /**
     * zstz 标签内容
     */
    public void showZstz(ShenlunQuestion question) {
        if (question == null) {
            return;
        }
        LabelContentAccessory accessory = question.getLabelContentAccessory("zstz");
        if (accessory == null || StringUtils.isEmpty((CharSequence) accessory.getContent())) {
            return;
        }
        UbbView ubbView = new UbbView(getContext());
        ubbView.setIndent(2);
        ubbView.setImageProcessor(new UbbImageProcessor("shenlun"));
        ubbView.setUbb(accessory.getContent());
        // The title comes from the accessory's label-name lookup instead of a fixed string.
        zstzView.setTitle(LabelContentAccessory.getLabelName("zstz"));
        zstzView.setContent(ubbView);
        zstzView.setVisibility(VISIBLE);
    }

    /**
     * 来源
     */
    public void showSource(String source) {
        if (StringUtils.isEmpty((CharSequence) source)) {
            return;
        }
        // Plain text at size 16, in scaled pixels, because the one-argument TextView.setTextSize
        // uses that unit.
        TextView textView = new TextView(getContext());
        textView.setTextSize(16);
        textView.setTextColor(getResources().getColor(R.color.text_black_light));
        textView.setText(source);
        sourceView.setTitle("来源");
        sourceView.setContent(textView);
        sourceView.setVisibility(VISIBLE);
    }
}
