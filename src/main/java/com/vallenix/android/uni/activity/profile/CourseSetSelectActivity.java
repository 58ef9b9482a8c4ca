/*
 * Lets the user pick one course set from a single-choice list, then records it and moves on to
 * quiz selection, the home screen or the caller. The list is filled first from the cached course
 * sets in CourseSetManager, then replaced by a CourseSetListApi response unless AppConfig reports
 * isGwy. Each refill restores the check mark on the current course set and enables the confirm
 * button. Confirming writes the choice to CourseSetManager and the logged-in User, then navigates
 * according to the intent flags read in readIntent and whether the set has several quizzes.
 */
package com.vallenix.android.uni.activity.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.NoBackActivity;
import com.vallenix.android.uni.api.CourseSetListApi;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.data.course.CourseSet;
import com.vallenix.android.uni.data.profile.IProfileSelectItem;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.uni.datasource.PrefStore;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.uni.fragment.dialog.ConfirmDialogFragment;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.logic.CourseSetManager;
import com.vallenix.android.uni.logic.QuizManager;
import com.vallenix.android.uni.synchronize.HomeSynchronizer;
import com.vallenix.android.uni.ui.SingleChoiceListView;
import com.vallenix.android.uni.ui.adapter.ProfileSelectItem;
import com.vallenix.android.uni.ui.bar.BackAndFinishBar;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseSetSelectActivity extends NoBackActivity {

    public static final String KEY_CAN_BACK = "back";
    public static final String KEY_GO_TO_HOME = "goto.home";
    public static final String KEY_CLOSE_AFTER_SELECT = "close.after.select";

    private boolean canBack;
    private boolean gotoHome;


    @ViewId(R.id.title_bar)
    private BackAndFinishBar titleBar;
    @ViewId(R.id.list_view)
    private SingleChoiceListView listView;
    @ViewId(R.id.checked_left)
    private View checkedTextBack;
    @ViewId(R.id.checked_right)
    private View checkedTextOk;

    private InnerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.profile_activity_courseset_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initView reads canBack, and loadCache and refreshData both need the
        // adapter that initView creates.
        readIntent();
        initView();
        loadCache();
        refreshData();
        // The same page-show event is tagged by whether a course set was already chosen, which
        // separates a revisit from first-time setup.
        if (CourseSetManager.getInstance().isCourseSetSelected()) {
            Statistics.getInstance().onEvent("exam_choose_type_page", "show", "from_me_tab");
        } else {
            Statistics.getInstance().onEvent("exam_choose_type_page", "show", "from_beginning");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // quiz selected successfully: close with a positive result
        if (canBack && requestCode == 4 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void loadCache() {
        List<CourseSet> set = CourseSetManager.getInstance().getCourseSetList();
        // An empty or missing cache leaves the list empty, so refreshData will show the loading
        // dialog.
        if (set != null && set.size() > 0) {
            updateList(set);
        }
    }

    /**
     * Every caller passes a non-empty list, which keeps the setItemChecked call in loadSelectCache
     * on a valid row.
     */
    private void updateList(List<CourseSet> list) {
        adapter.clear();
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
        loadSelectCache();
    }

    private void initView() {
        titleBar.setTitle(R.string.course_set_title);
        titleBar.setRightText(getString(R.string.finish));
        if (canBack) {
            checkedTextBack.setVisibility(View.VISIBLE);
        } else {
            checkedTextBack.setVisibility(View.GONE);
        }
        checkedTextOk.setVisibility(View.VISIBLE);
        // The confirm button stays disabled until loadSelectCache has checked a row after the
        // first list load.
        checkedTextOk.setEnabled(false);
        checkedTextOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseSet courseSet = getSelectedItem();
                if (courseSet == null) {
                    // Reached only when no row is checked, since getSelectedItem returns null for
                    // an invalid position.
                    mContextDelegate.showDialog(NoSelectWarningDialog.class);
                } else {
                    if (CourseSetManager.getInstance().isCourseSetSelected()) {
                        Statistics.getInstance().onEvent("exam_choose_region", "complete", "from_me_tab");
                    } else {
                        Statistics.getInstance().onEvent("exam_choose_region", "complete", "from_beginning");
                    }
                    onSelect(courseSet);
                }
            }
        });
        // Reads the adapter field when a choice changes, which is after it is assigned below; the
        // right-hand title text becomes "next" for a multi-quiz set and "finish" otherwise.
        listView.setOnChoiceChangedListener(new SingleChoiceListView.OnChoiceChangedListener() {
            @Override
            public void onChoiceChanged(int position) {
                CourseSet courseSet = adapter.getItem(position);
                if (courseSet.isMultiQuiz()) {
                    titleBar.setRightText(getString(R.string.next));
                } else {
                    titleBar.setRightText(getString(R.string.finish));
                }
            }
        });

        adapter = new InnerAdapter(this);
        adapter.setItems(new ArrayList<CourseSet>());
        listView.setAdapter(adapter);
    }

    private void onSelect(CourseSet courseSet) {
        // The fixed id 100 additionally marks a visit in PrefStore before the normal selection
        // steps run.
        if (100 == courseSet.getId()) {
            PrefStore.getInstance().visitSydw();
        }

        CourseSetManager.getInstance().setCurrentCourseSet(courseSet);

        if (courseSet.isMultiQuiz()) {
            // The quiz is looked up by the course set id and stored on the user even when null,
            // replacing any earlier quiz.
            User user = getUserLogic().getLoginUser();
            Quiz quiz = QuizManager.getInstance().getQuiz(courseSet.getId());
            user.setQuiz(quiz);
            getUserLogic().saveLoginUser(user);
            // Quiz-select flags: gotoHome gives (true, true); otherwise a missing quiz gives
            // (false, false) and a found quiz gives (false, true).
            if (gotoHome) {
                ActivityUtils.toQuizSelect(getActivity(), true, true);
            } else {
                if (quiz == null) {
                    ActivityUtils.toQuizSelect(getActivity(), false, false);
                } else {
                    ActivityUtils.toQuizSelect(getActivity(), false, true);
                }
            }
        } else {
            User user = getUserLogic().getLoginUser();
            // Single-quiz sets clear any quiz left on the user from an earlier multi-quiz choice.
            user.setQuiz(null);
            getUserLogic().saveLoginUser(user);
            if (gotoHome) {
                HomeSynchronizer.toHomeWithFinishAll(getActivity());
            } else {
                setResult(RESULT_OK);
                finish();
            }
        }
    }


    /**
     * Every row is a ProfileSelectItem, and binding casts each CourseSet to IProfileSelectItem, so
     * CourseSet must implement it.
     */
    protected class InnerAdapter extends FbListAdapter<CourseSet> {
        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            return new ProfileSelectItem(context);
        }

        @Override
        protected void bindView(int position, View view) {
            ProfileSelectItem itemView = (ProfileSelectItem) view;
            itemView.render((IProfileSelectItem) getItem(position));
        }

        @Override
        protected int getReuseId() {
            return R.id.adapter_quiz;
        }
    }

    private CourseSet getSelectedItem() {
        int index = listView.getCheckedItemPosition();
        if (index == ListView.INVALID_POSITION) {
            return null;
        }
        return (CourseSet) listView.getItemAtPosition(index);
    }

    /**
     * Checks the row whose id matches the current course set, falling back to row 0 when no set is
     * current (id -1) or the id is absent. Example: ids [3, 7, 9] with current id 7 check row 1;
     * current id 5 checks row 0.
     */
    private void loadSelectCache() {
        int selectQuizId = CourseSetManager.getInstance().getCurrentCourseSetId();
        int selectPosition = 0;
        if (-1 != selectQuizId) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                CourseSet courseSet = adapter.getItem(i);
                if (courseSet.getId() == selectQuizId) {
                    selectPosition = i;
                    break;
                }
            }
        }
        listView.setItemChecked(selectPosition, true, true);
        checkedTextOk.setEnabled(true);
    }

    private void readIntent() {
        // Missing extras default to allowing back and to returning to the caller instead of the
        // home screen.
        canBack = getIntent().getBooleanExtra(KEY_CAN_BACK, true);
        gotoHome = getIntent().getBooleanExtra(KEY_GO_TO_HOME, false);
    }

    private void refreshData() {
        if (!AppConfig.getInstance().isGwy()) {
            // The blocking dialog appears only when there is no cached list to show; onFinish
            // dismisses it on both success and failure.
            if (adapter.getItemCount() == 0) {
                mContextDelegate.showDialog(LoadingDialog.class);
            }
            new CourseSetListApi() {
                @Override
                protected void onSuccess(List<CourseSet> list) {
                    super.onSuccess(list);
                    // An empty response is treated like a failure: a toast appears and the cached
                    // list stays on screen.
                    if (list == null || list.size() == 0) {
                        loadCourseSetFail();
                        return;
                    }

                    updateList(list);
                }

                @Override
                protected void onFailed(ApiException e) {
                    super.onFailed(e);
                    loadCourseSetFail();
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    mContextDelegate.dismissDialog(LoadingDialog.class);
                }
            }.call(getActivity());
        }
    }

    private void loadCourseSetFail() {
        Toast.makeText(getActivity(), R.string.tip_load_failed_server_error, Toast.LENGTH_SHORT).show();
    }



    @Override
    protected boolean noBack() {
        // Hardware back is disabled exactly when the intent turned canBack off.
        return !canBack;
    }


    public static class LoadingDialog extends ProgressDialogFragment {

        @Override
        protected String getMessage() {
            return null;
        }

    }

    public static class NoSelectWarningDialog extends ConfirmDialogFragment {

        @Override
        protected String getMessage() {
            return getString(R.string.course_set_no_select);
        }

    }
}
