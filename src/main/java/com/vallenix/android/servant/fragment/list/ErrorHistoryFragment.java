/*
 * Lists the keypoint tree of wrongly answered questions, using the ERROR filter and loader 12. It
 * runs in one of two modes, chosen by the "type" argument. Practice mode offers only a practice
 * action, which starts a new exercise on the keypoint. Browse mode opens the wrong-solution screen
 * and can offer extension. Broadcasts about fewer wrong questions or a submitted exercise reload
 * the tree, at once if resumed or else on the next resume. A button click on the expired-exercise
 * dialog leads to the product screen.
 */
package com.vallenix.android.servant.fragment.list;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.portal.HomeActivity;
import com.vallenix.android.servant.activity.question.WrongSolutionActivity;
import com.vallenix.android.servant.api.ListCategoriesApi;
import com.vallenix.android.servant.api.question.CreateExerciseApi;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.ui.CategoryActionButton;
import com.vallenix.android.uni.util.ActivityUtils;

public class ErrorHistoryFragment extends BaseHistoryFragment implements BroadcastConfig.BroadcastCallback {
    /**
     * True when built for practice; then PRACTICE is the only row action.
     */
    private boolean practice;

    /**
     * Builds the arguments bundle; "type" is read through getArguments() with no null check, so
     * the fragment must be created with this bundle.
     */
    public static Bundle newBundle(boolean practice) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("type", practice);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        practice = getArguments().getBoolean("type");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        practice = getArguments().getBoolean("type");
    }

    @Override
    protected ListCategoriesApi.Filter getFilter() {
        return ListCategoriesApi.Filter.ERROR;
    }

    @Override
    protected int getLoaderId() {
        return 12;
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .addConfig("DIALOG_BUTTON_CLICKED", this)
                .addConfig("decrease.wrong.question", this)
                .addConfig("submit.exercise", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent broadcast = new DialogButtonClickIntent(intent);
            // Only a button click from the expired-exercise warning dialog shown by this activity
            // leads to the product screen.
            if (broadcast.match(getFbActivity(), HomeActivity.ExerciseExpiredWarningDialog.class)) {
                ActivityUtils.toProductActivity(getActivity(), false);
            }
        } else if (intent.getAction().equals("decrease.wrong.question")
                || intent.getAction().equals("submit.exercise")) {
            // A resumed fragment reloads immediately; otherwise the reload is deferred through the
            // flag to the next onResume.
            if (isResumed()) {
                refresh();
            } else {
                setNeedRefreshAfterResume(true);
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    /**
     * Opens a new wrong-question exercise built from the keypoint id and its requested question
     * count.
     */
    private void generateMoreQuestions(final Keypoint keypoint) {
        ActivityUtils.toQuestion(getActivity(),
                getCourseId(),
                CreateExerciseApi.CreateExerciseApiWrong.newForm(keypoint.getId(), keypoint.getRequestNum()));
    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.tip_empty_wrong_question);
    }

    @Override
    protected void onActionClick(CategoryActionButton.Action action, Keypoint keypoint) {
        if (action == CategoryActionButton.Action.BROWSE) {
            getStatistics().logKeypointTreeBrowseClick("错题列表页", keypoint.getLevel());
            Intent intent = new Intent(getFbActivity(), WrongSolutionActivity.class);
            intent.putExtra("course_id", getCourseId());
            intent.putExtra("keypoint", keypoint.writeJson());
            startActivity(intent);
        } else if (action == CategoryActionButton.Action.PRACTICE) {
            getStatistics().logKeypointTreePracticeClick("错题练习页", keypoint.getLevel());
            // Expired users get the warning dialog instead of an exercise; its button click comes
            // back through onBroadcast.
            if (getUserLogic().isUserExpired()) {
                mContextDelegate.showDialog(HomeActivity.ExerciseExpiredWarningDialog.class);
            } else {
                generateMoreQuestions(keypoint);
            }
        } else if (action == CategoryActionButton.Action.EXTEND) {
            getStatistics().logKeypointTreeExtendClick(
                    "错题列表页",
                    keypoint.getLevel());
            onKeypointExtendClick(keypoint);
        }
    }

    @Override
    protected CategoryActionButton.Action[] getActions() {
        // Example: practice true gives [PRACTICE] whatever the config says; practice false with
        // extendable keypoints gives [BROWSE, EXTEND]; otherwise [BROWSE].
        return practice ? new CategoryActionButton.Action[] {
                CategoryActionButton.Action.PRACTICE
        } : AppConfig.getInstance().getConfig().isKeypointExtendable() ? new CategoryActionButton.Action[] {
                CategoryActionButton.Action.BROWSE, CategoryActionButton.Action.EXTEND
        } : new CategoryActionButton.Action[] {
                CategoryActionButton.Action.BROWSE
        };
    }

}
