/*
 * Abstract screen for choosing a quiz; subclasses supply loading, the list view and selection
 * tracking. onCreate reads two intent flags, sets up the title bar and wires the OK view. With
 * nothing selected it shows a warning; otherwise onQuizSelect leads to updateQuiz, which calls
 * UpdateQuizApi under a progress dialog. On success onQuizUpdate saves the quiz to the login user,
 * tells the cache logic, sends the local "update.quiz" broadcast, sets RESULT_OK, and either goes
 * home or finishes. An HTTP 400 shows a toast and lets the subclass restore the earlier selection.
 */
package com.vallenix.android.uni.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.NoBackActivity;
import com.vallenix.android.uni.api.profile.UpdateQuizApi;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.uni.fragment.dialog.ConfirmDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.synchronize.HomeSynchronizer;
import com.vallenix.android.uni.ui.bar.BackAndFinishBar;

public abstract class QuizSelectBaseActivity extends NoBackActivity {

    /**
     * Boolean intent extra, default false. When true, a successful update goes home and finishes
     * all activities instead of just finishing this one.
     */
    public static final String KEY_TO_HOME = "goto.home";

    @ViewId(R.id.title_bar)
    private BackAndFinishBar titleBar;
    @ViewId(R.id.checked_left)
    private View checkedTextBack;
    @ViewId(R.id.checked_right)
    private View checkedTextOk;
    @ViewId(R.id.quiz_select_content)
    protected ViewGroup contentContainer;

    /**
     * Read from the "back.able" extra, default false. It hides the back view and drives noBack.
     */
    private boolean canBack;
    private boolean gotoHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gotoHome = getIntent().getBooleanExtra(KEY_TO_HOME, false);
        canBack = getIntent().getBooleanExtra("back.able", false);

        titleBar.setTitle(getString(R.string.title_select_quiz));
        titleBar.setRightText(getResources().getString(R.string.finish));

        if (!canBack) {
            checkedTextBack.setVisibility(View.GONE);
        }

        checkedTextOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getSelectedQuiz() == null) {
                    mContextDelegate.showDialog(QuizSelectWarningDialog.class);
                } else {
                    onQuizSelect(getSelectedQuiz());
                }
            }
        });
        // loadData runs before initListView, so subclasses set up loading there and build list
        // views in initListView.
        loadData(savedInstanceState);
        initListView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.profile_activity_quiz_select;
    }

    @Override
    protected boolean noBack() {
        // Back is blocked unless the intent set "back.able" to true.
        return !canBack;
    }

    /**
     * These dialogs are shown and dismissed by class through mContextDelegate, so each needs its
     * own nested class.
     */
    public static class UpdatingQuizDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.tip_user_info_saving);
        }
    }

    /**
     * Has no overrides, so it uses the ProgressDialogFragment defaults. QuizSelectActivity uses it
     * as its loader dialog.
     */
    public static class LoadingQuizDialog extends ProgressDialogFragment {

    }

    public static class QuizSelectWarningDialog extends ConfirmDialogFragment {

        @Override
        protected String getMessage() {
            return getString(R.string.tip_quiz_select_warning);
        }
    }

    protected abstract void loadData(Bundle savedStates);

    protected abstract void initListView();

    protected abstract Quiz getSelectedQuiz();

    protected abstract void resetSelectedQuiz();

    /**
     * Hook for subclasses; by default a confirmed selection goes straight to the server update.
     */
    protected void onQuizSelect(final Quiz quiz) {
        updateQuiz(quiz);
    }

    protected void updateQuiz(final Quiz quiz) {

        // Shown before the request and dismissed in onFinish, which closes it after success and
        // after failure alike.
        mContextDelegate.showDialog(UpdatingQuizDialog.class);
        new UpdateQuizApi(quiz.getId()) {

            @Override
            protected void onSuccess(Void result) {
                onQuizUpdate(quiz);
            }

            @Override
            protected void onFailed(ApiException error) {
                L.e(this, error);
                UIUtils.toast(R.string.update_quiz_failed);
            }

            @Override
            protected boolean onHttpStatusException(HttpStatusException error) {
                // Returning true marks a 400 as handled here: a toast appears and the previously
                // saved quiz is re-checked. Other statuses return false and are left to the API's
                // own handling.
                if (error.getStatusCode() == 400) {
                    UIUtils.toast(R.string.quiz_switching);
                    resetSelectedQuiz();
                    return true;
                }
                return false;
            }

            @Override
            protected void onFinish() {
                mContextDelegate.dismissDialog(UpdatingQuizDialog.class);
            }

        }.call(getActivity());
    }

    /**
     * Saves the user before the cache notice and the broadcast, so code that reacts to either
     * reads the new quiz. The result is set before navigating away.
     */
    protected void onQuizUpdate(Quiz quiz) {
        User user = getUserLogic().getLoginUser();
        user.setQuiz(quiz);
        getUserLogic().saveLoginUser(user);

        // 更新题库后，部分页面需要重新拉取数据
        getCacheLogic().onQuizUpdateInProfile();
        mContextDelegate.sendLocalBroadcast("update.quiz");

        setResult(RESULT_OK);
        if (gotoHome) {
            HomeSynchronizer.toHomeWithFinishAll(getActivity());
        } else {
            finish();
        }
    }

}
