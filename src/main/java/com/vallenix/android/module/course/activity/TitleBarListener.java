/*
 * Handles the title bar's right action, which confirms the checked course set. With no checked row
 * it shows the no-selection warning. Otherwise it logs where the choice came from, passes the set
 * to selectCourseSet with autoFinish, and for a single-quiz set reports quiz id 0 to the server.
 */
package com.vallenix.android.module.course.activity;

import com.vallenix.android.module.course.model.CourseSetWrapper;
import com.vallenix.android.ui.bar.NavigationBar;

import unnamed.CourseManager;
import unnamed.EventLogger;
import unnamed.QuizSelectionApi;

final class TitleBarListener extends NavigationBar.DefaultNavigationListener {
    private CourseSetSelectV2Activity activity;

    TitleBarListener(CourseSetSelectV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRightClick() {
        int position = this.activity.listView.getCheckedItemPosition();
        CourseSetWrapper wrapper;
        if (position == -1) {
            wrapper = null;
        } else {
            wrapper = (CourseSetWrapper)this.activity.listView.getItemAtPosition(position);
        }

        if (wrapper == null) {
            this.activity.dialogManager.showDialog(CourseSetSelectV2Activity.NoSelectWarningDialog.class, null);
        } else {
            // The event label separates a change to an existing selection from a first-time
            // choice.
            if (CourseManager.getInstance().isCourseSetSelected()) {
                EventLogger.getInstance().logEvent("exam_choose_region", "complete", "from_me_tab");
            } else {
                EventLogger.getInstance().logEvent("exam_choose_region", "complete", "from_beginning");
            }

            this.activity.selectCourseSet(wrapper.getCourseSet(), wrapper.getKeCourseSet(), null, true);
            // A multi-quiz set skips this report because quiz selection follows.
            if (!wrapper.getCourseSet().isMultiQuiz()) {
                (new QuizSelectionApi(CourseManager.getInstance().getCourseSetPrefix(), 0)).call(null);
            }
        }

    }
}
