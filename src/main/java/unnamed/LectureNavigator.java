package unnamed;

import android.content.Context;

import com.vallenix.android.business.ke.data.Lecture;
import com.vallenix.android.business.ke.data.Teacher;

/**
 * Opens the lecture screens by their routes.
 */
public final class LectureNavigator {

    private LectureNavigator() {
    }

    /** A lecture of the user: its episodes. */
    public static boolean openLecture(Context context, String kePrefix, Lecture lecture) {
        return Router.getInstance().open(context, episodeListPath(kePrefix, lecture.getId()));
    }

    /** A lecture's sale page (its detail), telling where it was opened from. */
    public static boolean toLectureDetail(Context context, String kePrefix, long lectureId, String from) {
        return Router.getInstance().open(context, new RouteRequest.Builder()
                .path("/" + kePrefix + "/lecture/detail/" + lectureId)
                .addParam("from", from)
                .build());
    }

    /** A lecture's sale page in the uni generation's one course ("gwy"), telling where it was opened from. */
    public static boolean openDetail(Context context, long lectureId, String from) {
        return toLectureDetail(context, "gwy", lectureId, from);
    }

    /** A written small-class lecture: its agreement comes before its episodes. */
    public static boolean openWrittenSmallClass(Context context, String kePrefix, Lecture lecture) {
        return Router.getInstance().open(context, "/" + kePrefix + "/lecture/" + lecture.getId() + "/smallclass/agreement");
    }

    /** The interview tutoring (msfd) home. */
    public static boolean openTutor(Context context, String kePrefix) {
        return Router.getInstance().open(context, "/msfd/home?keCourse=" + kePrefix);
    }

    /** The calendar of the user's episodes. */
    public static boolean openCalendar(Context context) {
        return Router.getInstance().open(context, "/episode/calendar");
    }

    /** A teacher's page: the teacher's episodes of the course. */
    public static boolean openTeacherLectures(Context context, String kePrefix, Teacher teacher) {
        return Router.getInstance().open(context, new RouteRequest.Builder()
                .path("/ke/teacher/home/" + teacher.getId())
                .putExtra("kePrefix", kePrefix)
                .putExtra("teacher", teacher)
                .build());
    }

    static String episodeListPath(String kePrefix, long lectureId) {
        return "/" + kePrefix + "/lecture/" + lectureId + "/episode/list";
    }
}
