/*
 * Shows the resit entry card for a lesson. bind fills in the jam title, the resit end time, the
 * duration, the teacher avatar and the resit tip, then shows either the expired container or the
 * go-finish container. A click either opens the online exercise or routes to a paper selection
 * screen. bind does nothing when the lesson has no resit, and a click does nothing until a lesson
 * with a resit has been bound.
 */
package com.vallenix.android.gwy.mkjxk.analysis.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLessonDetail;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import unnamed.DateTimeHelper;
import unnamed.JamReportRouter;
import unnamed.R;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ViewHelper;

public class JamAnalysisResitEntryView {
    @BindView
    ConstraintLayout rootContainer;
    @BindView
    TextView resitView;
    @BindView
    TextView titleView;
    @BindView
    TextView timeTipView;
    @BindView
    TextView duringTipView;
    @BindView
    ImageView avatarView;
    @BindView
    TextView resitTipView;
    @BindView
    View goFinishContainer;
    @BindView
    View resitExpiredContainer;

    private JamAnalysisLessonDetail lessonDetail;
    private Context context;

    public JamAnalysisResitEntryView(Context context, ViewGroup parent) {
        // The layout is attached to parent, so the views are looked up there.
        LayoutInflater.from(context).inflate(R.layout.mkds_jam_analysis_resit_entry_view, parent);
        ButterKnife.bind(this, parent);
        this.context = context;
    }

    public void bind(JamAnalysisLessonDetail lessonDetail) {
        // Returning early leaves the views unchanged, along with any lessonDetail stored by an
        // earlier bind.
        if (lessonDetail.userJamResit == null) {
            return;
        }

        this.lessonDetail = lessonDetail;

        JamAnalysisLessonDetail.UserJamResit userJamResit = lessonDetail.userJamResit;
        titleView.setText(lessonDetail.jamInfo.title);
        // Each tip is a format string resource taking one argument: the formatted end time here,
        // and the duration value on the next line.
        timeTipView.setText(String.format(context.getString(R.string.mkds_finish_time), formatResitEndTime(userJamResit.jamResit.resitEndTime)));
        duringTipView.setText(String.format(context.getString(R.string.mkds_during_time), userJamResit.jamResit.duration));
        if (lessonDetail.teacher != null) {
            ViewHelper.loadImage(avatarView, lessonDetail.teacher.avatar);
        }
        resitTipView.setText(userJamResit.tip);

        // The two containers swap visibility. INVISIBLE rather than GONE keeps the hidden
        // container's space in the layout.
        if (userJamResit.jamResit.hasExpired) {
            resitExpiredContainer.setVisibility(View.VISIBLE);
            goFinishContainer.setVisibility(View.INVISIBLE);
        } else {
            resitExpiredContainer.setVisibility(View.INVISIBLE);
            goFinishContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new formatter on each call, using the device locale, and gives year.month.day
     * hour:minute text in 24-hour time.
     */
    private String formatResitEndTime(long time) {
        return DateTimeHelper.format(time, new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()));
    }

    public View getRootContainer() {
        return rootContainer;
    }

    @OnClick
    public void onViewClicked() {
        if (lessonDetail != null && lessonDetail.userJamResit != null) {
            // Open the online exercise if there is one, otherwise let the user pick a resit paper
            JamAnalysisLessonDetail.Exercise exercise = lessonDetail.userJamResit.exercise;
            // An exercise id of 0 or less counts as no exercise; for example, id 0 falls through
            // to the paper selection route.
            if (exercise != null && exercise.tikuExerciseId > 0) {
                JamReportRouter.openExercise(context, exercise.tikuPrefix, exercise.tikuExerciseId);
            } else {
                List<JamAnalysisLessonDetail.UserJamResit.JamResitPaper> jamResitPapers =
                        lessonDetail.userJamResit.jamResitPapers;
                // The resit paper list is passed as the resitPapers parameter with no check for
                // null or empty.
                RouteRequest request = new RouteRequest.RouteRequestBuilder()
                        .path("/mkds/jamAnalysis/resit/select_area")
                        .addParam("resitPapers", jamResitPapers)
                        .build();
                Router.getInstance().route(context, request);
            }
        }
    }
}
