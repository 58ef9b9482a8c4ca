/*
 * Lets the user pick a course set, either from a list or from a header of saved favorites.
 * onCreate sets up the title bar with its action disabled, wires the choice and title-bar
 * listeners, shows a loading dialog and starts LoadDataTask, which fills the list and enables the
 * action. The title bar's finish action and the favorite rows all end in selectCourseSet. That
 * method either stores the choice and switches quiz, or sends a multi-quiz set on to quiz
 * selection. The listener and task classes share state through the package-visible fields here.
 */
package com.vallenix.android.module.course.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.vallenix.android.servant.R;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.base.activity.NoBackActivity;
import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.KeCourseSet;
import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.module.course.model.CourseSetWrapper;
import com.vallenix.android.module.course.model.FavoriteQuiz;
import com.vallenix.android.module.course.ui.ProfileSelectItem;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.SingleChoiceListView;
import com.vallenix.android.ui.bar.BackAndFinishBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.BaseListAdapter;
import unnamed.CourseManager;
import unnamed.HomeNavigator;
import unnamed.KeCourseSetStore;
import unnamed.QuizSelectRouter;
import unnamed.UserSession;

@Route({"/courseset/select/v2"})
public class CourseSetSelectV2Activity extends NoBackActivity {

    // When false, the back arrow is hidden and isBackDisabled blocks leaving the screen.
    @RequestParam
    protected boolean canBack;
    // Decides where a completed selection goes: to the home screen, or back to the caller as an OK
    // result.
    @RequestParam
    protected boolean gotoHome;
    @BindView
    protected BackAndFinishBar titleBar;
    @BindView
    protected SingleChoiceListView listView;
    // These are package-visible so the listener and task classes can read them; LoadDataTask
    // replaces both lists with the API results from its background thread.
    CourseSetAdapter adapter;
    List<CourseSetWrapper> courseSets = new ArrayList();
    List<FavoriteQuiz> favoriteQuizzes = new ArrayList();
    // Kept so that a running load is cancelled before a new one starts.
    private AsyncTask loadTask;

    @Override
    protected final int getLayoutId() {
        return R.layout.courseset_select_activity;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleBar.setTitleText(this.getResources().getString(R.string.course_set_title));
        this.titleBar.setRightText(this.getString(R.string.finish));
        this.titleBar.setLeftVisible(this.canBack);
        this.titleBar.setRightTextVisible(true);
        // The action stays disabled until LoadDataTask has checked a row, so it cannot be pressed
        // before data arrives.
        this.titleBar.setRightTextEnable(false);
        this.titleBar.setListener(new TitleBarListener(this));
        this.listView.setOnChoiceChangedListener(new ChoiceChangedListener(this));
        this.adapter = new CourseSetSelectV2Activity.CourseSetAdapter(this);
        this.adapter.setItems(new ArrayList());
        this.listView.setAdapter(this.adapter);
        // The adapter has just been given an empty list, so this always shows the loading dialog;
        // LoadDataTask dismisses it when it completes.
        if (this.adapter.getItemCount() == 0) {
            this.dialogManager.showDialog(BaseActivity.LoadingDataDialog.class, (Bundle)null);
        }

        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }

        this.loadTask = (new LoadDataTask(this)).execute(new Void[0]);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When backing out is allowed, a success from a screen started
        // here, such as quiz select, is passed up and this screen closes.
        if (this.canBack && resultCode == RESULT_OK) {
            this.setResult(RESULT_OK);
            this.finish();
        }

    }

    // autoFinish is true from the title bar and from favorites without a quiz, and false from
    // favorites with a quiz. Example: autoFinish false on a multi-quiz set stores it directly,
    // while autoFinish true on the same set goes to quiz select. Storing saves the course set, the
    // Ke course set and the quiz, which may be null, then asks CourseManager to switch.
    final void selectCourseSet(final CourseSet courseSet, final KeCourseSet keCourseSet, final Quiz quiz, final boolean autoFinish) {
        if (!autoFinish || !courseSet.isMultiQuiz()) {
            CourseManager.getInstance().setCourseSet(courseSet);
            KeCourseSetStore.getInstance().setKeCourseSet(keCourseSet);
            User user = UserSession.getInstance().getUser();
            user.setQuiz(quiz);
            UserSession.getInstance().saveUser(user);
            final CourseSetSelectV2Activity activity = this;
            // quizId stays 0 when no quiz is given.
            int quizId = 0;
            if(quiz!=null) {
                quizId = quiz.getId();
            }
            CourseManager.getInstance().switchQuiz(quizId, new AppContext.Callback() {
                @Override
                public final void onStart() {
                }

                @Override
                public final void onSuccess() {
                    // With autoFinish false, success does nothing more here when gotoHome is set,
                    // and otherwise only sets the result; UpdateQuizTask then handles navigation.
                    if (activity.gotoHome) {
                        if (autoFinish) {
                            HomeNavigator.getInstance().toHome(activity.getActivity());
                        }
                    } else {
                        activity.setResult(RESULT_OK);
                        if (autoFinish) {
                            activity.finish();
                        }
                    }

                }

                @Override
                public final void onFailure() {
                }
            });
        } else {
            // A course set with several quizzes needs a quiz to be picked first
            QuizSelectRouter.launch(this.getActivity(), this.gotoHome, true, courseSet, keCourseSet);
        }

    }

    @Override
    protected final boolean isBackDisabled() {
        return !this.canBack;
    }

    // Shown by TitleBarListener when the action is pressed with no row checked; it has a message
    // but no title.
    public static class NoSelectWarningDialog extends FbAlertDialogFragment {
        public NoSelectWarningDialog() {
        }

        @Override
        protected final String getMessage() {
            return this.getString(R.string.course_set_no_select);
        }

        @Override
        protected final String getTitle() {
            return null;
        }
    }

    // Each row is a ProfileSelectItem bound to its wrapper's course set; favorites are not rows
    // but header views added by LoadDataTask.
    public final class CourseSetAdapter extends BaseListAdapter<CourseSetWrapper> {
        public CourseSetAdapter(Context context) {
            super(context);
        }

        @Override
        protected final View createView(LayoutInflater inflater, ViewGroup parent) {
            return new ProfileSelectItem(this.context);
        }

        @Override
        protected final void bindView(int position, View view) {
            ((ProfileSelectItem)view).setItem(this.getItem(position).getCourseSet());
        }

        @Override
        protected final int getViewId() {
            return R.id.adapter_quiz;
        }
    }
}
