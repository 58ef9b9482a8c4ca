/*
 * Shows a dialog that lists courses and lets the user switch the current course. createArguments
 * stores the course list and the selected id in a Bundle. createDialog builds a dialog that cannot
 * be cancelled, except that its root container and close button dismiss it. onShow binds the list
 * view, reads the arguments back and fills the adapter, which marks the selected course as
 * activated. Tapping a different course with a non-negative id makes it the current course; every
 * tap on a course closes the dialog and logs the choice.
 */
package com.vallenix.android.uni.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.tiku.common.model.CourseWithConfig;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.uni.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.CourseManager;
import unnamed.EventLogger;

public class CourseSelectFragment extends FbDialogFragment {
    private static final String TAG = CourseSelectFragment.class.getName();
    private static final String ARGS_COURSES = "courses";
    private static final String ARGS_SELECTED_COURSE_ID = "selected.course.id";

    @BindView
    ListView courseListView;

    CourseAdapter adapter;
    int selectedCourseId;

    /**
     * Copies the list into an ArrayList because putParcelableArrayList accepts only that type. If
     * selectedId matches no course in the list, no row is highlighted.
     */
    public static Bundle createArguments(List<CourseWithConfig> courses, int selectedId) {
        Bundle arguments = new Bundle();

        ArrayList<CourseWithConfig> coursesArg = new ArrayList<>();
        for (CourseWithConfig config : courses) {
            coursesArg.add(config);
        }
        arguments.putParcelableArrayList(ARGS_COURSES, coursesArg);
        arguments.putInt(ARGS_SELECTED_COURSE_ID, selectedId);
        return arguments;
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.Fb_Dialog);
        dialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.dialog_home_course_select_menu, null));
        // Back presses and outside taps are disabled, so the only ways out are the root container,
        // the close button or picking a course.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        View.OnClickListener onclick = view -> onCancelClicked(dialog, view);
        // The root container gets the same handler as the close button, so a tap on it cancels the
        // dialog and logs the cancel.
        dialog.findViewById(R.id.container_root).setOnClickListener(onclick);
        dialog.findViewById(R.id.close).setOnClickListener(onclick);
        return dialog;
    }

    private void onCancelClicked(Dialog dialog, View view) {
        dialog.dismiss();
		EventLogger.logEvent("home.course.select.cancel");
		EventLogger.log(10012503L, new Object[0]);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onShow(Dialog dialog) {
        super.onShow(dialog);
        // Binding uses the dialog window's decor view, because the list view lives in the dialog's
        // content and not in a fragment view.
        ButterKnife.bind(this, dialog.getWindow().getDecorView());
        selectedCourseId = getArguments().getInt(ARGS_SELECTED_COURSE_ID);

        adapter = new CourseAdapter(getActivity());
        List<CourseWithConfig> courses = getArguments().getParcelableArrayList(ARGS_COURSES);
        adapter.setItems(courses);
        courseListView.setAdapter(adapter);
        courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                CourseWithConfig config = adapter.getItem(index);
                int courseId = config.getId();
                // Picking the course that is already selected only closes the dialog and logs the
                // choice; the course manager is left untouched.
                if (selectedCourseId == courseId) {
                    // dismissAllowingStateLoss lets the dialog close even after the activity has
                    // saved its state, where a plain dismiss would throw.
                    dismissAllowingStateLoss();
					EventLogger.log(10012502L, new Object[]{"course", config.getName()});
                    SensorsDataAutoTrackHelper.trackListView(adapterView, view, index);
                    return;
                }

                EventLogger.getInstance().logEvent(getActivity(), "fb_home_course_change");
                // A negative id is not passed to the course manager, but the dialog still closes
                // and logs the chosen name.
                if (courseId >= 0) {
                    CourseManager.getInstance().setCurrentCourse(courseId);
                }
                dismissAllowingStateLoss();
				EventLogger.log(10012502L, new Object[]{"course", config.getName()});
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, index);
            }
        });
    }

    /**
     * A non-static inner class, so bindView can read the enclosing dialog's selectedCourseId.
     */
    public class CourseAdapter extends BaseListAdapter<CourseWithConfig> {
        public CourseAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.home_course_item_view;
        }

        @Override
        public View createView(LayoutInflater layoutInflater, View convertView, ViewGroup parent) {
            // Each row comes from inflating the item layout. bindView casts that row to TextView,
            // so the layout's root must be a TextView.
            return layoutInflater.inflate(R.layout.home_course_item_view, parent, false);
        }

        @Override
        public void bindView(int position, View view) {
            ((TextView) view).setText(getItem(position).getName());

            CourseWithConfig config = getItem(position);
            // Both branches set the state explicitly, so a row always shows whether its own course
            // is the selected one. For example, with selectedCourseId 3, only the row for course 3
            // is activated.
            if (selectedCourseId == config.getId()) {
                view.setActivated(true);
            } else {
                view.setActivated(false);
            }
        }
    }
}
