/*
 * Shows the flat category list as a keypoint tree and creates a practice exercise from whichever
 * node is clicked. Loader 9 fetches the categories with ListCategoriesApi.Flat. While it loads, an
 * inline progress view replaces the content container instead of a dialog. onLoaded renders the
 * tree and then attaches treeDelegate. A click posts CreateExerciseApi with a single id parameter
 * chosen by the node's type, saves the result locally and opens the question screen. Cancelling
 * either creating dialog cancels pending requests but keeps this screen open.
 */
package com.vallenix.android.servant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.ui.TransparentProgressView;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.ListCategoriesApi;
import com.vallenix.android.servant.api.question.CreateExerciseApi;
import com.vallenix.android.servant.data.BaseCskItem;
import com.vallenix.android.servant.data.Category;
import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.servant.data.Subject;
import com.vallenix.android.servant.delegate.view.ExerciseKeypointTreeDelegate;
import com.vallenix.android.servant.fragment.dialog.CreatingExerciseDialog;
import com.vallenix.android.servant.logic.QuestionLogic;
import com.vallenix.android.servant.ui.keypointTree.ExerciseKeypointTree;
import com.vallenix.android.uni.activity.question.QuestionActivity;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;

import unnamed.CourseManager;

/**
 * 智能刷题
 */
public class SubjectActivity extends com.vallenix.android.uni.activity.base.BaseActivity implements BroadcastConfig.BroadcastCallback {
    /**
     * Filled by the loader's saveData and read by getData and onLoaded.
     */
    private List<Category> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        // The layout is set first because the progress hooks and onLoaded find their views by id.
        initLoader(savedInstanceState);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().addConfig("DIALOG_CANCELED", this);
    }

    private void initLoader(Bundle args) {
        getSupportLoaderManager().initLoader(9, args, new FbLoaderCallback<List<Category>>() {

            @Override
            protected FbContextDelegate getContextDelegate() {
                return mContextDelegate;
            }

            @Override
            protected Class<? extends FbProgressDialogFragment> getDialogClass() {
                // Returns null here, and instead overrides onShowProgress and onDismissProgress to
                // swap the inline progress view with the content container.
                return null;
            }

            @Override
            protected void onShowProgress() {
                UIUtils.hideView(containerContent());
                UIUtils.showView(progressView());
            }

            @Override
            protected void onDismissProgress() {
                UIUtils.hideView(progressView());
                UIUtils.showView(containerContent());
            }

            @Override
            protected List<Category> innerLoadData() throws Exception {
                // The API's callbacks are empty. The list comes from syncCall's return value, and
                // any exception leaves innerLoadData.
                return new ListCategoriesApi.Flat() {

                    @Override
                    protected void onSuccess(List<Category> result) {
                    }

                    @Override
                    protected void onFailed(ApiException exception) {
                    }
                }.syncCall(SubjectActivity.this);
            }

            @Override
            protected void saveData(List<Category> data) {
                categories = data;
            }

            @Override
            protected List<Category> getData() {
                return categories;
            }

            @Override
            protected void onLoaded() {
                // toArray with a zero-length array returns a new array sized to the list. The tree
                // is rendered before the delegate is attached.
                treeView().render(categories.toArray(new Category[0]));
                // treeDelegate is a field set when the activity is constructed, so it already
                // exists when the loader finishes.
                treeDelegate.delegate(treeView());
            }
        });
    }

    /** The exercises are those of the current course. */
    private int getCourseId() {
        return CourseManager.getInstance().getDefaultCourseId();
    }

    private ViewGroup containerContent() {
        return (ViewGroup) findViewById(R.id.container_content);
    }

    private ExerciseKeypointTree treeView() {
        return (ExerciseKeypointTree) findViewById(R.id.tree_view);
    }

    private TransparentProgressView progressView() {
        return (TransparentProgressView) findViewById(R.id.progress);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent broadcast = new DialogCancelIntent(intent);
            // Either creating dialog is matched, only pending requests are cancelled, and the
            // activity is not finished, unlike a loading cancel in the other screens.
            if (broadcast.match(this, CreatingExerciseDialog.class)
                    || broadcast.match(this, QuestionActivity.CreatingIntelligenceExerciseDialog.class)) {
                mContextDelegate.cancelRequests();
            }
        }
    }

    private ExerciseKeypointTreeDelegate treeDelegate = new ExerciseKeypointTreeDelegate() {
        @Override
        public void onItemClicked(BaseCskItem data) {
            // Example: a Subject node sends subjectId with its id, a Keypoint node sends
            // keypointId, and any other node, including a Category, keeps categoryId. Subject is
            // tested before Keypoint.
            String paramName = "categoryId";
            if (data instanceof Subject) {
                paramName = "subjectId";
            } else if (data instanceof Keypoint) {
                paramName = "keypointId";
            } // data is instanceof Category

            mContextDelegate.showDialog(QuestionActivity.CreatingIntelligenceExerciseDialog.class);
            CreateExerciseApi.CreateExerciseForm form = new CreateExerciseApi.CreateExerciseForm();
            // The form carries exactly one parameter, whose name was chosen above.
            form.addParam(paramName, data.getId());
            new CreateExerciseApi(getCourseId(), form) {

                @Override
                protected void onSuccess(Exercise exercise) {
                    // The exercise is saved under the current course id before the question screen
                    // opens for it, the same id this screen uses for the request.
                    QuestionLogic.getInstance().saveExercise(getCourseId(), exercise, false);
                    ActivityUtils.toQuestion(SubjectActivity.this, getCourseId(), exercise.getId());
                }

                @Override
                protected void onAccountExpired() {
                    // The screen has no expiry dialog: onFailed below logs it.
                }

                @Override
                protected void onFailed(ApiException ex) {
                    // No toast is shown for a failure here. The creating dialog is still closed by
                    // onFinish.
                    L.e(this, ex);
                }

                @Override
                protected void onFinish() {
                    mContextDelegate.dismissDialog(QuestionActivity.CreatingIntelligenceExerciseDialog.class);
                }
            }.call(SubjectActivity.this);
        }
    };
}
