/*
 * Shows a list of quizzes fetched from the server and lets the user pick one. A loader fetches the
 * list, stores it in the quizs field and then binds InnerAdapter and a click listener to the list
 * view. A logged-in user's pick is sent to the server with UpdateQuizApi and copied into the
 * stored login user. Otherwise the pick is sent back to the caller as JSON in the "quiz" extra,
 * which RegisterActivity and RegisterSsoActivity parse.
 */
package com.vallenix.android.servant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.vallenix.android.common.delegate.context.FbContextDelegate;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.common.loader.FbLoaderCallback;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.api.ListQuizApi;
import com.vallenix.android.servant.api.profile.UpdateQuizApi;
import com.vallenix.android.uni.data.profile.Quiz;
import com.vallenix.android.uni.data.User;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.servant.ui.quiz.QuizItem;

import java.util.List;

public class QuizActivity extends com.vallenix.android.uni.activity.base.BaseActivity {
    /**
     * Loaded quiz list, shared by the loader callback, the adapter and the click listener; it
     * stays null until loading has delivered data.
     */
    private List<Quiz> quizs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        initLoader(savedInstanceState);
    }

    private void initLoader(Bundle args) {
        // Loader id 7 identifies this loader within the activity's loader manager;
        // savedInstanceState is passed through as the loader arguments.
        getSupportLoaderManager().initLoader(7, args, new FbLoaderCallback<List<Quiz>>() {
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
                // The list is taken from the return value of syncCall, so the asynchronous success
                // and failure callbacks are left empty.
                ListQuizApi call = new ListQuizApi() {
                    @Override
                    protected void onSuccess(List<Quiz> quizs) {
                    }

                    @Override
                    protected void onFailed(ApiException e) {
                    }
                };
                return call.syncCall(QuizActivity.this);
            }

            @Override
            protected void saveData(List<Quiz> data) {
                // saveData and getData let the callback keep its result in the activity field read
                // by InnerAdapter.
                quizs = data;
            }

            @Override
            protected List<Quiz> getData() {
                return quizs;
            }

            @Override
            protected void onLoaded() {
                // A new adapter is built only once data is loaded, so getCount's null guard
                // matters only before this point.
                listView().setAdapter(new InnerAdapter());
                listView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position maps straight into quizs because getItemId returns the
                        // position and the adapter has no headers.
                        final Quiz quiz = quizs.get(position);
                        if (getApp().isUserLogin()) {
                            // The dialog is shown before the request and dismissed in onFinish, so
                            // it closes whether the update succeeds or fails.
                            mContextDelegate.showDialog(UpdatingQuizDialog.class);
                            new UpdateQuizApi(quiz.getId()) {
                                @Override
                                protected void onSuccess(Void arg0) {
                                    User user = getUserLogic().getLoginUser();
                                    // The chosen quiz is written into the cached login user so
                                    // that local state matches the server without a reload.
                                    user.setQuiz(quiz);
                                    getUserLogic().saveLoginUser(user);
                                    UIUtils.toast(R.string.update_quiz_success);
                                    // Only the result code is returned here; the caller must read
                                    // the new quiz from the stored user, not from an extra.
                                    setResult(RESULT_OK);
                                    finish();
                                }
                                @Override
                                protected void onFailed(ApiException e) {
                                    L.e(this, e);
                                    // On failure the activity stays open so the user can pick
                                    // again.
                                    UIUtils.toast(R.string.update_quiz_failed);
                                }
                                @Override
                                protected void onFinish() {
                                    mContextDelegate.dismissDialog(UpdatingQuizDialog.class);
                                }
                            }.call(QuizActivity.this);
                        } else {
                            Intent intent = new Intent();
                            // The key "quiz" must match the extra read in RegisterActivity and
                            // RegisterSsoActivity.onActivityResult.
                            intent.putExtra("quiz", quiz.writeJson());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
            }
        });
    }

    public static class UpdatingQuizDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.sending_request);
        }
    }

    /**
     * Supplies no message of its own, unlike UpdatingQuizDialog.
     */
    public static class LoadingQuizDialog extends ProgressDialogFragment {

    }

    private ListView listView() {
        // Looks the view up on every call instead of caching it.
        return (ListView) findViewById(R.id.list_view);
    }
    
    private class InnerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns 0 while quizs is still null, so the list can be drawn before loading
            // finishes.
            return quizs == null ? 0 : quizs.size();
        }

        @Override
        public Quiz getItem(int position) {
            return quizs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast assumes that every recycled row came from this adapter, which only creates
            // QuizItem rows.
            QuizItem view = (QuizItem) convertView;
            if (view == null) {
                view = new QuizItem(QuizActivity.this);
            }
            Quiz quiz = getItem(position);
            view.render(quiz.getName());
            return view;
        }
    }
}
