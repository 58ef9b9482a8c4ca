/*
 * Single-choice version of QuizSelectBaseActivity. loadData runs loader 18, which first makes a
 * blocking GetCourseSetUserApi call when the login user has no quiz, then fetches the quiz list
 * with ListQuizApi. The list is kept in quizzes, fed to InnerAdapter, and the user's current quiz
 * is checked. initListView inflates the list into the base class's contentContainer.
 * getSelectedQuiz reports the checked row. resetSelectedQuiz re-checks the saved quiz after the
 * server rejects a change.
 */
package com.vallenix.android.uni.activity.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.api.GetCourseSetUserApi;
import com.vallenix.android.uni.api.profile.ListQuizApi;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.uni.data.profile.IProfileSelectItem;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.uni.logic.UserLogic;
import com.vallenix.android.uni.ui.SingleChoiceListView;
import com.vallenix.android.uni.ui.adapter.ProfileSelectItem;

import java.util.List;

public class QuizSelectActivity extends QuizSelectBaseActivity {

    /**
     * Inflated in initListView, which the base class calls right after loadData.
     */
    private SingleChoiceListView listView;

    private InnerAdapter adapter;

    /**
     * Holds the loader result between saveData, getData and onLoaded.
     */
    private List<Quiz> quizzes;

    @Override
    protected void initListView() {
        adapter = new InnerAdapter(this);
        getLayoutInflater().inflate(R.layout.profile_activity_quiz_select_single_choice, contentContainer);
        listView = (SingleChoiceListView) contentContainer.findViewById(R.id.quiz_select_list);
        listView.setAdapter(adapter);
    }

    @Override
    protected Quiz getSelectedQuiz() {
        int position = listView.getCheckedItemPosition();
        // With nothing checked this returns null, which makes the base class show
        // QuizSelectWarningDialog instead of updating.
        return position == AbsListView.INVALID_POSITION ? null : (Quiz) listView.getItemAtPosition(position);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // LoaderManager keys the loader by id 18 and reuses an existing loader with that id
        // instead of starting a new load.
        getSupportLoaderManager().initLoader(18, savedInstanceState, new FbLoaderCallback<List<Quiz>>() {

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

                User user = UserLogic.getInstance().getLoginUser();
                // When the login user has no quiz, it syncs course-set user data first. The call's
                // return value is not used here.
                if(user.getQuiz() == null) {
                    new GetCourseSetUserApi(user.getId()).syncCall(QuizSelectActivity.this.getActivity());
                }

                ListQuizApi api = new ListQuizApi();
                return api.syncCall(QuizSelectActivity.this.getActivity());
            }

            // saveData and getData store and return the result through the quizzes field, which
            // onLoaded then reads.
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
                // Items are set before marking, because markSelectedQuiz looks rows up through the
                // adapter.
                adapter.setItems(quizzes);
                adapter.notifyDataSetChanged();
                markInitSelectedQuiz();
            }
        });
    }

    private void markInitSelectedQuiz() {
        // Reads the current quiz from getUserLogic().getQuiz(), while resetSelectedQuiz reads it
        // from the login user.
        Quiz initialSelectedQuiz = getUserLogic().getQuiz();
        if (initialSelectedQuiz != null) {
            markSelectedQuiz(initialSelectedQuiz.getId(), true);
        }
    }

    @Override
    protected void resetSelectedQuiz() {
        Quiz initialSelectedQuiz = getUserLogic().getLoginUser().getQuiz();
        if (initialSelectedQuiz != null) {
            markSelectedQuiz(initialSelectedQuiz.getId(), true);
        }
    }

    /**
     * Scans every row and checks each one whose id equals quizId. With no match nothing is
     * checked. notify is passed straight to setItemChecked, and both callers pass true.
     */
    private void markSelectedQuiz(int quizId, boolean notify) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getId() == quizId) {
                listView.setItemChecked(i, true, notify);
            }
        }
    }

    private class InnerAdapter extends FbListAdapter<Quiz> {

        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            // Always builds a new ProfileSelectItem; convertView is not used here.
            return new ProfileSelectItem(context);
        }

        @Override
        protected void bindView(int position, View view) {
            ProfileSelectItem itemView = (ProfileSelectItem) view;
            // The cast requires every Quiz item to implement IProfileSelectItem, or it throws
            // ClassCastException.
            itemView.render((IProfileSelectItem) getItem(position));
        }

        @Override
        protected int getReuseId() {
            return R.id.adapter_quiz;
        }

    }
}
