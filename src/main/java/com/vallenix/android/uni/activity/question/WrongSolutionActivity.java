/*
 * Runs a practice over the course's wrong-answer questions, where answers can be edited and
 * checked. An action bar routes four actions: delete the current question from the wrong list,
 * toggle its favorite flag, open the more menu, or open its scratch draft. Delete and draft share
 * a key built from the course and question id. An idle timer runs between resume and pause, is
 * reset by each dispatched touch and key event, and its idle callback pauses the practice with a
 * tip until dismissed. A checked answer also removes the question from the wrong list on the
 * server.
 */
package com.vallenix.android.uni.activity.question;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.easemob.helpdeskdemo.R;
import com.vallenix.android.app.ui.titlebar.ActionBar;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.scratch.ScratchFragment;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.question.common.view.QuestionIndexView;
import com.vallenix.android.uni.api.ListCategoriesApi;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.fragment.TipFragment;

import unnamed.CourseManager;
import com.vallenix.android.common.util.L;
import unnamed.ToastUtils;
import com.vallenix.android.uni.api.question.solution.DeleteErrorQuestionApi;
import unnamed.WrongQuestionEvent;
import unnamed.DevLogger;
import unnamed.ScratchDraftManager;
import com.vallenix.android.uni.util.IdleTimer;
import unnamed.StringUtils;
import unnamed.FragmentUtils;
import unnamed.CollectionUtils;

public class WrongSolutionActivity extends CheckQuestionActivity {
    /**
     * Bound by WrongSolutionActivity_ViewBinding. Their resource ids double as the action ids
     * handled in solutionBarListener.
     */
    @BindView
    ImageView barScratchView;
    @BindView
    ImageView barDeleteView;
    @BindView
    ImageView barFavoriteView;
    @BindView
    ImageView barMoreView;
    @ViewId(2131299546)
    private ActionBar solutionBar;
    @ViewId(2131296910)
    private ViewGroup containerSingleFragment;
    @ViewId(2131296913)
    private ViewGroup containerTip;
    /**
     * Created in onCreate, so onResume, onPause and the dispatch methods rely on onCreate having
     * run first.
     */
    private IdleTimer idleTimer;
    private ActionBar.Listener solutionBarListener = new ActionBar.Listener() {
        @Override
        public void onMenuItemClick(int actionId) {
            // Action ids match the bound title-bar views: delete, favorite, more and scratch
            // draft.
            switch (actionId) {
                case 2131298888:
                    fragmentHelper.showDialog(DeletingDialog.class);
                    // The position is captured at click time, and the request callbacks use it
                    // even if the pager moves meanwhile.
                    final int position = viewPager.getCurrentItem();
                    // The draft is cleared before the request is sent, so it is gone whether the
                    // delete succeeds or fails.
                    ScratchFragment.ScratchStore.getInstance().clear(
                            buildSolutionKey(getQuestionId(position)));
                    // Taken before the request. A count of 1 or less means deleting leaves
                    // nothing, so success closes the activity instead of rebuilding the pages.
                    final boolean isLastQuestion = questionAdapter.getCount() <= 1;
                    final DeleteErrorQuestionApi api = new DeleteErrorQuestionApi(getCourseId(), getQuestionId(position)) {
                        @Override
                        protected void onSuccess(Void v) {
                            mContextDelegate.sendLocalBroadcast(new WrongQuestionEvent(getCourse().getId()));
                            ToastUtils.show(2131690773);
                            if (isLastQuestion) {
                                ToastUtils.show(2131690364);
                                finish();
                            } else {
                                // The answer array, fragment cache and adapter are trimmed at the
                                // same position. getQuestionId is read before removeItem, so the
                                // cache key is still the deleted question's id.
                                userAnswers = removeAnswerAt(userAnswers, position);
                                fragmentCache.remove(WrongSolutionActivity.this.getQuestionId(position) + "");
                                questionAdapter.removeItem(position, QuestionWithSolution.class);
                                int selectedPosition = position;
                                // Clamps to the new last page; e.g. deleting page 2 of 3 leaves 2
                                // pages and selects page 1.
                                if (selectedPosition > questionAdapter.getCount() - 1) {
                                    selectedPosition = questionAdapter.getCount() - 1;
                                }
                                // A fresh adapter is set so the pager rebuilds its pages after the
                                // removal.
                                viewPager.setAdapter(new QuestionPagerAdapter());
                                viewPager.setCurrentItem(selectedPosition);
                            }
                        }

                        @Override
                        public void onFailed(com.vallenix.android.common.exception.ApiException e) {
                            L.e(this, e);
                            ToastUtils.show("移除失败");
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Closes the deleting dialog shown when the action began.
                            fragmentHelper.dismissDialog(DeletingDialog.class);
                        }
                    };
                    api.call(WrongSolutionActivity.this);
                    break;
                case 2131298890:
                    // The state is read before the icon changes, so the icon and the stored flag
                    // both take the flipped value.
                    boolean favorite = isFavorite(viewPager.getCurrentItem());
                    setFavoriteIcon(!favorite);
                    setFavorite(!favorite);
                    break;
                case 2131298891:
                    DevLogger.getInstance().logEvent(WrongSolutionActivity.this.getBaseContext(), "wrong_pratice_more");
                    showMoreMenu(0);
                    break;
                case 2131298893:
                    // 跳转草稿
                    long questionId = getQuestionId(getCurrentQuestionIndex());
                    // Uses the same key that delete clears, so the draft opened here is the one
                    // removed with its question.
                    FragmentUtils.addFragment(getSupportFragmentManager(),
                            ScratchFragment.newInstance(buildSolutionKey(questionId), true),
                            android.R.id.content, R.anim.pop_in_bottom_up, false);
                    DevLogger.getInstance().logEvent(WrongSolutionActivity.this.getBaseContext(), "wrong_pratice_draft");
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return 2131492995;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        solutionBar.setListener(solutionBarListener);
        // 8 * 60 * 1000 is 480000 ms, eight minutes.
        idleTimer = new IdleTimer(8 * 60 * 1000, new IdleTimer.IdleListener() {
            @Override
            public void onIdle() {
                // The timer stays stopped while the tip is shown and restarts only when the tip is
                // dismissed, so onIdle cannot fire again during the pause.
                idleTimer.stop();
                fragmentHelper.showFragment(
                        TipFragment.class,
                        TipFragment.newArguments(
                                "", "你已长时间没有操作，练习自动暂停", "点击任意位置继续")
                ).setDismissListener(new TipFragment.DismissListener() {
                    @Override
                    public void onDismiss() {
                        idleTimer.start();
                    }
                });
            }
        });
        barScratchView.setImageResource(2131232831);
        barDeleteView.setImageResource(R.drawable.title_bar_delete);
        barMoreView.setImageResource(R.drawable.title_bar_more);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Together with onPause, this keeps the timer running only while the activity is in the
        // foreground.
        idleTimer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        idleTimer.stop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each dispatched touch or key event counts as activity before normal dispatch continues.
        idleTimer.updateLastEventTime();
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        idleTimer.updateLastEventTime();
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void setMode(boolean enabled) {
        super.setMode(enabled);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared draft position to -1 when the activity goes away.
        ScratchDraftManager.getInstance().setPosition(-1);
    }

    @Override
    protected QuestionIndexView.Mode getQuestionMode(int position) {
        // A page counts as answered only when both the UserAnswer and its answer are non-null;
        // otherwise it shows in question mode.
        if (userAnswers[position] != null && userAnswers[position].getAnswer() != null) {
            QuestionWithSolution questionWithSolution = null;
            try {
                questionWithSolution =
                        questionAdapter.getQuestion(position);
            } catch (ApiException e) {
                e.printStackTrace();
            } catch (RequestAbortedException e) {
                e.printStackTrace();
            }
            // A failed load leaves the question null. This is logged and falls back to question
            // mode instead of comparing answers.
            if (questionWithSolution == null) {
                L.e(this, "solution is null: " + position);
                return QuestionIndexView.Mode.QUESTION;
            }
            if (userAnswers[position].getAnswer().isCorrect(questionWithSolution.getCorrectAnswer())) {
                return QuestionIndexView.Mode.SOLUTION_RIGHT;
            } else {
                return QuestionIndexView.Mode.SOLUTION_WRONG;
            }
        }
        return QuestionIndexView.Mode.QUESTION;
    }

    @Override
    protected void onAnswerSubmitted(int position, UserAnswer answer, boolean checked) {
        super.onAnswerSubmitted(position, answer, checked);
        // Only a checked answer removes the question from the wrong list. The wrong-list event is
        // broadcast only on success.
        if (checked) {
            DeleteErrorQuestionApi deleteCollectionApi = new DeleteErrorQuestionApi(getCourseId(), getQuestionId(position)) {
                @Override
                protected void onSuccess(Void v) {
                    super.onSuccess(v);
                    mContextDelegate.sendLocalBroadcast(new WrongQuestionEvent(getCourse().getId()));
                }
            };
            deleteCollectionApi.call(null);
        }
    }

    @Override
    protected String getTitleText() {
        return getCourse().getName() + getString(R.string.error_questions);
    }

    @Override
    protected void updateFavoriteState() {
        setFavoriteIcon(isFavorite(viewPager.getCurrentItem()));
    }

    private void setFavoriteIcon(boolean favorite) {
        barFavoriteView.setImageResource(favorite ? R.drawable.title_bar_favorited : R.drawable.title_bar_favorite);
    }

    /**
     * Example: tiCourse abc and question 42 give wrong_solution_abc_42. When the activity's
     * tiCourse is empty, CourseManager supplies it from courseId.
     */
    private String buildSolutionKey(long questionId) {
        String ticourse = this.tiCourse;
        if (CollectionUtils.isEmpty(ticourse)) {
            ticourse = CourseManager.getInstance().getTiCourse(courseId);
        }
        return String.format("wrong_solution_%s_%s", ticourse, questionId);
    }

    public static class DeletingDialog extends ProgressDialogFragment {
        @Override
        public String getLoadingText() {
            return getString(R.string.deleting);
        }
    }
    /**
     * Returns a copy one shorter without the given index; e.g. [a, b, c, d] at index 1 gives [a,
     * c, d]. The index must lie in 0..length-1. An empty array gives a negative length and throws.
     */
    private static UserAnswer[] removeAnswerAt(UserAnswer[] userAnswers, int index) {
        int newLength = userAnswers.length - 1;
        final UserAnswer[] copy = new UserAnswer[newLength];
        System.arraycopy(userAnswers, 0, copy, 0, index);
        System.arraycopy(userAnswers, index + 1, copy, index, userAnswers.length - index - 1);
        return copy;
    }
    @Override
    protected int getQuestionCount() {
        // Counted from the adapter, so the count shrinks as questions are deleted.
        return questionAdapter.getCount();
    }

    @Override
    protected String getTitleString() {
        return StringUtils.getString(getContext(), 2131689696);
    }

    @Override
    protected ListCategoriesApi.Filter getFilterType() {
        return ListCategoriesApi.Filter.ERROR;
    }

    @Override
    protected boolean isAnswerEditable() {
        return true;
    }

    @Override
    protected String getPracticeType() {
        return "wrong";
    }

    @Override
    protected boolean isCheckEnabled() {
        return true;
    }

}
