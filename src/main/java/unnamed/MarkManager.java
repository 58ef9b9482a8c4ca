package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.vallenix.android.common.FbApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * The questions the user marked while going through solutions, kept per course in the app's
 * preferences, and the ids of the last questions the user went through in each course.
 */
public class MarkManager {
    private static final MarkManager INSTANCE = new MarkManager();

    public static MarkManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return FbApplication.getInstance().getSharedPreferences("question_marks", Context.MODE_PRIVATE);
    }

    public boolean isMarked(String coursePrefix, int questionId) {
        return prefs().getStringSet("marks_" + coursePrefix, new HashSet<>()).contains(String.valueOf(questionId));
    }

    public void mark(String coursePrefix, int questionId) {
        update(coursePrefix, questionId, true);
    }

    public void unmark(String coursePrefix, int questionId) {
        update(coursePrefix, questionId, false);
    }

    private void update(String coursePrefix, int questionId, boolean marked) {
        Set<String> marks = new HashSet<>(prefs().getStringSet("marks_" + coursePrefix, new HashSet<>()));
        if (marked) {
            marks.add(String.valueOf(questionId));
        } else {
            marks.remove(String.valueOf(questionId));
        }
        prefs().edit().putStringSet("marks_" + coursePrefix, marks).apply();
    }

    /** The questions the user goes through now in that course, in order. */
    public void saveQuestionIds(String coursePrefix, int[] questionIds) {
        StringBuilder ids = new StringBuilder();
        for (int id : questionIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        prefs().edit().putString("progress_" + coursePrefix, ids.toString()).apply();
    }
}
