package unnamed;

import com.vallenix.android.common.broadcast.BroadcastIntent;

/** Told when a course's wrong-question list changed; the wrong-question lists reload on it. */
public class WrongQuestionEvent extends BroadcastIntent {
    public WrongQuestionEvent(int courseId) {
        super("question.wrong.changed");
        getWrappedIntent().putExtra("course_id", courseId);
    }
}
