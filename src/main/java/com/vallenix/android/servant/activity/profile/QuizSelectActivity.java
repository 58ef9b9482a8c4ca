/*
 * Lets the user pick one target quiz from a list loaded from the server and either returns the
 * choice to the caller or saves it as the login user's quiz. Two intent flags decide the flow:
 * close_after_select makes a tap choose at once, otherwise a done button confirms it; need_update
 * makes the choice go to the server before finishing. After loading, the list pre-checks the quiz
 * passed in the "quiz" extra or, failing that, the login user's quiz. A rejected server update
 * puts the check back on the user's stored quiz.
 */
package com.vallenix.android.servant.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ListView;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.servant.activity.base.NoBackActivity;
import com.vallenix.android.servant.api.profile.ListQuizApi;
import com.vallenix.android.servant.api.profile.UpdateQuizApi;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.servant.ui.SingleChoiceListView;
import com.vallenix.android.servant.ui.adapter.QuizItem;
import com.vallenix.android.uni.ui.bar.BackBar;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.servant.util.SettingUtils;

import java.util.List;

public class QuizSelectActivity extends NoBackActivity {

    @ViewId(R.id.title_bar)
    private BackBar titleBar;

    @ViewId(R.id.checked_text_done)
    private CheckedTextView checkedTextOk;

    @ViewId(R.id.checked_left)
    private CheckedTextView checkedTextBack;

    private InnerAdapter adapter;
    /**
     * From the need_update extra: when true the choice is saved with UpdateQuizApi, otherwise it
     * is only returned as a result extra.
     */
    private boolean needUpdate;
    /**
     * From the close_after_select extra: when true a tap chooses at once and back is allowed; when
     * false the done button confirms and noBack returns true.
     */
    private boolean closeAfterSelect;

    protected List<Quiz> quizzes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needUpdate = getIntent().getBooleanExtra("need_update", false);
        closeAfterSelect = getIntent().getBooleanExtra("close_after_select", false);
        titleBar.setTitle(SettingUtils.getQuizSelectTitle(getActivity()));
        if (closeAfterSelect) {
            checkedTextOk.setVisibility(View.GONE);
        } else {
            // In confirm mode the back control is hidden and done stays disabled until the first
            // choice change enables it.
            checkedTextBack.setVisibility(View.GONE);
            checkedTextOk.setEnabled(false);
            checkedTextOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onQuizSelect(getSelectedQuiz());
                }
            });
        }
        initLoader(savedInstanceState);
        listView().setOnChoiceChangedListener(new SingleChoiceListView.OnChoiceChangedListener() {

            @Override
            public void onChoiceChanged(int position) {
                checkedTextOk.setEnabled(true);
                getStatistics().logButtonClick("目标考试选择页", "目标考试选项");
                // In close-after-select mode the tapped quiz is chosen at once; the done button is
                // hidden in that mode.
                if (closeAfterSelect) {
                    onQuizSelect((Quiz) adapter.getItem(position));
                }
            }
        });
        adapter = new InnerAdapter(this);
        listView().setAdapter(adapter);
    }

    @Override
    protected boolean noBack() {
        return !closeAfterSelect;
    }

    /**
     * The "quiz" extra takes precedence over the login user's quiz; if its JSON fails to parse the
     * error is logged and nothing is pre-checked.
     */
    private void markInitSelectedQuiz() {
        Quiz quiz = null;
        if (getIntent().hasExtra("quiz")) {
            try {
                quiz = JsonMapper.parseJsonObject(getIntent().getStringExtra("quiz"), Quiz.class);
            } catch (JsonException e) {
                L.e(this, e);
            }
        } else if (UniRuntime.getInstance().isUserLogin()) {
            quiz = getUserLogic().getLoginUser().getQuiz();
        }
        if (quiz != null) {
            markSelectedQuiz(quiz.getId(), false);
        }
    }

    /**
     * Used after the server rejects a change, so the list again shows the quiz the user still has;
     * the list is scrolled to it.
     */
    private void resetSelectedQuiz() {
        Quiz quiz = getUserLogic().getLoginUser().getQuiz();
        if (quiz != null) {
            markSelectedQuiz(quiz.getId(), true);
        }
    }

    private void markSelectedQuiz(int quizId, boolean scroll) {
        // Every position whose quiz id matches is checked; with no match the list is left as it
        // is.
        for (int i = 0; i < adapter.getItemCount(); i ++) {
            if (adapter.getItem(i).getId() == quizId) {
                listView().setItemChecked(i, true, scroll);
            }
        }
    }

    private void initLoader(Bundle args) {
        // The callback shows LoadingQuizDialog while loading, keeps the list in quizzes, and in
        // onLoaded fills the adapter before marking the initial choice, which needs the adapter's
        // items.
        getSupportLoaderManager().initLoader(18, args, new FbLoaderCallback<List<Quiz>>() {

            @Override
            protected FbContextDelegate getContextDelegate() {
                return mContextDelegate;
            }

            @Override
            protected Class<? extends FbProgressDialogFragment> getDialogClass() {
                return LoadingQuizDialog.class;
            }

            @Override
            protected List<Quiz> innerLoadData() throws Exception {
                ListQuizApi api = new ListQuizApi();
                return api.syncCall(QuizSelectActivity.this);
            }

            @Override
            protected void saveData(List<Quiz> result) {
                quizzes = result;
            }

            @Override
            protected List<Quiz> getData() {
                return quizzes;
            }

            @Override
            protected void onLoaded() {
                adapter.setItems(quizzes);
                adapter.notifyDataSetChanged();
                markInitSelectedQuiz();
            }
        });
    }

    /**
     * Looks the view up on every call instead of keeping a field.
     */
    protected SingleChoiceListView listView() {
        return (SingleChoiceListView) findViewById(R.id.list_view);
    }

    protected InnerAdapter getAdapter() {
        return (InnerAdapter) listView().getAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quiz_select;
    }

    /**
     * Dialog shown here is closed in onFinish, the same dialog class being used for both steps.
     */
    protected void updateQuiz(final Quiz quiz) {
        mContextDelegate.showDialog(UpdatingQuizDialog.class);
        new UpdateQuizApi(quiz.getId()) {
            @Override
            protected void onSuccess(Void rsp) {
                // The new quiz is written to the login user and saved before onQuizUpdate runs.
                User user = getUserLogic().getLoginUser();
                user.setQuiz(quiz);
                getUserLogic().saveLoginUser(user);
                setResult(RESULT_OK);
                onQuizUpdate(quiz);
            }

            @Override
            protected void onFailed(ApiException e) {
                L.e(this, e);
                UIUtils.toast(R.string.update_quiz_failed);
            }

            @Override
            protected boolean onHttpStatusException(HttpStatusException e) {
                // A 400 status shows a toast, moves the check back to the stored quiz and returns
                // true; other codes return false and are not handled here.
                if (e.getStatusCode() == 400) {
                    UIUtils.toast(R.string.quiz_switching);
                    resetSelectedQuiz();
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            protected void onFinish() {
                mContextDelegate.dismissDialog(UpdatingQuizDialog.class);
            }
        }.call(getActivity());
    }

    /**
     * Returns null when nothing is checked.
     */
    protected Quiz getSelectedQuiz() {
        int position = listView().getCheckedItemPosition();
        if (position == ListView.INVALID_POSITION) {
            return null;
        } else {
            return (Quiz) listView().getItemAtPosition(position);
        }
    }

    protected void onQuizSelect(final Quiz quiz) {
        // Picking the quiz the user already has just finishes, with no request and no result set.
        if (getUserLogic().getUserQuizId() == quiz.getId()) {
            finish();
        } else if (needUpdate) {
            updateQuiz(quiz);
        } else {
            Intent resultData = new Intent();
            // The quiz goes back as JSON under the same "quiz" key that markInitSelectedQuiz
            // reads.
            resultData.putExtra("quiz", quiz.writeJson());
            setResult(RESULT_OK, resultData);
            finish();
        }
    }

    protected void onQuizUpdate(Quiz quiz) {
        getUserLogic().getLoginUser().setQuiz(quiz);
        setResult(RESULT_OK);
        // In confirm mode a saved change also opens the home screen before this activity finishes.
        if (!closeAfterSelect) {
            ActivityUtils.toHome(this);
        }
        finish();
    }

    public static class LoadingQuizDialog extends ProgressDialogFragment {
    }

    /**
     * Shown and dismissed directly by updateQuiz.
     */
    public static class UpdatingQuizDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.tip_user_info_saving);
        }
    }

    protected class InnerAdapter extends FbListAdapter<Quiz> {

        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            // Each new row is a fresh QuizItem; bindView casts to it, so rows of any other type
            // would fail there.
            return new QuizItem(context);
        }

        @Override
        protected void bindView(int position, View convertView) {
            QuizItem quizItem = (QuizItem) convertView;
            quizItem.renderQuiz(getItem(position));
        }

        @Override
        protected int getReuseId() {
            return R.id.adapter_quiz;
        }
    }
}
