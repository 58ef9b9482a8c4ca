/*
 * Shows a course picker dialog that back presses and outside touches cannot cancel, lists the
 * courses from its arguments, and switches the current course when a different one is tapped.
 * createArguments writes the list and the selected id under two keys that onDialogShown reads
 * back, so the keys in both places must match. onCreateDialog builds the dialog and its close
 * handlers, and onDialogShown then fills courseListView, which must already be bound.
 * selectedCourseId is shared by row highlighting and the click handler.
 */
package com.vallenix.android.home.ti;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import unnamed.CourseManager;
import com.vallenix.android.business.tiku.common.model.Course;
import com.vallenix.android.business.tiku.common.model.CourseWithConfig;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.ti.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListAdapter;
import unnamed.EventLogger;

public class CourseSelectFragment extends FbDialogFragment {
    /**
     * Set only in onDialogShown from the arguments; if the key is absent, Bundle.getInt returns 0.
     */
    public int selectedCourseId;
    public CourseAdapter adapter;
    @BindView
    public ListView courseListView;

    /**
     * bindView casts each row straight to TextView, so the root of the item layout must be a
     * TextView.
     */
    public class CourseAdapter extends BaseListAdapter<CourseWithConfig> {

        public CourseAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutId() {
            return R.layout.home_course_item_view;
        }

        @Override
        public View newView(LayoutInflater inflater, View convertView, ViewGroup parent) {
            return inflater.inflate(R.layout.home_course_item_view, parent, false);
        }

        @Override
        public void bindView(int position, View view) {
            ((TextView) view).setText(((CourseWithConfig) getItem(position)).getName());
            Course course = (CourseWithConfig) getItem(position);
            // Activated is set in both branches because rows are recycled, and a reused row would
            // otherwise keep the highlight of the course it showed before. Example: with
            // selectedCourseId 7, only the row whose course id is 7 is activated.
            if (selectedCourseId == course.getId()) {
                view.setActivated(true);
            } else {
                view.setActivated(false);
            }
        }
    }

    /**
     * The loop copies the courses into a new ArrayList because putParcelableArrayList accepts only
     * an ArrayList; an empty input stores an empty list.
     */
    public static Bundle createArguments(List<CourseWithConfig> courses, int selectedCourseId) {
        Bundle bundle = new Bundle();
        ArrayList<CourseWithConfig> courseList = new ArrayList<>();
        for (CourseWithConfig course : courses) {
            courseList.add(course);
        }
        bundle.putParcelableArrayList("courses", courseList);
        bundle.putInt("selected.course.id", selectedCourseId);
        return bundle;
    }

    @Override
    public void onDialogShown(Dialog dialog) {
        super.onDialogShown(dialog);
        // getArguments() must have been filled by createArguments, or the list and id reads below
        // find nothing under their keys.
        selectedCourseId = getArguments().getInt("selected.course.id");
        adapter = new CourseAdapter(getActivity());
        List<CourseWithConfig> courses = getArguments().getParcelableArrayList("courses");
        adapter.setItems(courses);
        courseListView.setAdapter(adapter);
        // Tapping the already selected course only dismisses the dialog and tracks the click. Any
        // other course also logs a change event and switches only when its id is 0 or more; a
        // negative id skips the switch but still dismisses and tracks.
        courseListView.setOnItemClickListener((parent, view, position, id) -> {
            CourseWithConfig course = (CourseWithConfig) adapter.getItem(position);
            int courseId = course.getId();
            if (selectedCourseId == courseId) {
                dismissDialog();
                EventLogger.trackEvent(10012502L, "course", course.getName());
                return;
            }
            EventLogger.getInstance().logEvent(getActivity(), "fb_home_course_change");

            if (courseId >= 0) {
                CourseManager.getInstance().switchCourse(courseId);
            }
            dismissDialog();
            EventLogger.trackEvent(10012502L, "course", course.getName());
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), com.vallenix.android.common.R.style.Fb_Dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_home_course_select_menu, null);
        dialog.setContentView(view);
        // Back presses and outside touches are disabled, so the dialog closes only through
        // onCloseMenu or a course click.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Shared by the root container and the close button: it dismisses the dialog, sends the
        // cancel broadcast and tracks the cancel event.
        View.OnClickListener onCloseMenu = v -> {
            dialog.dismiss();
            broadcastSender.sendBroadcast("home.course.select.cancel");
            EventLogger.trackEvent(10012503L);
        };
        view.findViewById(R.id.container_root).setOnClickListener(onCloseMenu);
        view.findViewById(R.id.close).setOnClickListener(onCloseMenu);
        return dialog;
    }
}
