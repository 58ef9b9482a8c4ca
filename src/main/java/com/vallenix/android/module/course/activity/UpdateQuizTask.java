/*
 * Sends a favorite's quiz change to the server and leaves the screen when it succeeds.
 * FavoriteQuizClickListener shows the updating dialog before calling it, and onFinish dismisses
 * that dialog. On success the quiz is saved on the user again and OK is set as the result. The app
 * then goes home or the screen closes, depending on gotoHome.
 */
package com.vallenix.android.module.course.activity;

import android.app.Activity;

import com.vallenix.android.servant.R;
import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.business.common.model.User;

import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.HttpStatusException;
import unnamed.AppUtils;
import unnamed.HomeNavigator;
import unnamed.ToastUtils;
import unnamed.UpdateQuizApi;
import unnamed.UserSession;

final class UpdateQuizTask extends UpdateQuizApi {
    private CourseSetSelectV2Activity activity;
    private Quiz quiz;

    UpdateQuizTask(CourseSetSelectV2Activity activity, String prefix, int quizId, Quiz quiz) {
        super(prefix, quizId);
        this.activity = activity;
        this.quiz = quiz;
    }

    protected final void onSuccess(Void result) {
        User user = UserSession.getInstance().getUser();
        user.setQuiz(this.quiz);
        UserSession.getInstance().saveUser(user);
        this.activity.setResult(Activity.RESULT_OK);
        if (this.activity.gotoHome) {
            HomeNavigator.getInstance().toHome(this.activity.getActivity());
        } else {
            this.activity.finish();
        }

    }

    protected final void onFailed(ApiException exception) {
        AppUtils.handleApiFailure(this, exception);
        ToastUtils.show(R.string.update_quiz_failed);
    }

    /**
     * A 400 status shows the quiz_switching toast and returns true as handled; any other status
     * returns false and is left to other handling.
     */
    protected final boolean onHttpStatusException(HttpStatusException exception) {
        boolean handled = false;
        if (exception.getStatusCode() == 400) {
            ToastUtils.show(R.string.quiz_switching);
            handled = true;
        }

        return handled;
    }

    protected final void onFinish() {
        this.activity.dialogManager.dismissDialog(QuizSelectBaseActivity.UpdatingQuizDialog.class);
    }
}
