/*
 * Lists each course that has optional keypoints together with how many are selected, and opens the
 * editing screen for a tapped course. loadData reads the course list and a map from course id to
 * count off the main thread. renderView then joins the two, keeping only courses present in the
 * map. Because onResume reloads, the counts refresh when the user comes back from editing.
 */
package com.vallenix.android.uni.activity.gaokao;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.adapter.FbListAdapter;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.api.gaokao.GetCourseSetOptionalKeypointCountApi;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.logic.CourseLogic;
import com.vallenix.android.uni.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OptionalKeypointSummaryActivity extends BaseActivity {
    @ViewId(R.id.list_view)
    private ListView listView;
    @ViewId(R.id.tip_container)
    private ViewGroup tipContainer;

    private InnerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new InnerAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OptionalKeypointCount keypointCount = (OptionalKeypointCount) parent.getItemAtPosition(position);
                if (keypointCount != null) {
                    getStatistics().logKeypointSummaryClick(keypointCount.course.getName());
                    // Passes the tapped course's id, which the edit screen uses to look up the
                    // course.
                    ActivityUtils.toActivityWithCourseId(getActivity(), OptionalKeypointEditActivity.class, keypointCount.course.getId());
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
        // The results are held in the task's own fields so doInBackground can hand both of them to
        // onPostExecute on the main thread.
        new AsyncTask<Void, Void, Void>() {
            private CourseWithConfig[] courses;
            private Map<Integer, Integer> countMap;

            @Override
            protected Void doInBackground(Void... params) {
                // The course lookup and the count request both run synchronously here. Any
                // exception is logged and leaves one or both fields null, which onPostExecute
                // treats as a failed load.
                try {
                    courses = CourseLogic.getInstance().getCourseWithConfigs();
                    countMap = new GetCourseSetOptionalKeypointCountApi() {
                    }.syncCall(getActivity());
                } catch (Exception e) {
                    Log.e(OptionalKeypointSummaryActivity.class.getSimpleName(), "", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // nothing to render when loading failed
                if (courses == null || countMap == null) {
                    return;
                }
                renderView(courses, countMap);
            }
        }.execute();
    }

    /**
     * Joins courses with counts by course id and keeps the course order. For example, courses 1, 2
     * and 5 with the map {2: 3, 5: 0} give rows for 2 (count 3) and 5 (count 0), and course 1 is
     * dropped.
     */
    final void renderView(CourseWithConfig[] courses, Map<Integer, Integer> countMap) {
        List<OptionalKeypointCount> keypointCountList = new ArrayList<OptionalKeypointCount>();
        for (CourseWithConfig course : courses) {
            if (countMap.containsKey(course.getId())) {
                keypointCountList.add(new OptionalKeypointCount(course, countMap.get(course.getId())));
            }
        }
        // When no course is left after the join, a fixed message appears in the tip container. The
        // adapter still receives the empty list, so any old rows disappear.
        if (keypointCountList.isEmpty()) {
            UIUtils.showEmptyView(tipContainer, "没有可设置的选做考点");
        }
        adapter.setItems(keypointCountList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_optional_keypoint_summary;
    }

    private static class OptionalKeypointCount {
        private CourseWithConfig course;
        private int count;

        public OptionalKeypointCount(CourseWithConfig course, int count) {
            this.course = course;
            this.count = count;
        }
    }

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
            Injector.inject(holder, view);
            view.setTag(holder);
            return view;
        }

        @Override
        protected void bindView(int position, View view) {
            ViewHolder holder = (ViewHolder) view.getTag();
            OptionalKeypointCount keypointCount = getItem(position);
            holder.courseView.setText(keypointCount.course.getName());
            // The count fills the format argument of the selected-count string.
            holder.countView.setText(context.getString(R.string.optional_keypoint_selected_count, keypointCount.count));
        }

        private static class ViewHolder {
            @ViewId(R.id.text_course)
            private TextView courseView;
            @ViewId(R.id.text_count)
            private TextView countView;
        }
    }

    public static class LoadingOptionalKeypointSummaryDialog extends ProgressDialogFragment {

    }
}
