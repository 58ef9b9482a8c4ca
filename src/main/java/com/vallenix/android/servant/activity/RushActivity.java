/*
 * Lets the user start one of three sprint exercises (secret paper, hot questions, keypoints) from
 * three buttons. A loader fetches the user's Sprint record with GetSprintApi behind
 * LoadingSprintDialog, and once it arrives the secret and hot buttons are grayed for any exercise
 * the sprint already holds. A click creates an exercise with CreateExerciseApi, saves it locally,
 * opens the question screen and, for the secret and hot types, stores it back into the sprint.
 * onResume re-reads those two exercises from local storage and re-renders the buttons. Cancelling
 * the loading dialog closes the screen.
 */
package com.vallenix.android.servant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.GetSprintApi;
import com.vallenix.android.servant.api.question.CreateExerciseApi;
import com.vallenix.android.servant.data.Sprint;
import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.servant.fragment.dialog.CreatingExerciseDialog;
import com.vallenix.android.servant.logic.QuestionLogic;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.util.ActivityUtils;

import unnamed.CourseManager;

/**
 * 冲刺：秘卷、热点题和考点练习。
 */
public class RushActivity extends com.vallenix.android.uni.activity.base.BaseActivity implements BroadcastConfig.BroadcastCallback {

    /**
     * Shared by the loader callbacks, onResume and the create-exercise callback. It stays null
     * until the loader delivers data, and both onResume and onSuccess skip their sprint updates
     * while it is null.
     */
    private Sprint sprint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the loader and the click listeners run, because both look
        // up buttons with findViewById, which returns null without a content view.
        setContentView(R.layout.activity_rush);
        initLoader(savedInstanceState);
        initView();
    }

    /**
     * Each button passes its sprint type to doCreateExercise. The keypoint button is never grayed,
     * because renderButton checks only the two exercises the sprint stores.
     */
    private void initView() {
        btnSecret().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doCreateExercise(1);
            }
        });
        btnHot().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doCreateExercise(2);
            }
        });
        btnKeypoint().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                doCreateExercise(3);
            }
        });
    }

    // sprintType: 1 = secret paper, 2 = hot question, 3 = keypoint
    private void doCreateExercise(final int sprintType) {
        // The dialog shown here is the one closed in onFinish below.
        mContextDelegate.showDialog(CreatingExerciseDialog.class);
        // The form pairs the clicked sprint type with the logged-in user's sprint id.
        // getLoginUser() is dereferenced directly, so a logged-in user is required.
        new CreateExerciseApi(getCourseId(), CreateExerciseApi.CreateExerciseForm.genSprintForm(sprintType,
                getUserLogic().getLoginUser().getSprintId())) {

            @Override
            protected void onSuccess(Exercise result) {
                // The exercise is saved under the current course id, the same key onResume later
                // passes to getExerciseFromLocal for this exercise's id.
                getQuestionLogic().saveExercise(getCourseId(), result, false);
                ActivityUtils.toQuestion(RushActivity.this, getCourseId(), result.getId());
                // If the sprint has not loaded yet, the exercise still opens but is not recorded.
                // Type 3 matches neither branch and is never recorded.
                if (sprint == null)
                    return;
                if (sprintType == 1)
                    sprint.setSecretPaperExercise(result);
                else if (sprintType == 2)
                    sprint.setHotQuestionExercise(result);
            }

            @Override
            protected void onAccountExpired() {
                // The screen has no expiry dialog: onFailed below tells of it.
            }

            @Override
            protected void onFailed(ApiException exception) {
                // A failure is logged and a fixed toast is shown. Nothing is retried.
                L.e(this, exception);
                UIUtils.toast(R.string.create_exercise_failed);
            }

            @Override
            protected void onFinish() {
                mContextDelegate.dismissDialog(CreatingExerciseDialog.class);
            }
        }.call(this);
    }

    /**
     * Loader 13 takes savedInstanceState as its args. getData and saveData keep the result in the
     * sprint field, getDialogClass names the progress dialog, and onLoaded renders the buttons.
     */
    private void initLoader(Bundle args) {
        getSupportLoaderManager().initLoader(13, args, new FbLoaderCallback<Sprint>() {

            @Override
            protected FbContextDelegate getContextDelegate() {
                return mContextDelegate;
            }

            @Override
            protected Class<? extends FbDialogFragment> getDialogClass() {
                return LoadingSprintDialog.class;
            }

            @Override
            protected Sprint innerLoadData() throws Exception {
                // The API's onSuccess and onFailed are empty. The sprint comes from syncCall's
                // return value, and innerLoadData is declared to throw Exception, so errors can
                // leave it.
                return new GetSprintApi() {

                    @Override
                    protected void onSuccess(Sprint result) {
                    }

                    @Override
                    protected void onFailed(ApiException exception) {
                    }
                }.syncCall(RushActivity.this);
            }

            @Override
            protected void saveData(Sprint data) {
                sprint = data;
            }

            @Override
            protected Sprint getData() {
                return sprint;
            }

            @Override
            protected void onLoaded() {
                renderButton();
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs every time the screen returns to the foreground, including after the question
        // screen opened from here. The sprint's copies of the two exercises are replaced by their
        // local copies.
        super.onResume();
        if (sprint == null) {
            return;
        }
        Exercise exercise;
        if (sprint.getSecretPaperExercise() != null) {
            // Example: if the stored secret paper exercise is found locally with status -1, the
            // slot is cleared; any other status replaces it with the local copy; with no local
            // copy, the sprint's own copy is kept.
            exercise = getQuestionLogic().getExerciseFromLocal(getCourseId(), sprint.getSecretPaperExercise().getId());
            if (exercise != null) {
                if (exercise.getStatus() == -1) {
                    sprint.setSecretPaperExercise(null);
                } else {
                    sprint.setSecretPaperExercise(exercise);
                }
            }
        }
        if (sprint.getHotQuestionExercise() != null) {
            // The same three-way rule is applied to the hot question exercise.
            exercise = getQuestionLogic().getExerciseFromLocal(getCourseId(), sprint.getHotQuestionExercise().getId());
            if (exercise != null) {
                if (exercise.getStatus() == -1) {
                    sprint.setHotQuestionExercise(null);
                } else {
                    sprint.setHotQuestionExercise(exercise);
                }
            }
        }
        // renderButton only applies the gray style and has no branch that applies the normal
        // style.
        renderButton();
    }

    /**
     * Reads sprint without a null check. It is called from onLoaded and from the end of onResume,
     * after onResume's own null check.
     */
    private void renderButton() {
        if (sprint.getSecretPaperExercise() != null) {
            renderButtonGray(btnSecret());
        }
        if (sprint.getHotQuestionExercise() != null) {
            renderButtonGray(btnHot());
        }
    }

    /**
     * Resources.getColor(int) is deprecated from API 23 in favor of the theme-aware overload; the
     * warning is suppressed for it.
     */
    @SuppressWarnings("deprecation")
    private void renderButtonGray(Button button) {
        button.setBackgroundResource(R.drawable.selector_button_bg_rush_gray);
        button.setTextColor(getResources().getColor(R.color.text_white));
    }

    /**
     * The button is looked up again on each call rather than cached, which works only after
     * setContentView.
     */
    private Button btnSecret() {
        return (Button) findViewById(R.id.btn_rush_secret);
    }

    private Button btnHot() {
        return (Button) findViewById(R.id.btn_rush_hot);
    }

    private Button btnKeypoint() {
        return (Button) findViewById(R.id.btn_rush_keypoint);
    }

    private QuestionLogic getQuestionLogic() {
        return QuestionLogic.getInstance();
    }

    /** The exercises are those of the current course. */
    private int getCourseId() {
        // Every request, local save and local lookup in this screen uses this id, so they all
        // refer to the same course.
        return CourseManager.getInstance().getDefaultCourseId();
    }

    /**
     * This empty subclass gives the loading dialog its own class. getDialogClass returns it, and
     * onBroadcast matches cancellations against it.
     */
    public static class LoadingSprintDialog extends ProgressDialogFragment {
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds a subscription to dialog-cancel broadcasts on top of the base configuration.
        return super.onCreateBroadcastConfig().addConfig("DIALOG_CANCELED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent broadcast = new DialogCancelIntent(intent);
            // Only cancelling the sprint loading dialog finishes the screen. Cancelling
            // CreatingExerciseDialog is not matched here.
            if (broadcast.match(this, LoadingSprintDialog.class)) {
                finish();
            }
        }
    }
}
