package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.module.course.activity.CourseSetSelectV4Activity;
import com.vallenix.android.module.course.model.Subject;

/**
 * Opens a subject's exams (CourseSetSelectV4Activity) for the subject choice: the exam picked comes
 * back as "selected.subject" (request 10002).
 */
public final class SubjectNavigator {

    public static final int REQUEST_SUBJECT_DETAIL = 10002;

    private SubjectNavigator() {
    }

    public static void openSubjectDetail(Activity from, TransitionOptions options, Subject subject) {
        Intent intent = new Intent(from, CourseSetSelectV4Activity.class);
        intent.putExtra("candidateSubject", subject);
        from.startActivityForResult(intent, REQUEST_SUBJECT_DETAIL, options == null ? null : options.toBundle());
    }
}
