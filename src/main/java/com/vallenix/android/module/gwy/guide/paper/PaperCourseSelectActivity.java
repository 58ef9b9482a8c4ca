package com.vallenix.android.module.gwy.guide.paper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.tiku.common.model.CourseWithConfig;
import com.vallenix.android.servant.R;

import unnamed.CourseManager;
import unnamed.Router;

/**
 * New-user guide for papers: the subjects of the user's exam, one row each; the chosen one
 * becomes the current subject and the home opens on it.
 */
public class PaperCourseSelectActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.new_user_guide_exercise_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.guide_title)).setText(R.string.new_user_guide_paper_title);
        ViewGroup courses = findViewById(R.id.guide_types);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (CourseWithConfig course : CourseManager.getInstance().getCourses()) {
            TextView item = (TextView) inflater.inflate(R.layout.new_user_guide_type_item, courses, false);
            item.setText(course.getName());
            item.setOnClickListener(v -> {
                CourseManager.getInstance().setCurrentCourse(course.getId());
                Router.getInstance().open(this, "/home");
                finish();
            });
            courses.addView(item);
        }
    }
}
