package com.vallenix.android.module.interview_qa.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.interview_qa.data.InterviewQATeacherCorrection;
import com.vallenix.android.module.interview_qa.data.InterviewQAUserQuestion;
import com.vallenix.android.servant.R;

/**
 * One question of an interview Q&A exercise on the correction screen: the question, the student's
 * answer and the teacher's correction. The student's and the teacher's pages add their parts.
 */
public abstract class InterviewQACorrectionBaseFragment extends FbFragment {

    protected long exerciseId;
    protected InterviewQAUserQuestion userQuestion;

    protected ScrollView scrollView;
    protected TextView questionTitleView;
    protected TextView answerLabelView;
    protected TextView answerView;
    protected ViewGroup teacherContainer;
    protected TextView teacherNameView;
    protected ViewGroup correctionContainer;
    protected TextView correctionTextView;
    protected TextView correctionMediaView;
    protected LinearLayout emptyCorrectionContainer;
    protected LinearLayout memberCorrectionContainer;
    protected ViewGroup correctionEditContainer;
    protected ViewGroup saveCorrectionContainer;
    protected TextView saveBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            exerciseId = getArguments().getLong("key.exercise.id");
            userQuestion = getArguments().getParcelable("key.question.correction");
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.interview_qa_correction_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        renderView();
        onDataReady();
    }

    /** The question and the student's answer. */
    public void renderView() {
        if (userQuestion == null) {
            return;
        }
        questionTitleView.setText(userQuestion.getTitle());
        answerLabelView.setText(getAnswerTitle());
        String answer = getAnswerFilePath(exerciseId, userQuestion);
        answerView.setText(answer == null ? "" : answer);
    }

    /** The teacher's correction when there is one, else the empty note. */
    public void onDataReady() {
        if (userQuestion != null && userQuestion.getTeacherQuestionCorrection() != null) {
            emptyCorrectionContainer.setVisibility(View.GONE);
            showTeacherCorrection(null);
        } else {
            correctionContainer.setVisibility(View.GONE);
            emptyCorrectionContainer.setVisibility(View.VISIBLE);
        }
    }

    public String getAnswerTitle() {
        return getString(R.string.interview_qa_my_answer);
    }

    /** Where the answer is played from: by default its uploaded address. */
    public String getAnswerFilePath(long exerciseId, InterviewQAUserQuestion question) {
        return getVideoUrl(exerciseId, question);
    }

    public String getVideoUrl(long exerciseId, InterviewQAUserQuestion question) {
        if (question.getUserQuestionAnswer() == null || question.getUserQuestionAnswer().getAnswerMedia() == null) {
            return null;
        }
        return question.getUserQuestionAnswer().getAnswerMedia().getUrl();
    }

    public void renderTeacher(Teacher teacher) {
        if (teacher == null) {
            teacherContainer.setVisibility(View.GONE);
            return;
        }
        teacherContainer.setVisibility(View.VISIBLE);
        teacherNameView.setText(teacher.getName());
    }

    /** The correction's text, and how many recorded comments and images it has. */
    public void showTeacherCorrection(Teacher teacher) {
        if (teacher != null) {
            renderTeacher(teacher);
        }
        InterviewQATeacherCorrection correction = userQuestion.getTeacherQuestionCorrection();
        correctionContainer.setVisibility(View.VISIBLE);
        if (correction == null) {
            return;
        }
        correctionTextView.setText(TextUtils.isEmpty(correction.getTextComment()) ? "" : correction.getTextComment());
        int audios = correction.getAudioComments() == null ? 0 : correction.getAudioComments().size();
        int images = correction.getImageComments() == null ? 0 : correction.getImageComments().size();
        correctionMediaView.setText(getString(R.string.interview_qa_correction_media, audios, images));
    }

    /** The broadcasts this page receives; subclasses add theirs. */
    public BroadcastConfig getBroadcastFilter() {
        return new BroadcastConfig();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return getBroadcastFilter();
    }
}
