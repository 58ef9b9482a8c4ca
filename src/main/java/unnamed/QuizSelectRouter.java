package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.business.common.model.KeCourseSet;
import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.module.course.activity.QuizSelectActivity;
import com.vallenix.android.module.course.activity.SubjectQuizSelectActivity;
import com.vallenix.android.module.course.model.Subject;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the quiz choice of a course set (QuizSelectActivity), or of a subject's course set
 * (SubjectQuizSelectActivity), for a result.
 */
public final class QuizSelectRouter {

    /** The exam choice of a subject's course set (request 10001): the exam picked comes back as "selected.subject". */
    public static final int REQUEST_SUBJECT_QUIZ = 10001;

    public static final int REQUEST_CODE = 101;

    private QuizSelectRouter() {
    }

    public static void launch(Activity from, TransitionOptions options, Subject subject, List<Quiz> quizzes) {
        Intent intent = new Intent(from, SubjectQuizSelectActivity.class);
        intent.putExtra(SubjectQuizSelectActivity.EXTRA_SUBJECT, subject);
        intent.putExtra(SubjectQuizSelectActivity.EXTRA_QUIZZES, new ArrayList<>(quizzes));
        from.startActivityForResult(intent, REQUEST_SUBJECT_QUIZ, options == null ? null : options.toBundle());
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
