package unnamed;

import com.google.gson.Gson;
import com.vallenix.android.business.common.model.Quiz;

/**
 * The quiz last chosen in each course set (by course set id), kept in the preferences, so that
 * coming back to a course set checks that quiz again.
 */
public class LastQuizStore {
    static final String MODULE = "module.course";
    private static final String KEY_PREFIX = "last.quiz.";
    private static final LastQuizStore INSTANCE = new LastQuizStore();

    public static LastQuizStore getInstance() {
        return INSTANCE;
    }


    /** The quiz last chosen in the course set, or null. */
    public Quiz getLastQuiz(int courseSetId) {
        String json = ModulePreferences.get(MODULE, KEY_PREFIX + courseSetId, "");
        return json.isEmpty() ? null : new Gson().fromJson(json, Quiz.class);
    }
}
