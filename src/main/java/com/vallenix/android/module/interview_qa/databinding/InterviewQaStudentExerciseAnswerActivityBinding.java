/*
 * Gives typed access to the views of the interview_qa_student_exercise_answer_activity layout,
 * whose root is a ConstraintLayout. inflate builds the layout and calls bind. bind fetches each
 * required id beneath the root in alphabetical order of id name, casts it and passes the views to
 * the constructor. The first absent id aborts with a NullPointerException naming it, so no partly
 * filled binding is ever returned from bind.
 */
package com.vallenix.android.module.interview_qa.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.interview_qa.R;
import com.vallenix.android.ubb.UbbView;
import com.vallenix.android.ui.RoundCornerButton;
import com.vallenix.android.videoplayer.FbVideoView;

import androidx.viewbinding.ViewBinding;

public final class InterviewQaStudentExerciseAnswerActivityBinding implements ViewBinding {
    /**
     * Root of the layout. bind casts the root view to ConstraintLayout, so the layout's top
     * element must be of that type.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final FbVideoView bgVideo;

    @NonNull
    public final ImageView bigImage;

    @NonNull
    public final TextView exerciseTime;

    @NonNull
    public final TextView nextQuestion;

    @NonNull
    public final LinearLayout openQuestionDetail;

    @NonNull
    public final ConstraintLayout questionFloatArea;

    /**
     * Like questionFloatDivider, this is typed only as View, so no cast happens at lookup and any
     * element type in the layout is accepted for this id.
     */
    @NonNull
    public final View questionFloatBg;

    @NonNull
    public final UbbView questionFloatDesc;

    @NonNull
    public final View questionFloatDivider;

    @NonNull
    public final ImageView questionFloatIcon;

    @NonNull
    public final RoundCornerButton questionIndex;

    @NonNull
    public final TextView questionStatus;

    @NonNull
    public final SurfaceView studentVideo;

    /**
     * Assigns the fields exactly as passed, with no null checks beyond the annotations. The
     * non-null guarantee comes from bind having found every view first.
     */
    public InterviewQaStudentExerciseAnswerActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView back, @NonNull FbVideoView bgVideo, @NonNull ImageView bigImage,
            @NonNull TextView exerciseTime, @NonNull TextView nextQuestion,
            @NonNull LinearLayout openQuestionDetail,
            @NonNull ConstraintLayout questionFloatArea, @NonNull View questionFloatBg,
            @NonNull UbbView questionFloatDesc, @NonNull View questionFloatDivider,
            @NonNull ImageView questionFloatIcon, @NonNull RoundCornerButton questionIndex,
            @NonNull TextView questionStatus, @NonNull SurfaceView studentVideo) {
        this.rootView = rootView;
        this.back = back;
        this.bgVideo = bgVideo;
        this.bigImage = bigImage;
        this.exerciseTime = exerciseTime;
        this.nextQuestion = nextQuestion;
        this.openQuestionDetail = openQuestionDetail;
        this.questionFloatArea = questionFloatArea;
        this.questionFloatBg = questionFloatBg;
        this.questionFloatDesc = questionFloatDesc;
        this.questionFloatDivider = questionFloatDivider;
        this.questionFloatIcon = questionFloatIcon;
        this.questionIndex = questionIndex;
        this.questionStatus = questionStatus;
        this.studentVideo = studentVideo;
    }

    /**
     * Returns the ConstraintLayout given as rootView.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment; the caller attaches or sets the returned root.
     */
    @NonNull
    public static InterviewQaStudentExerciseAnswerActivityBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and then adds the root by hand, so bind always receives the
     * layout root rather than parent. Passing attachToParent true with a null parent throws from
     * addView.
     */
    @NonNull
    public static InterviewQaStudentExerciseAnswerActivityBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.interview_qa_student_exercise_answer_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup either yields a view of the expected type or breaks out with id set to the
     * failing resource.
     */
    @NonNull
    public static InterviewQaStudentExerciseAnswerActivityBinding bind(@NonNull View rootView) {
        // Kept outside the labelled block so the id that failed is still readable after the break.
        int id;
        missingId: {
            id = R.id.back;
            ImageView back = (ImageView) rootView.findViewById(id);
            if (back == null) {
                break missingId;
            }

            id = R.id.bg_video;
            FbVideoView bgVideo = (FbVideoView) rootView.findViewById(id);
            if (bgVideo == null) {
                break missingId;
            }

            id = R.id.big_image;
            ImageView bigImage = (ImageView) rootView.findViewById(id);
            if (bigImage == null) {
                break missingId;
            }

            id = R.id.exercise_time;
            TextView exerciseTime = (TextView) rootView.findViewById(id);
            if (exerciseTime == null) {
                break missingId;
            }

            id = R.id.next_question;
            TextView nextQuestion = (TextView) rootView.findViewById(id);
            if (nextQuestion == null) {
                break missingId;
            }

            id = R.id.open_question_detail;
            LinearLayout openQuestionDetail = (LinearLayout) rootView.findViewById(id);
            if (openQuestionDetail == null) {
                break missingId;
            }

            id = R.id.question_float_area;
            ConstraintLayout questionFloatArea = (ConstraintLayout) rootView.findViewById(id);
            if (questionFloatArea == null) {
                break missingId;
            }

            id = R.id.question_float_bg;
            View questionFloatBg = rootView.findViewById(id);
            if (questionFloatBg == null) {
                break missingId;
            }

            id = R.id.question_float_desc;
            // The cast requires the layout to declare a UbbView, or a subclass of it, under
            // question_float_desc; any other class gives a ClassCastException here.
            UbbView questionFloatDesc = (UbbView) rootView.findViewById(id);
            if (questionFloatDesc == null) {
                break missingId;
            }

            id = R.id.question_float_divider;
            View questionFloatDivider = rootView.findViewById(id);
            if (questionFloatDivider == null) {
                break missingId;
            }

            id = R.id.question_float_icon;
            ImageView questionFloatIcon = (ImageView) rootView.findViewById(id);
            if (questionFloatIcon == null) {
                break missingId;
            }

            id = R.id.question_index;
            // question_index must be a RoundCornerButton or a subclass in the layout, for the same
            // reason.
            RoundCornerButton questionIndex = (RoundCornerButton) rootView.findViewById(id);
            if (questionIndex == null) {
                break missingId;
            }

            id = R.id.question_status;
            TextView questionStatus = (TextView) rootView.findViewById(id);
            if (questionStatus == null) {
                break missingId;
            }

            id = R.id.student_video;
            SurfaceView studentVideo = (SurfaceView) rootView.findViewById(id);
            if (studentVideo == null) {
                break missingId;
            }

            // Argument order must match the constructor. Several parameters share the types
            // ImageView, TextView and View, so a wrong order would compile silently.
            return new InterviewQaStudentExerciseAnswerActivityBinding((ConstraintLayout) rootView,
                    back, bgVideo, bigImage, exerciseTime, nextQuestion, openQuestionDetail,
                    questionFloatArea, questionFloatBg, questionFloatDesc, questionFloatDivider,
                    questionFloatIcon, questionIndex, questionStatus, studentVideo);
        }
        // Only reached after a break. For example, if the layout lacked both back and
        // student_video, the message would name back, because back is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
