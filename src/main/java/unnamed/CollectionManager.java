package unnamed;

import com.vallenix.android.common.FbApplication;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.servant.data.course.CourseWithConfig;
import com.vallenix.android.uni.UniRuntime;
import com.vallenix.android.uni.logic.CourseLogic;
import com.vallenix.android.uni.logic.QuestionLogic;

/**
 * The questions the user collected (favourites), per course, as the server holds them. {@link #sync}
 * asks the server about a screen's questions; the answers and the user's taps are kept in
 * {@link QuestionLogic}'s store, which the screens read, and the taps are sent to the server.
 */
public class CollectionManager {
    private static final CollectionManager INSTANCE = new CollectionManager();

    public static CollectionManager getInstance() {
        return INSTANCE;
    }

    /** The id of the course with the prefix {@code course} in the list the URLs are made from. */
    private static int courseId(String course) {
        for (CourseWithConfig c : CourseLogic.getInstance().getAll()) {
            if (c.getPrefix().equals(course)) {
                return c.getId();
            }
        }
        return CourseManager.getInstance().getCourseId(course);
    }

    /** Asks the server which of the ids are favourites; "update.collect" follows a change. */
    public void sync(String course, int[] questionIds) {
        FbActivity activity = UniRuntime.getInstance().getCurrentActivity();
        if (activity != null) {
            QuestionLogic.getInstance().syncCollects(courseId(course), questionIds, activity.getContextDelegate());
        }
    }

    public boolean isCollected(String course, int questionId) {
        return QuestionLogic.getInstance().tryToGetCollect(courseId(course), questionId);
    }

    /** Kept at once, so the page shows it; a failed request puts the former state back. */
    public void add(String course, int questionId) {
        QuestionLogic.getInstance().saveQuestionCollect(courseId(course), questionId, true);
        QuestionLogic.getInstance().collectQuestion(FbApplication.getInstance(), courseId(course), questionId);
    }

    public void remove(String course, int questionId) {
        QuestionLogic.getInstance().saveQuestionCollect(courseId(course), questionId, false);
        QuestionLogic.getInstance().unCollectQuestion(FbApplication.getInstance(), courseId(course), questionId);
    }
}
