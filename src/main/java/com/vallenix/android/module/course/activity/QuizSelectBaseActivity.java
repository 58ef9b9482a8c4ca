/*
 * Holds the quiz picker logic shared by its subclasses, which supply the view, the loading and the
 * checked quiz while this class drives confirmation and saving. onCreate leaves at once when no
 * course set was passed; otherwise it sets up the title bar and calls loadQuizList, then
 * initViews. Pressing the right button with a quiz checked fires QuizSwitchRequest, then
 * QuizUpdateRequest under a progress dialog. On success, saveQuizAndFinish writes the course set,
 * ke course set and the user's quiz to their stores and sets the app-wide quiz id. After that the
 * screen goes home or finishes.
 */
package com.vallenix.android.module.course.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.NoBackActivity;
import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.KeCourseSet;
import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.HttpStatusException;
import com.vallenix.android.router.annotation.RequestParam;

import unnamed.EventLogger;
import unnamed.AppContext;
import unnamed.CourseManager;
import unnamed.HomeNavigator;
import unnamed.KeCourseSetStore;
import unnamed.Logger;
import unnamed.MembershipGuard;
import unnamed.QuizSwitchRequest;
import unnamed.QuizUpdateRequest;
import unnamed.R;
import unnamed.RequestHost;
import unnamed.ToastUtils;

public abstract class QuizSelectBaseActivity extends NoBackActivity {
    @BindView
    protected TitleBar titleBar;

    @BindView
    protected ViewGroup contentContainer;

    /**
     * Not read until saveQuizAndFinish writes it to KeCourseSetStore.
     */
    @RequestParam
    protected KeCourseSet keCourseSet;

    /**
     * Its prefix keys both quiz requests, and onCreate exits at once when it is null.
     */
    @RequestParam
    protected CourseSet courseSet;

    /**
     * When true, a successful save opens the home screen instead of finishing; RESULT_OK is set
     * either way.
     */
    @RequestParam
    protected boolean gotoHome;

    /**
     * Shows the left title button and, through isBackDisabled, allows the back action.
     */
    @RequestParam
    protected boolean canBack;

    /**
     * Alert shown when the right button is pressed with no quiz checked.
     */
    public static class QuizSelectWarningDialog extends FbAlertDialogFragment {
        @Override
        public CharSequence getTitle() {
            return getTitleText();
        }

        @Override
        public CharSequence getMessage() {
            return getMessageText();
        }

        protected String getMessageText() {
            return getString(R.string.tip_quiz_select_warning);
        }

        protected String getTitleText() {
            return null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.profile_activity_quiz_select;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked first because the title callback, the requests and saveQuizAndFinish all read
        // courseSet.
        if (this.courseSet == null) {
            exitActivity();
            return;
        }
        this.titleBar.setTitle(getString(R.string.title_select_quiz));
        this.titleBar.setRightText(getResources().getString(R.string.finish));
        this.titleBar.setLeftVisible(this.canBack);
        this.titleBar.setCallback(new TitleBar.Callback() {
            @Override
            public void onRightClick() {
                if (QuizSelectBaseActivity.this.getCheckedQuiz() == null) {
                    QuizSelectBaseActivity.this.dialogManager.showDialog(QuizSelectWarningDialog.class);
                } else {
                    QuizSelectBaseActivity.this.confirmQuizSelection(QuizSelectBaseActivity.this.getCheckedQuiz());
                }
            }
        });
        // The loader is started before the subclass builds its views.
        loadQuizList(savedInstanceState);
        initViews();
    }

    protected abstract void initViews();

    protected abstract Quiz getCheckedQuiz();

    protected abstract void loadQuizList(Bundle bundle);

    @Override
    public boolean isBackDisabled() {
        return !this.canBack;
    }

    protected void switchQuiz(final Quiz quiz) {
        this.dialogManager.showDialog(UpdatingQuizDialog.class);
        new QuizUpdateRequest(this.courseSet.getPrefix(), quiz.getId()) {
            @Override
            protected void onSuccess(Void nothing) {
                QuizSelectBaseActivity.this.saveQuizAndFinish(quiz);
            }

            @Override
            public void onError(ApiException e) {
                Logger.log(this, e);
                ToastUtils.show(R.string.update_quiz_failed);
            }

            @Override
            public boolean onHttpStatusError(HttpStatusException e) {
                // Only HTTP 400 is handled here: a toast is shown and the list's check is rolled
                // back to the user's current quiz, and true marks the error as handled. Any other
                // status returns false.
                if (e.getStatusCode() != 400) {
                    return false;
                }
                ToastUtils.show(R.string.quiz_switching);
                QuizSelectBaseActivity.this.restoreCheckedQuiz();
                return true;
            }

            @Override
            public void onFinish() {
                // Dismisses the updating dialog shown at the start of switchQuiz.
                QuizSelectBaseActivity.this.dialogManager.dismissDialog(UpdatingQuizDialog.class);
            }
        }.execute(getActivity());
    }

    protected void confirmQuizSelection(Quiz quiz) {
        EventLogger.getInstance().logEvent(getActivity(), "fb_my_course_set");
        // The switch request is sent with a null host, so it is not tied to this activity, and
        // switchQuiz starts right after it.
        new QuizSwitchRequest(this.courseSet.getPrefix(), quiz.getId()).execute((RequestHost) null);
        switchQuiz(quiz);
    }

    protected void saveQuizAndFinish(Quiz quiz) {
        // The stores are written before setQuizId, so they already hold the new choice when its
        // callback runs.
        CourseManager.getInstance().setCourseSet(this.courseSet);
        KeCourseSetStore.getInstance().setKeCourseSet(this.keCourseSet);
        User user = MembershipGuard.getInstance().getUser();
        user.setQuiz(quiz);
        MembershipGuard.getInstance().saveUser(user);
        AppContext.getInstance().setQuizId(quiz.getId(), new AppContext.Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess() {
                // RESULT_OK is set before either branch; on the gotoHome path this screen is not
                // finished here.
                QuizSelectBaseActivity.this.setResult(RESULT_OK);
                if (QuizSelectBaseActivity.this.gotoHome) {
                    HomeNavigator.getInstance().goHome(QuizSelectBaseActivity.this.getActivity());
                } else {
                    QuizSelectBaseActivity.this.finish();
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    protected abstract void restoreCheckedQuiz();

    public static class UpdatingQuizDialog extends FbProgressDialogFragment {
        @Override
        public String getMessage() {
            return getString(R.string.tip_user_info_saving);
        }
    }

    /**
     * Progress dialog with default content that QuizSelectActivity's loader uses as its loading
     * dialog class.
     */
    public static class LoadingQuizDialog extends FbProgressDialogFragment {
    }
}
