package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.KeCourseSet;
import com.vallenix.android.module.course.activity.QuizSelectActivity;

/**
 * Opens the quiz choice of a course set (QuizSelectActivity), for a result.
 */
public final class QuizSelectRouter {

    public static final int REQUEST_CODE = 101;

    private QuizSelectRouter() {
    }

    public static void launch(Activity from, boolean gotoHome, boolean canBack, CourseSet courseSet, KeCourseSet keCourseSet) {
        Intent intent = new Intent(from, QuizSelectActivity.class);
        intent.putExtra("courseSet", (android.os.Parcelable) courseSet);
        intent.putExtra("keCourseSet", (android.os.Parcelable) keCourseSet);
        intent.putExtra("gotoHome", gotoHome);
        intent.putExtra("canBack", canBack);
        from.startActivityForResult(intent, REQUEST_CODE);
    }
}
