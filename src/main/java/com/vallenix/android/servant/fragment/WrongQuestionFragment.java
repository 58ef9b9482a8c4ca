/*
 * Wrong-question center for the current course. A loader refreshes the login user and fetches the
 * categories with errors. onLoaded then shows either an empty tip or a summary with the two counts
 * colored, the categories that still have errors, and a button that creates a random exercise from
 * wrong questions. The categories field is shared: the loader fills it, onLoaded filters it, the
 * button sums it on each click and the decrease broadcast edits it. Broadcasts also cancel pending
 * requests when an exercise-creating dialog is canceled.
 */
package com.vallenix.android.servant.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.ui.TransparentProgressView;
import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.activity.WrongQuestionSolutionActivity;
import com.vallenix.android.servant.api.GetUserApi;
import com.vallenix.android.servant.api.ListCategoryWithErrorApi;
import com.vallenix.android.servant.api.question.CreateExerciseApi;
import com.vallenix.android.servant.broadcast.intent.DecreaseWrongQuestionIntent;
import com.vallenix.android.servant.data.CategoryWithError;
import com.vallenix.android.servant.data.question.Exercise;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.servant.delegate.view.CategoryWithErrorListDelegate;
import com.vallenix.android.servant.fragment.dialog.CreatingExerciseDialog;
import com.vallenix.android.servant.ui.CategoryWithErrorListView;
import com.vallenix.android.uni.activity.question.QuestionActivity;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CourseManager;

public class WrongQuestionFragment extends BaseFragment implements BroadcastConfig.BroadcastCallback {
    /**
     * Colors for the first and second number in the summary text: question count, then error
     * count.
     */
    private static final int COLOR_RIGHT = Color.parseColor("#0099FF");
    private static final int COLOR_WRONG = Color.parseColor("#FF3333");
    /**
     * Digit runs; onLoaded colors the first two it finds.
     */
    private static final Pattern PATTERN = Pattern.compile("\\d+");

    /**
     * Null until the first load delivers data; the decrease broadcast edits counts in it
     * afterwards.
     */
    private List<CategoryWithError> categories;
    private CategoryWithErrorListDelegate categoriesDelegate = new CategoryWithErrorListDelegate() {
        @Override
        public void onCategoryClicked(CategoryWithError category) {
            Intent intent = new Intent(getFbActivity(), WrongQuestionSolutionActivity.class);
            // The clicked category travels to the next screen as JSON under the "category" extra.
            intent.putExtra("category", category.writeJson());
            startActivity(intent);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wrong_question, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // savedInstanceState doubles as the loader's args.
        initLoader(savedInstanceState);
    }

    private void initLoader(Bundle args) {
        // LoaderManager.initLoader reuses a loader already registered under this id instead of
        // starting a new one.
        mContextDelegate.getLoaderManager().initLoader(9, args, new FbLoaderCallback<List<CategoryWithError>>() {
            @Override
            protected FbContextDelegate getContextDelegate() {
                return mContextDelegate;
            }

            @Override
            protected Class<? extends FbProgressDialogFragment> getDialogClass() {
                // No progress dialog; the in-page spinner below is used instead.
                return null;
            }

            @Override
            protected void onShowProgress() {
                UIUtils.showView(progressView());
                // bringToFront keeps the spinner drawn above the content it overlaps.
                progressView().bringToFront();
            }

            @Override
            protected void onDismissProgress() {
                UIUtils.hideView(progressView());
            }

            @Override
            protected List<CategoryWithError> innerLoadData() throws Exception {
                //sync get, refresh user data
                GetUserApi getUserApi = new GetUserApi(getCourseId(), getUserLogic().getLoginUserId()) {
                    @Override
                    protected void onSuccess(User result) {

                    }

                    @Override
                    protected void onFailed(ApiException exception) {

                    }
                };
                // Two blocking calls in order: the user first, then the categories, which become
                // the loader's data.
                User user = getUserApi.syncCall(getFbActivity());
                // Saved before returning so onLoaded's getLoginUser() sees the fresh question and
                // error counts.
                getUserLogic().saveLoginUser(user);

                ListCategoryWithErrorApi getCategoriesApi = new ListCategoryWithErrorApi() {
                    @Override
                    protected void onSuccess(List<CategoryWithError> result) {

                    }

                    @Override
                    protected void onFailed(ApiException exception) {

                    }
                };
                // The empty callbacks above do nothing because syncCall returns the result here.
                return getCategoriesApi.syncCall(getFbActivity());
            }

            @Override
            protected void saveData(List<CategoryWithError> data) {
                // saveData and getData keep the loader's result in the shared categories field.
                categories = data;
            }

            @Override
            protected List<CategoryWithError> getData() {
                return categories;
            }

            @Override
            protected void onLoaded() {
                User user =  getUserLogic().getLoginUser();
                // Any answered question shows the summary; zero shows the empty tip, brought above
                // the hidden content.
                if (user.getQuestionCount() > 0) {
                    UIUtils.hideView(emptyView());
                    UIUtils.showView(getView().findViewById(R.id.container_content));
                } else {
                    UIUtils.showView(emptyView());
                    emptyView().bringToFront();
                    UIUtils.hideView(getView().findViewById(R.id.container_content));
                }
                // Example: with 120 questions and 35 errors, if those are the first digits in the
                // formatted text, "120" gets COLOR_RIGHT and "35" COLOR_WRONG. The formatted
                // string must hold at least two digit runs, or m.start() throws
                // IllegalStateException after a failed find.
                String strDesc = getString(R.string.wrong_question_center_desc, user.getQuestionCount(), user.getErrorCount());
                Matcher m = PATTERN.matcher(strDesc);
                SpannableString desc = new SpannableString(strDesc);
                m.find();
                desc.setSpan(new ForegroundColorSpan(COLOR_RIGHT), m.start(), m.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                m.find();
                desc.setSpan(new ForegroundColorSpan(COLOR_WRONG), m.start(), m.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                descView().setText(desc);

                // Tests each category for a positive error count; the same categories list is read
                // below for rendering and for the button's sum.
                CollectionUtils.filter(categories, new CollectionUtils.Tester<CategoryWithError>() {
                    @Override
                    public boolean test(CategoryWithError data) {
                        return data.getErrorCount() > 0;
                    }
                });
                // With no category left, the label and the list are hidden rather than rendering
                // an empty list.
                if (categories.size() == 0) {
                    UIUtils.hideView(getView().findViewById(R.id.label_wrong_question));
                    UIUtils.hideView(categoriesView());
                }
                else {
                    categoriesView().render(categories);
                }
                // The click delegate is attached on both branches.
                categoriesDelegate.delegate(categoriesView());

                // Re-set on every onLoaded, replacing any earlier listener.
                btnRandom15().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sum is taken at click time, so counts lowered by broadcasts are
                        // included. Example: errors 8 and 6 give 14, below 15, so only the toast
                        // appears; 8 and 7 give 15 and the exercise is created.
                        int wrongCount = 0;
                        for (CategoryWithError category : categories) {
                            wrongCount += category.getErrorCount();
                        }
                        if (wrongCount < 15) {
                            UIUtils.toast(R.string.tip_not_15_enough);
                        } else {
                            // Closed in onFinish; if the user cancels it, onBroadcast matches the
                            // cancel broadcast to this dialog class and cancels pending requests.
                            mContextDelegate.showDialog(CreatingExerciseDialog.class);
                            // The flat random form (errorQuestion=true) for the current course.
                            CreateExerciseApi.CreateExerciseForm form = new CreateExerciseApi.CreateExerciseForm();
                            form.addParam("errorQuestion", true);
                            new CreateExerciseApi(getCourseId(), form) {
                                @Override
                                protected void onSuccess(Exercise result) {
                                    // Stored under the course id before the question screen opens
                                    // for the new exercise id.
                                    getQuestionLogic().saveExercise(getCourseId(), result, false);
                                    ActivityUtils.toQuestion(getFbActivity(), getCourseId(), result.getId());
                                }

                                @Override
                                protected void onAccountExpired() {
                                    // The screen has no expiry dialog: onFailed below logs it.
                                }

                                @Override
                                protected void onFailed(ApiException exception) {
                                    L.e(this, exception);
                                }

                                @Override
                                protected void onFinish() {
                                    mContextDelegate.dismissDialog(CreatingExerciseDialog.class);
                                }
                            }.call(getFbActivity());
                        }
                    }
                });
            }
        });
    }

    /** The exercises and the user are those of the current course. */
    private int getCourseId() {
        // Read on every call, not cached.
        return CourseManager.getInstance().getDefaultCourseId();
    }

    private ViewGroup emptyView() {
        return (ViewGroup) getView().findViewById(R.id.tip_empty);
    }

    private View btnRandom15() {
        return getView().findViewById(R.id.btn_random_15);
    }

    private CategoryWithErrorListView categoriesView() {
        return (CategoryWithErrorListView) getView().findViewById(R.id.categories_view);
    }

    private TextView descView() {
        return (TextView) getView().findViewById(R.id.text_desc);
    }

    private TransparentProgressView progressView() {
        return (TransparentProgressView) getView().findViewById(R.id.progress);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds both actions on top of the base class's configuration, each handled by onBroadcast.
        return super.onCreateBroadcastConfig().addConfig("DIALOG_CANCELED", this)
                .addConfig("decrease.wrong.question", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent broadcast = new DialogCancelIntent(intent);
            // A cancel of either creating dialog, as matched against this fragment, cancels
            // pending requests through the context delegate.
            if (broadcast.match(this,
                    CreatingExerciseDialog.class) || broadcast.match(this,
                    QuestionActivity.CreatingIntelligenceExerciseDialog.class)) {
                mContextDelegate.cancelRequests();
            }

        } else if (intent.getAction().equals("decrease.wrong.question")) {
            DecreaseWrongQuestionIntent broadcast = new DecreaseWrongQuestionIntent(intent);
            int categoryId = broadcast.getCategoryId();
            // Before the first load categories is null and the broadcast is ignored.
            if (categories != null) {
                for (CategoryWithError category : categories) {
                    if (categoryId == category.getId()) {
                        // Lowers that category's count by one and re-renders. The list is not
                        // filtered again here, so a category that reaches 0 stays shown until the
                        // next load.
                        category.setErrorCount(category.getErrorCount() - 1);
                        categoriesView().render(categories);
                    }
                }
            }
        }
    }
}
