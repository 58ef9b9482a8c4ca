/*
 * Keeps the title bar's right-hand action in step with the checked list row, so the checked course
 * set decides whether the button reads next or finish.
 */
package com.vallenix.android.module.course.activity;

import com.vallenix.android.servant.R;
import com.vallenix.android.module.course.model.CourseSetWrapper;
import com.vallenix.android.ui.SingleChoiceListView;

final class ChoiceChangedListener implements SingleChoiceListView.OnChoiceChangedListener {
    private CourseSetSelectV2Activity activity;

    ChoiceChangedListener(CourseSetSelectV2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChoiceChanged(int position) {
        CourseSetWrapper wrapper = this.activity.adapter.getItem(position);
        // A multi-quiz set leads on to quiz selection, so the button offers next; any other set
        // finishes at once.
        if (wrapper.getCourseSet().isMultiQuiz()) {
            this.activity.titleBar.setRightText(this.activity.getString(R.string.next));
        } else {
            this.activity.titleBar.setRightText(this.activity.getString(R.string.finish));
        }

    }
}
