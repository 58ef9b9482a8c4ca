/*
 * Loads course sets and favorite quizzes off the main thread, then fills the selection screen.
 * doInBackground writes both lists straight into the activity's fields. onPostExecute runs on the
 * main thread: it dismisses the loading dialog, gives the course sets to the adapter, checks a
 * row, enables the title bar action and builds a header of favorite rows. A load counts as a
 * success when either list is non-empty.
 */
package com.vallenix.android.module.course.activity;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import com.vallenix.android.servant.R;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.course.model.CourseSetWrapper;
import com.vallenix.android.module.course.model.FavoriteQuiz;
import com.vallenix.android.module.course.ui.ProfileSelectItem;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import unnamed.CollectionUtils;
import unnamed.CourseSetListApi;
import unnamed.CourseManager;
import unnamed.FavoriteQuizListApi;

final class LoadDataTask extends AsyncTask<Void, Void, Boolean> {
        private CourseSetSelectV2Activity activity;

        LoadDataTask(CourseSetSelectV2Activity activity) {
            this.activity = activity;
        }

        protected final Boolean doInBackground(Void... params) {
            return this.loadData();
        }

        protected final void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            this.activity.dialogManager.dismissDialog(BaseActivity.LoadingDataDialog.class);
            if (success) {
                // Success can come from favorites alone, so an empty course-set list still warns
                // the user.
                if (CollectionUtils.isEmpty((Collection) this.activity.courseSets)) {
                    Toast.makeText(this.activity.getActivity(), R.string.tip_load_failed_server_error, Toast.LENGTH_SHORT).show();
                }

                this.activity.adapter.clearItems();
                this.activity.adapter.setItems(this.activity.courseSets);
                this.activity.adapter.notifyDataSetChanged();
                // Check the current course set, or the first one if it is not listed
                int selectCourseSet = 0;
                int currentId = CourseManager.getInstance().getCourseSetId();
                if (-1 != currentId) {
                    int i = 0;

                    while (true) {
                        if (i >= this.activity.adapter.getItemCount()) {
                            break;
                        }

                        if (this.activity.adapter.getItem(i).getCourseSet().getId() == currentId) {
                            selectCourseSet = i;
                            break;
                        }

                        ++i;
                    }
                }

                // With an empty list nothing is checked and the action stays disabled.
                if (this.activity.adapter.getItemCount() > 0) {
                    this.activity.listView.setItemChecked(selectCourseSet, true, true);
                    this.activity.titleBar.setRightTextEnable(true);
                }
                if (!CollectionUtils.isEmpty(activity.favoriteQuizzes)) {
                    ViewGroup favoriteQuizView = (ViewGroup) LayoutInflater.from(this.activity).inflate(R.layout.courseset_select_favorite_header, null);
                    // Old headers are removed first so that a repeat load does not stack a second
                    // favorites block.
                    this.activity.adapter.removeAllHeaderView();
                    this.activity.adapter.addHeaderView(favoriteQuizView);
                    Iterator favoriteQuizIterator = this.activity.favoriteQuizzes.iterator();

                    while (favoriteQuizIterator.hasNext()) {
                        FavoriteQuiz quiz = (FavoriteQuiz) favoriteQuizIterator.next();
                        ProfileSelectItem item = new ProfileSelectItem(this.activity);
                        String name;
                        // A favorite with a quiz is labelled "set - quiz", one without a quiz
                        // shows just the set name.
                        if (quiz.getQuiz() != null) {
                            name = quiz.getCourseSet().getName() + " - " + quiz.getQuiz().getName();
                        } else {
                            name = quiz.getCourseSet().getName();
                        }

                        item.setName(name);
                        item.setOnClickListener(new FavoriteQuizClickListener(this.activity, quiz));
                        this.activity.adapter.addHeaderView(item);
                    }

                    this.activity.adapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(this.activity.getActivity(), R.string.tip_load_failed_server_error, Toast.LENGTH_SHORT).show();
            }

        }

        private Boolean loadData() {
            try {
                String prefix = CourseManager.getInstance().getCourseSetPrefix();
                // If this call throws, the favorites call is skipped and favoriteQuizzes keeps its
                // earlier value.
                this.activity.courseSets = (List) (new CourseSetListApi(prefix)).syncCall(null);
                this.activity.favoriteQuizzes = (List) (new FavoriteQuizListApi(prefix)).syncCall(this.activity.getActivity());
            } catch (ApiException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (RequestAbortedException e) {
                ThrowableExtension.printStackTrace(e);
            }

            return !CollectionUtils.isEmpty((Collection) this.activity.courseSets) || !CollectionUtils.isEmpty(this.activity.favoriteQuizzes);
        }
    }
