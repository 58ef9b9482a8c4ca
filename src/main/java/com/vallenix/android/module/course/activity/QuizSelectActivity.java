/*
 * Single-choice version of the quiz picker: it fills the base content area with a list, loads
 * quizzes through a loader and pre-checks a quiz once data arrives. The base onCreate calls
 * loadQuizList before initViews. The loader's loadData runs fetchQuizList, which may first request
 * a default quiz for the user and then fetches the quiz list for the course set's prefix.
 * onPostLoad puts that list in the adapter and checks the quiz last stored for this course set.
 * restoreCheckedQuiz, called by the base after a rejected switch, re-checks the user's current
 * quiz.
 */
package com.vallenix.android.module.course.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.business.common.model.User;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.module.course.ui.ProfileSelectItem;
import com.vallenix.android.ui.SingleChoiceListView;

import java.util.List;

import unnamed.ArrayAdapterBase;
import unnamed.DefaultQuizRequest;
import unnamed.LastQuizStore;
import unnamed.ListLoaderCallback;
import unnamed.LoaderIds;
import unnamed.LoaderPolicy;
import unnamed.MembershipGuard;
import unnamed.ProfileOption;
import unnamed.QuizListRequest;
import unnamed.R;

public class QuizSelectActivity extends QuizSelectBaseActivity {
    private SingleChoiceListView quizListView;
    private QuizAdapter adapter;
    /**
     * Holds the most recently loaded list; the loader callback writes it through setData and reads
     * it through getData.
     */
    private List<Quiz> quizList;

    class QuizAdapter extends ArrayAdapterBase<Quiz> {
        public QuizAdapter(Context context) {
            super(context);
        }

        @Override
        public View createView(LayoutInflater factory, View convertView, ViewGroup container) {
            return new ProfileSelectItem(context);
        }

        /**
         * Each Quiz is cast to ProfileOption when bound, so binding fails if the model does not
         * implement that interface.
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
    protected void initViews() {
        this.adapter = new QuizAdapter(this);

        // The list is inflated into contentContainer from the base layout, so that container must
        // already be bound when initViews runs.
        getLayoutInflater().inflate(R.layout.profile_activity_quiz_select_single_choice, this.contentContainer);
        this.quizListView = (SingleChoiceListView) this.contentContainer.findViewById(R.id.quiz_select_list);
        this.quizListView.setAdapter(adapter);
    }

    @Override
    protected Quiz getCheckedQuiz() {
        int position = this.quizListView.getCheckedItemPosition();
        if (position == -1) {
            return null;
        }
        return (Quiz) this.quizListView.getItemAtPosition(position);
    }

    @Override
    protected void loadQuizList(Bundle bundle) {
        // A loader id is taken from LoaderIds on each call, and the saved instance state is passed
        // as the loader's arguments.
        getSupportLoaderManager().initLoader(LoaderIds.getInstance().getLoaderId(), bundle, new ListLoaderCallback() {
            @Override
            public void setData(Object o) {
                setQuizList((List) o);
            }

            @Override
            public Object getData() {
                return getQuizList();
            }

            @Override
            public Object loadData() throws Exception {
                return fetchQuizList();
            }

            @Override
            public LoaderPolicy getLoaderPolicy() {
                // The activity's dialogManager doubles as the loader policy, and LoadingQuizDialog
                // is the dialog class it is given to show.
                return QuizSelectActivity.this.dialogManager;
            }

            @Override
            public Class<? extends FbProgressDialogFragment> getLoadingDialogClass() {
                return QuizSelectBaseActivity.LoadingQuizDialog.class;
            }

            protected List<Quiz> fetchQuizList() throws Exception {
                User user = MembershipGuard.getInstance().getUser();
                // Make sure the user has a quiz before listing the available ones
                if (user.getQuiz() == null) {
                    new DefaultQuizRequest(user.getId()).executeSync(QuizSelectActivity.this.getActivity());
                }
                // Runs only after the default-quiz request has returned; an exception from either
                // synchronous request propagates out of loadData.
                return (List) new QuizListRequest(QuizSelectActivity.this.courseSet.getPrefix()).executeSync(QuizSelectActivity.this.getActivity());
            }

            protected void setQuizList(List<Quiz> quizs) {
                QuizSelectActivity.this.quizList = quizs;
            }

            protected List<Quiz> getQuizList() {
                return QuizSelectActivity.this.quizList;
            }

            @Override
            public void onPostLoad() {
                QuizSelectActivity.this.adapter.setItems(QuizSelectActivity.this.quizList);
                QuizSelectActivity.this.adapter.notifyDataSetChanged();
                // The pre-checked row comes from LastQuizStore for this course set id, not from
                // the user's current quiz; nothing is checked if no quiz is stored.
                QuizSelectActivity.this.restoreSavedQuiz();
            }
        });
    }

    private void restoreSavedQuiz() {
        Quiz quiz = LastQuizStore.getInstance().getLastQuiz(this.courseSet.getId());
        if (quiz != null) {
            checkQuizItem(quiz.getId(), true);
        }
    }

    /**
     * Called by the base after the server rejects a switch with HTTP 400, moving the check back to
     * the quiz the user still holds.
     */
    @Override
    protected void restoreCheckedQuiz() {
        Quiz quiz = MembershipGuard.getInstance().getUser().getQuiz();
        if (quiz != null) {
            checkQuizItem(quiz.getId(), true);
        }
    }

    private void checkQuizItem(int quizId, boolean animate) {
        // Scans every row without stopping and checks each row whose id equals quizId; no match
        // leaves the list unchanged. Example: ids [11, 12, 13] with quizId 12 check index 1.
        for (int i = 0; i < this.adapter.getItemCount(); i++) {
            if (this.adapter.getItem(i).getId() == quizId) {
                this.quizListView.setItemChecked(i, true, animate);
            }
        }
    }
}
