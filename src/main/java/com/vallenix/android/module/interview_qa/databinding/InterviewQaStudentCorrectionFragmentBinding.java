/*
 * Binds the views of the interview_qa_student_correction_fragment layout to typed final fields, so
 * callers need no lookups of their own. Either inflate overload builds the layout and passes its
 * root to bind. bind finds each required id under that root and casts it to the declared type. It
 * also wraps the teacher_correction_container subtree in its own nested binding, then hands
 * everything to the constructor. bind returns a binding only when every lookup succeeded;
 * otherwise it throws before constructing anything.
 */
package com.vallenix.android.module.interview_qa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallenix.android.module.interview_qa.R;
import com.vallenix.android.videoplayer.FbVideoPlayerView;
import com.opensource.svgaplayer.SVGAImageView;

import androidx.viewbinding.ViewBinding;

public final class InterviewQaStudentCorrectionFragmentBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the root to FrameLayout, so a layout with another
     * root type fails there with a ClassCastException rather than with a missing-id error.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView answerLabel;

    @NonNull
    public final ConstraintLayout correctionContainer;

    @NonNull
    public final TextView correctionLabel;

    @NonNull
    public final LinearLayout emptyCorrectionContainer;

    @NonNull
    public final TextView emptyCorrectionContainerDesc;

    @NonNull
    public final LinearLayout emptyVideoContainer;

    @NonNull
    public final CardView exerciseStatusBar;

    @NonNull
    public final SVGAImageView exerciseStatusIcon;

    @NonNull
    public final TextView exerciseStatusText;

    @NonNull
    public final LinearLayout memberCorrectionContainer;

    @NonNull
    public final FrameLayout question;

    @NonNull
    public final TextView questionTitle;

    @NonNull
    public final TextView remarkActionBtn;

    @NonNull
    public final TextView remarkCount;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Holds the nested binding that bind builds from the teacher_correction_container view, not
     * that view itself.
     */
    @NonNull
    public final InterviewQaCorrectionCommonContentViewBinding teacherCorrectionContainer;

    @NonNull
    public final FbVideoPlayerView video;

    @NonNull
    public final CardView videoContainer;

    @NonNull
    public final TextView videoStatus;

    /**
     * Stores each argument as given and does no lookups or checks of its own. Code that calls it
     * directly instead of going through bind must supply every view itself.
     */
    public InterviewQaStudentCorrectionFragmentBinding(@NonNull FrameLayout rootView,
            @NonNull TextView answerLabel, @NonNull ConstraintLayout correctionContainer,
            @NonNull TextView correctionLabel, @NonNull LinearLayout emptyCorrectionContainer,
            @NonNull TextView emptyCorrectionContainerDesc,
            @NonNull LinearLayout emptyVideoContainer, @NonNull CardView exerciseStatusBar,
            @NonNull SVGAImageView exerciseStatusIcon, @NonNull TextView exerciseStatusText,
            @NonNull LinearLayout memberCorrectionContainer, @NonNull FrameLayout question,
            @NonNull TextView questionTitle, @NonNull TextView remarkActionBtn,
            @NonNull TextView remarkCount, @NonNull ScrollView scrollView,
            @NonNull InterviewQaCorrectionCommonContentViewBinding teacherCorrectionContainer,
            @NonNull FbVideoPlayerView video, @NonNull CardView videoContainer,
            @NonNull TextView videoStatus) {
        this.rootView = rootView;
        this.answerLabel = answerLabel;
        this.correctionContainer = correctionContainer;
        this.correctionLabel = correctionLabel;
        this.emptyCorrectionContainer = emptyCorrectionContainer;
        this.emptyCorrectionContainerDesc = emptyCorrectionContainerDesc;
        this.emptyVideoContainer = emptyVideoContainer;
        this.exerciseStatusBar = exerciseStatusBar;
        this.exerciseStatusIcon = exerciseStatusIcon;
        this.exerciseStatusText = exerciseStatusText;
        this.memberCorrectionContainer = memberCorrectionContainer;
        this.question = question;
        this.questionTitle = questionTitle;
        this.remarkActionBtn = remarkActionBtn;
        this.remarkCount = remarkCount;
        this.scrollView = scrollView;
        this.teacherCorrectionContainer = teacherCorrectionContainer;
        this.video = video;
        this.videoContainer = videoContainer;
        this.videoStatus = videoStatus;
    }

    /**
     * Returns the same FrameLayout object that was passed in as rootView. This is the view to
     * attach to a parent or to use as the screen's content.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root's XML layout params are not resolved against any
     * container. The caller must attach the returned root itself.
     */
    @NonNull
    public static InterviewQaStudentCorrectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used during inflation only to build the root's layout params; attaching is decided
     * separately by attachToParent.
     */
    @NonNull
    public static InterviewQaStudentCorrectionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // parent. bind needs that root to cast it and to search beneath it.
        View root = inflater.inflate(R.layout.interview_qa_student_correction_fragment, parent, false);
        // When attachToParent is true, parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required id in a fixed order, which here follows the alphabetical order of the
     * id names. A null result breaks out of the labelled block with id still holding the id that
     * failed. Falling through to the return means every view was found.
     */
    @NonNull
    public static InterviewQaStudentCorrectionFragmentBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that the failing id survives the break and can be
        // named in the exception.
        int id;
        missingId: {
            id = R.id.answer_label;
            // findViewById searches rootView and all of its descendants. The cast throws
            // ClassCastException if the view with that id has a different type.
            TextView answerLabel = (TextView) rootView.findViewById(id);
            if (answerLabel == null) {
                break missingId;
            }

            id = R.id.correction_container;
            ConstraintLayout correctionContainer = (ConstraintLayout) rootView.findViewById(id);
            if (correctionContainer == null) {
                break missingId;
            }

            id = R.id.correction_label;
            TextView correctionLabel = (TextView) rootView.findViewById(id);
            if (correctionLabel == null) {
                break missingId;
            }

            id = R.id.empty_correction_container;
            LinearLayout emptyCorrectionContainer = (LinearLayout) rootView.findViewById(id);
            if (emptyCorrectionContainer == null) {
                break missingId;
            }

            id = R.id.empty_correction_container_desc;
            TextView emptyCorrectionContainerDesc = (TextView) rootView.findViewById(id);
            if (emptyCorrectionContainerDesc == null) {
                break missingId;
            }

            id = R.id.empty_video_container;
            LinearLayout emptyVideoContainer = (LinearLayout) rootView.findViewById(id);
            if (emptyVideoContainer == null) {
                break missingId;
            }

            id = R.id.exercise_status_bar;
            CardView exerciseStatusBar = (CardView) rootView.findViewById(id);
            if (exerciseStatusBar == null) {
                break missingId;
            }

            id = R.id.exercise_status_icon;
            SVGAImageView exerciseStatusIcon = (SVGAImageView) rootView.findViewById(id);
            if (exerciseStatusIcon == null) {
                break missingId;
            }

            id = R.id.exercise_status_text;
            TextView exerciseStatusText = (TextView) rootView.findViewById(id);
            if (exerciseStatusText == null) {
                break missingId;
            }

            id = R.id.member_correction_container;
            LinearLayout memberCorrectionContainer = (LinearLayout) rootView.findViewById(id);
            if (memberCorrectionContainer == null) {
                break missingId;
            }

            id = R.id.question;
            FrameLayout question = (FrameLayout) rootView.findViewById(id);
            if (question == null) {
                break missingId;
            }

            id = R.id.question_title;
            TextView questionTitle = (TextView) rootView.findViewById(id);
            if (questionTitle == null) {
                break missingId;
            }

            id = R.id.remark_action_btn;
            TextView remarkActionBtn = (TextView) rootView.findViewById(id);
            if (remarkActionBtn == null) {
                break missingId;
            }

            id = R.id.remark_count;
            TextView remarkCount = (TextView) rootView.findViewById(id);
            if (remarkCount == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = (ScrollView) rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.teacher_correction_container;
            // Fetched as a plain View because it is not stored directly; it is handed to the
            // nested binding's bind on the next step.
            View teacherCorrectionContainer = rootView.findViewById(id);
            if (teacherCorrectionContainer == null) {
                break missingId;
            }
            // The nested bind runs before the last three lookups. Any exception it throws ends
            // this method before video, video_container and video_status are checked.
            InterviewQaCorrectionCommonContentViewBinding binding_teacherCorrectionContainer = InterviewQaCorrectionCommonContentViewBinding.bind(teacherCorrectionContainer);

            id = R.id.video;
            FbVideoPlayerView video = (FbVideoPlayerView) rootView.findViewById(id);
            if (video == null) {
                break missingId;
            }

            id = R.id.video_container;
            CardView videoContainer = (CardView) rootView.findViewById(id);
            if (videoContainer == null) {
                break missingId;
            }

            id = R.id.video_status;
            TextView videoStatus = (TextView) rootView.findViewById(id);
            if (videoStatus == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Many share the type
            // TextView or LinearLayout, so swapping two of them would still compile but would put
            // the wrong views in the fields.
            return new InterviewQaStudentCorrectionFragmentBinding((FrameLayout) rootView, answerLabel,
                    correctionContainer, correctionLabel, emptyCorrectionContainer,
                    emptyCorrectionContainerDesc, emptyVideoContainer, exerciseStatusBar,
                    exerciseStatusIcon, exerciseStatusText, memberCorrectionContainer, question,
                    questionTitle, remarkActionBtn, remarkCount, scrollView,
                    binding_teacherCorrectionContainer, video, videoContainer, videoStatus);
        }
        // Reached only through a break, and getResourceName turns the int id into its resource
        // name for the message. For example, if both correction_label and video were absent, the
        // break happens at correction_label. The message then names correction_label, and video is
        // never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
