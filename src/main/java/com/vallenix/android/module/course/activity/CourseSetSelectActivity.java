/*
 * Lets the user pick one course set from a server-loaded single-choice list, then either finishes
 * with that choice or passes it on to the quiz picker. onCreate sets up the title bar, the list
 * listeners and an empty adapter before fetchCourseSets loads the sets. On success,
 * updateCourseSets fills the adapter and restoreCheckedItem pre-checks the current course set and
 * enables the right title button. Pressing that button reads the checked row: a multi-quiz set is
 * routed to the quiz picker. Any other set is stored in CourseManager, the user's quiz is cleared
 * and saved, and AppContext is set to quiz id 0 before going home or finishing with RESULT_OK.
 */
package com.vallenix.android.module.course.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.NoBackActivity;
import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.module.course.ui.ProfileSelectItem;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.ui.SingleChoiceListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.CourseSetRequest;
import unnamed.CourseManager;
import unnamed.HomeNavigator;
import unnamed.KeCourseSetStore;
import unnamed.MembershipGuard;
import unnamed.ProfileOption;
import unnamed.QuizSelectRouter;
import unnamed.ArrayAdapterBase;
import unnamed.R;

public class CourseSetSelectActivity extends NoBackActivity {

    @BindView
    protected TitleBar titleBar;

    @BindView
    protected SingleChoiceListView listView;

    /**
     * When true, a completed single-quiz selection opens the home screen instead of returning
     * RESULT_OK to the caller; it is also handed to the quiz picker for multi-quiz sets.
     */
    @RequestParam
    protected boolean gotoHome;

    /**
     * Drives the left title-bar button and isBackDisabled, and decides whether an OK result from a
     * screen started here is passed back to this activity's caller.
     */
    @RequestParam
    protected boolean canBack;

    /**
     * Created in initViews, so the list listeners and fetchCourseSets only work once initViews has
     * run; onCreate keeps that order.
     */
    private CourseSetAdapter adapter;

    /**
     * Progress dialog that is shown and dismissed by class while the course sets load.
     */
    public static class LoadingDialog extends ProgressDialogFragment {
        @Override
        public String getMessage() {
            return null;
        }
    }

    /**
     * Alert shown when the right button is pressed with no row checked; it has no title, only the
     * course_set_no_select message.
     */
    public static class NoSelectWarningDialog extends FbAlertDialogFragment {
        @Override
        public CharSequence getTitle() {
            return getTitleText();
        }

        @Override
        public CharSequence getMessage() {
            return getMessageText();
        }

        protected String getMessageText() {
            return getString(R.string.course_set_no_select);
        }

        protected String getTitleText() {
            return null;
        }
    }

    public class CourseSetAdapter extends ArrayAdapterBase<CourseSet> {
        public CourseSetAdapter(Context context) {
            super(context);
        }

        @Override
        public View createView(LayoutInflater layoutInflater, View convertView, ViewGroup viewGroup) {
            // A new row view is built on every call and convertView is not reused.
            return new ProfileSelectItem(this.context);
        }

        /**
         * Each CourseSet is cast to ProfileOption when bound, so the model must implement that
         * interface or binding throws ClassCastException.
         */
        @Override
        public void bindView(int position, View view) {
            ((ProfileSelectItem) view).setItem((ProfileOption) getItem(position));
        }

        @Override
        public int getLayoutId() {
            return R.id.adapter_quiz;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.courseset_select_old_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        fetchCourseSets();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from any screen started here closes this screen with RESULT_OK too, but
        // only when going back is allowed; otherwise the result is ignored and this screen stays
        // open.
        if (this.canBack && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void updateCourseSets(List<CourseSet> sets) {
        // Clearing before setItems replaces the old rows, and the change is announced before
        // restoreCheckedItem so the list has rows to check.
        this.adapter.clear();
        this.adapter.setItems(sets);
        this.adapter.notifyDataSetChanged();
        restoreCheckedItem();
    }

    private void initViews() {
        this.titleBar.setTitle(getString(R.string.course_set_title));
        this.titleBar.setRightText(getString(R.string.finish));
        this.titleBar.setLeftVisible(this.canBack);
        this.titleBar.setRightVisible(true);
        // Stays disabled until restoreCheckedItem runs after a successful non-empty load, so the
        // button cannot act before any set is shown.
        this.titleBar.setRightEnabled(false);
        this.titleBar.setCallback(new TitleBar.Callback() {
            @Override
            public void onRightClick() {
                CourseSet courseSet = CourseSetSelectActivity.this.getCheckedCourseSet();
                if (courseSet == null) {
                    CourseSetSelectActivity.this.dialogManager.showDialog(NoSelectWarningDialog.class);
                } else {
                    CourseSetSelectActivity.this.onCourseSetSelected(courseSet);
                }
            }
        });
        this.listView.setOnChoiceChangedListener(new SingleChoiceListView.OnChoiceChangedListener() {
            @Override
            public void onChoiceChanged(int index) {
                CourseSet courseSet = CourseSetSelectActivity.this.adapter.getItem(index);
                // The button label follows the checked row: "next" for a multi-quiz set, because
                // another screen follows, and "finish" otherwise.
                if (courseSet.isMultiQuiz()) {
                    CourseSetSelectActivity.this.titleBar.setRightText(CourseSetSelectActivity.this.getString(R.string.next));
                } else {
                    CourseSetSelectActivity.this.titleBar.setRightText(CourseSetSelectActivity.this.getString(R.string.finish));
                }
            }
        });
        this.adapter = new CourseSetAdapter(this);
        // Starts with an empty list, so the first fetchCourseSets finds no items and shows the
        // loading dialog.
        this.adapter.setItems(new ArrayList());
        this.listView.setAdapter(this.adapter);
    }

    private void onCourseSetSelected(CourseSet courseSet) {
        // On the multi-quiz path the set is not written to CourseManager here; the picker receives
        // the set, the stored KeCourseSet, gotoHome and true.
        if (courseSet.isMultiQuiz()) {
            QuizSelectRouter.launch(getActivity(), this.gotoHome, true, courseSet, KeCourseSetStore.getInstance().getKeCourseSet());
            return;
        }
        CourseManager.getInstance().setCourseSet(courseSet);
        User user = MembershipGuard.getInstance().getUser();
        // The user's stored quiz is cleared and saved before the app-wide quiz id is reset to 0
        // below.
        user.setQuiz(null);
        MembershipGuard.getInstance().saveUser(user);
        AppContext.getInstance().setQuizId(0, new AppContext.Callback() {
            @Override
            public void onSuccess() {
                // Navigation happens only in onSuccess; onStart and onFailure leave the screen as
                // it is.
                if (CourseSetSelectActivity.this.gotoHome) {
                    HomeNavigator.getInstance().goHome(CourseSetSelectActivity.this.getActivity());
                } else {
                    CourseSetSelectActivity.this.setResult(RESULT_OK);
                    CourseSetSelectActivity.this.finish();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    private CourseSet getCheckedCourseSet() {
        int pos = this.listView.getCheckedItemPosition();
        // -1 means no row is checked, and the null returned here makes onRightClick show the
        // warning dialog.
        if (pos == -1) {
            return null;
        }
        return (CourseSet) this.listView.getItemAtPosition(pos);
    }

    private void restoreCheckedItem() {
        // -1 means no saved course set; in that case, or when the saved id is not in the list,
        // index 0 stays checked. Example: ids [3, 7, 9] with saved id 7 check index 1, and saved
        // id 5 checks index 0.
        int courseSetId = CourseManager.getInstance().getCourseSetId();
        int checkedIndex = 0;
        if (-1 != courseSetId) {
            for (int i = 0; i < this.adapter.getItemCount(); i++) {
                if (this.adapter.getItem(i).getId() == courseSetId) {
                    checkedIndex = i;
                    break;
                }
            }
        }
        // Only reached after a non-empty load, so index 0 always exists; enabling the button here
        // is what unlocks onRightClick.
        this.listView.setItemChecked(checkedIndex, true, true);
        this.titleBar.setRightEnabled(true);
    }

    private void fetchCourseSets() {
        // The dialog appears only when nothing is displayed yet; onFinish dismisses it by class.
        if (this.adapter.getItemCount() == 0) {
            this.dialogManager.showDialog(LoadingDialog.class);
        }
        new CourseSetRequest(CourseManager.getInstance().getCourseSetPrefix()) {
            @Override
            protected void onSuccess(List<CourseSet> courseSets) {
                super.onSuccess(courseSets);
                // A null or empty reply counts as a failure: a toast is shown, the adapter keeps
                // its current rows and the right button keeps its state.
                if (courseSets == null || courseSets.size() == 0) {
                    CourseSetSelectActivity.this.showLoadError();
                    return;
                }
                CourseSetSelectActivity.this.updateCourseSets(courseSets);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                CourseSetSelectActivity.this.showLoadError();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                CourseSetSelectActivity.this.dialogManager.dismissDialog(LoadingDialog.class);
            }
        }.execute(getActivity());
    }

    private void showLoadError() {
        Toast.makeText(getActivity(), R.string.tip_load_failed_server_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isBackDisabled() {
        // Back is blocked unless canBack is set, matching the left title button hidden in
        // initViews.
        return !this.canBack;
    }
}
