/*
 * Shows a user's answer as UBB text with clickable score marks. For reviewed answers it also shows
 * a header with the reviewing teacher, the review time and the score. loadAnswer fetches the
 * teacher when the answer names one, and then bindAnswer parses the review JSON, builds the answer
 * content, renders it and fills the header. bindAnswer stores answerContent, which the click
 * listener later reads to open the score analysis page, so clicks are only handled after a bind.
 * showAnswerText is a separate path that renders text without any review data.
 */
package com.vallenix.android.essay.prime_manual.analysis.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.essay.EssayKeApis;
import com.vallenix.android.essay.prime_manual.report.PrimeManualUserAnswer;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;
import com.vallenix.android.question.common.data.shenlun.report.ScoreAnalysis;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.ubb.UbbView;
import com.joooonho.SelectableRoundedImageView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AnswerContent;
import unnamed.ApiSubscriber;
import unnamed.AvatarUrlUtils;
import unnamed.DisplayUtils;
import unnamed.ImageLoader;
import unnamed.IoSchedulers;
import unnamed.JsonUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ImageOptions;
import com.vallenix.android.servant.R;
import unnamed.RouteNavigator;
import unnamed.RouteRequest;
import unnamed.StringUtils;
import unnamed.UbbElementData;
import unnamed.UbbNode;
import unnamed.UbbScoreElement;

public class ShenlunMyManualTextAnswerView extends FbLinearLayout {
    /**
     * Built in bindAnswer from the answer text and the parsed review; the click listener reads its
     * score analyses.
     */
    private AnswerContent answerContent;
    /**
     * Set only when the teacher fetch succeeds. The click listener forwards this field, which
     * stays null if no fetch has succeeded.
     */
    private Teacher teacher;
    @BindView
    ViewGroup teacherContainer;
    @BindView
    SelectableRoundedImageView teacherAvatarView;
    @BindView
    TextView teacherNameView;
    @BindView
    TextView createTimeView;
    @BindView
    TextView scoreView;
    @BindView
    TextView fullScoreView;
    @BindView
    UbbView myAnswerView;

    public ShenlunMyManualTextAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ShenlunMyManualTextAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShenlunMyManualTextAnswerView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.essay_manual_text_my_answer_view, this, true);
        ButterKnife.bind(this);
    }

    public void showAnswerText(String answer) {
        myAnswerView.setLineSpacing(DisplayUtils.dp2px(15.0F));
        // A null or empty answer, as judged by StringUtils.isEmpty, is replaced by a fixed message
        // so the view never renders blank.
        myAnswerView.setUbb(StringUtils.isEmpty((CharSequence) answer) ?
                "你没有作答本题" : answer);
    }

    public void loadAnswer(PrimeManualUserAnswer userAnswer, double score, double fullScore) {
        // A null answer returns early and leaves every view untouched, including the teacher
        // header.
        if (userAnswer == null) {
            return;
        }
        // Only a positive teacher id triggers the fetch. Every other path, including errors and
        // unsuccessful responses, still calls bindAnswer with a null teacher, so the answer is
        // always rendered.
        if (userAnswer.getTeacherId() > 0) {
            EssayKeApis.getInstance().getTeacher(userAnswer.getTeacherId())
                    .subscribeOn(IoSchedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            handleTeacher((BaseRsp<Teacher>) o);
                        }

                        public void handleTeacher(BaseRsp<Teacher> rsp) {
                            super.onNext(rsp);

                            if (rsp != null && rsp.isSuccess()) {
                                ShenlunMyManualTextAnswerView.this.teacher = rsp.getData();
                                bindAnswer(teacher, userAnswer, score, fullScore);
                            } else {
                                bindAnswer(null, userAnswer, score, fullScore);
                            }
                        }

                        @Override
                        public void onError(Throwable ex) {
                            super.onError(ex);
                            bindAnswer(null, userAnswer, score, fullScore);
                        }
                    });
        } else {
            bindAnswer(null, userAnswer, score, fullScore);
        }
    }

    private void bindAnswer(Teacher teacher, PrimeManualUserAnswer userAnswer, double score, double fullScore) {
        QuestionAnalysis answerAnalysis = null;
        try {
            // If the review cannot be parsed, answerAnalysis stays null and AnswerContent is built
            // from the answer alone.
            answerAnalysis = JsonUtils.fromJson(userAnswer.getReview(), QuestionAnalysis.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        answerContent = new AnswerContent(userAnswer.getAnswer(), answerAnalysis);
        myAnswerView.setLineSpacing(DisplayUtils.dp2px(15.0F));
        myAnswerView.setUbb(answerContent.getUbb());
        // The listener is attached after answerContent is assigned, so any click it receives can
        // read that field.
        myAnswerView.setElementClickListener(clickListener);

        // The header appears only for reviewed answers. Without a teacher, the avatar and name are
        // hidden, but the time and scores still show.
        if (userAnswer.isReview()) {
            if (teacher != null) {
                ImageLoader.with(teacherAvatarView).load(AvatarUrlUtils.getAvatarUrl(teacher.getAvatar()))
                        .apply(new ImageOptions()
                                .dontAnimate()
                                .placeholder(R.drawable.user_avatar_default)
                                .error(R.drawable.user_avatar_default))
                        .into(teacherAvatarView);
                teacherNameView.setText(teacher.getName());
            } else {
                teacherAvatarView.setVisibility(View.GONE);
                teacherNameView.setVisibility(View.GONE);
            }
            createTimeView.setText(String.format("批改于 %s", formatTime(userAnswer.getCreateTime())));
            scoreView.setText(formatScore(score));
            fullScoreView.setText(String.format("/%s", formatScore(fullScore)));
            teacherContainer.setVisibility(View.VISIBLE);
        } else {
            teacherContainer.setVisibility(View.GONE);
        }
    }

    private String formatScore(double score) {
        // Keeps at most one decimal place and drops a trailing zero: 20.0 gives "20", 8.5 gives
        // "8.5", and 7.26 gives "7.3".
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        return decimalFormat.format(score);
    }

    private String formatTime(long time) {
        // time is in epoch milliseconds. The pattern gives month and day without leading zeros and
        // a 24-hour time, in the device's default time zone.
        SimpleDateFormat format = new SimpleDateFormat("M.d HH:mm");
        return format.format(new Date(time));
    }

    private UbbView.ElementClickListener clickListener = new UbbView.ElementClickListener() {

        @Override
        public boolean performClick(UbbNode ubbNode, int tag1, int tag2) {
            // Nodes that are not score marks return false, and so do score marks without an id.
            if (!(ubbNode instanceof UbbScoreElement)) {
                return false;
            }
            UbbElementData elementData = (UbbElementData) ubbNode.getData();

            if (StringUtils.isEmpty((CharSequence) elementData.getInfo().getId())) {
                return false;
            }

            // Open the score analysis page for the clicked score element
            for (ScoreAnalysis analysis : answerContent.getScoreAnalyses()) {
                // Ids are compared as strings, with the numeric analysis id converted by
                // String.valueOf. The page receives the full list plus the clicked id so that it
                // can start at that entry.
                if(String.valueOf(analysis.getId()).equals(elementData.getInfo().getId())){
                    RouteRequest request = new RouteRequest.Builder()
                            .url("/shenlun/view/score_analysis")
                            .addParam("scoreAnalysisList", answerContent.getScoreAnalyses())
                            .addParam("currScoreAnalysisId", elementData.getInfo().getId())
                            .addParam("teacher", teacher)
                            .build();
                    RouteNavigator.getInstance().open(getContext(), request);
                    break;
                }
            }
            // true is returned for every score mark that has an id, even when no analysis matches
            // and no page opens.
            return true;
        }
    };
}
