/*
 * Shows each course under the user's quiz that has an optional-keypoint count, and opens the edit
 * screen for a tapped course. loadData runs in both onCreate and onResume. Each load runs a
 * background task with two steps: it reads the courses from the course logic, then fetches a map
 * from course id to count through the API. The API writes each decoded map into the preference
 * store and uses that store as its cached result. On the main thread the task closes the loading
 * dialog and either joins the two results into rows or closes the activity on failure.
 */
package com.vallenix.android.servant.activity.gaokao;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.servant.api.gaokao.GetCourseSetOptionalKeypointCountApi;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OptionalKeypointSummaryActivity extends BaseActivity {

    @ViewId(R.id.list_view)
    private ListView listView;

    @ViewId(R.id.tip_container)
    private ViewGroup tipContainer;
    /**
     * Holds the rows built by renderView; each load replaces them all.
     */
    private InnerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new InnerAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a non-null row leads anywhere: its course name is logged and only its
                // course id is passed to the edit screen.
                OptionalKeypointCount item = (OptionalKeypointCount) parent.getItemAtPosition(position);
                if (item != null) {
                    getStatistics().logKeypointSummaryClick(item.course.getName());
                    ActivityUtils.toActivityWithCourseId(getActivity(),
                            OptionalKeypointEditActivity.class, item.course.getId());
                }
            }
        });
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        new AsyncTask<Void, Void, Boolean>() {
            // These fields are set in doInBackground and read in onPostExecute, so the results
            // pass from the worker thread to the main thread without arguments.
            private CourseWithConfig[] courses;
            private Map<Integer, Integer> map;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is keyed by its own subclass so the same class can be used to dismiss
                // it once the task ends.
                mContextDelegate.showDialog(LoadingOptionalKeypointSummaryDialog.class);
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    // 用户所选 quiz 下的所有科目
                    courses = getCourseLogic().loadCourseWithQuizId(getUserLogic().getUserQuizId());

                    // 各科目可选选做考点数
                    map = new GetCourseSetOptionalKeypointCountApi() {
                        @Override
                        protected void afterDecode(Map<Integer, Integer> map) {
                            // Saves the fresh map under the same preference that getCachedResult
                            // below reads back, so the store and the cache always agree.
                            super.afterDecode(map);
                            OptionalKeypointSummaryActivity.this.getDataSource().getPrefStore()
                                    .setCourseSetOptionalKeypointCount(map);
                        }

                        @Override
                        public Map<Integer, Integer> getCachedResult() {
                            return OptionalKeypointSummaryActivity.this.getDataSource().getPrefStore()
                                    .getCourseSetOptionalKeypointCount();
                        }
                    }.syncCall(getActivity());
                } catch (Exception e) {
                    // An exception from either the course load or the API call turns into false,
                    // which makes onPostExecute close the activity.
                    L.e(getActivity(), e);
                    return false;
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean success) {
                super.onPostExecute(success);
                // Dismissed before branching, so the dialog is gone whether the rows render or the
                // activity finishes.
                mContextDelegate.dismissDialog(LoadingOptionalKeypointSummaryDialog.class);
                if (success) {
                    renderView(courses, map);
                } else {
                    finish();
                }
            }
        }.execute();
    }

    /**
     * Keeps, in course order, only courses whose id is a key in the map. Example: courses with ids
     * 1, 2, 3 and map {2: 4, 3: 0} give rows for course 2 (count 4) and course 3 (count 0); course
     * 1 is dropped.
     */
    private void renderView(CourseWithConfig[] courses, Map<Integer, Integer> map) {
        List<OptionalKeypointCount> list = new ArrayList<OptionalKeypointCount>();
        for (CourseWithConfig course : courses) {
            if (map.containsKey(course.getId())) {
                list.add(new OptionalKeypointCount(course, map.get(course.getId())));
            }
        }
        // The adapter still gets the empty list below, so rows from an earlier load are cleared
        // too.
        if (list.isEmpty()) {
            UIUtils.showEmptyView(tipContainer, "没有可设置的选做考点");
        }
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_optional_keypoint_summary;
    }

    public static class LoadingOptionalKeypointSummaryDialog extends ProgressDialogFragment {
    }

    /**
     * Builds one row per OptionalKeypointCount, caching the row's text views in a ViewHolder.
     */
    private static class InnerAdapter extends FbListAdapter<OptionalKeypointCount> {

        public InnerAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getReuseId() {
            return R.id.adapter_optional_keypoint_summary;
        }

        @Override
        protected View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            View view = inflater.inflate(R.layout.adapter_optional_keypoint_summary, parent, false);
            ViewHolder holder = new ViewHolder();
            // Fills the holder's @ViewId fields from the inflated row; the tag lets bindView reuse
            // them without further lookups.
            Injector.inject(holder, view);
            view.setTag(holder);
            return view;
        }

        @Override
        protected void bindView(int position, View view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            OptionalKeypointCount item = getItem(position);
            holder.courseView.setText(item.course.getName());
            // The count is formatted into the resource string, not shown as a bare number.
            holder.countView.setText(context.getString(R.string.optional_keypoint_selected_count, item.count));
        }

        private static class ViewHolder {

            @ViewId(R.id.text_course)
            private TextView courseView;

            @ViewId(R.id.text_count)
            private TextView countView;
        }

    }

    /**
     * Pairs a course with the count found for its id in the API map.
     */
    private static class OptionalKeypointCount {

        private CourseWithConfig course;
        private int count;

        public OptionalKeypointCount(CourseWithConfig course, int count) {
            this.course = course;
            this.count = count;
        }
    }
}
