package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.business.tiku.common.model.CourseWithConfig;

import java.util.ArrayList;
import java.util.List;

/** Opens the question search of a course set (one search tab a course). */
public final class CourseSetNavigator {
    private static final String SEARCH = "com.vallenix.android.module.ti.search.home.SearchActivity";

    private CourseSetNavigator() {
    }

    public static void open(String courseSetPrefix, Activity activity, List<CourseWithConfig> courses) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, SEARCH)
                .putExtra("tiCourseSet", courseSetPrefix)
                .putParcelableArrayListExtra("courseWithConfigs", courses == null ? new ArrayList<>() : new ArrayList<>(courses));
        activity.startActivity(intent);
    }
}
