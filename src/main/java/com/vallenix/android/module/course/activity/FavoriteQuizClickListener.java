/*
 * Handles a tap on a favorite row in the list header and applies that saved course set and its
 * optional quiz. With a quiz, it stores the choice without auto-finish, shows the updating dialog
 * and runs UpdateQuizTask, which navigates on success. Without a quiz it acts like the finish
 * button. Either way the selection is reported through QuizSelectionApi.
 */
package com.vallenix.android.module.course.activity;

import android.view.View;

import com.vallenix.android.module.course.model.FavoriteQuiz;

import unnamed.CourseManager;
import unnamed.EventLogger;
import unnamed.QuizSelectionApi;

final class FavoriteQuizClickListener implements View.OnClickListener {
    private CourseSetSelectV2Activity activity;
    private FavoriteQuiz quiz;

    FavoriteQuizClickListener(CourseSetSelectV2Activity activity, FavoriteQuiz quiz) {
        this.activity = activity;
        this.quiz = quiz;
    }

    public final void onClick(View view) {
        EventLogger.getInstance().logClick(this.activity.getActivity(), "fb_my_course_set");
        if (this.quiz.getQuiz() != null) {
            this.activity.selectCourseSet(this.quiz.getCourseSet(), this.quiz.getKeCourseSet(), this.quiz.getQuiz(), false);
            this.activity.dialogManager.showDialog(QuizSelectBaseActivity.UpdatingQuizDialog.class, null);
            (new UpdateQuizTask(this.activity, CourseManager.getInstance().getCourseSetPrefix(), this.quiz.getQuiz().getId(), this.quiz.getQuiz())).call(this.activity.getActivity());
            (new QuizSelectionApi(CourseManager.getInstance().getCourseSetPrefix(), this.quiz.getQuiz().getId())).call(null);
        } else {
            // With autoFinish true, a multi-quiz set goes on to quiz selection instead of being
            // stored.
            this.activity.selectCourseSet(this.quiz.getCourseSet(), this.quiz.getKeCourseSet(), null, true);
            (new QuizSelectionApi(CourseManager.getInstance().getCourseSetPrefix(), 0)).call(null);
        }

    }
}
