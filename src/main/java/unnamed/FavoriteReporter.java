package unnamed;

import com.vallenix.android.business.tiku.common.model.FavoriteQuiz;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes the exams the user follows in one line ("course set-quiz, ..."), as the app's config
 * requests report them.
 */
public class FavoriteReporter {
    private static final FavoriteReporter INSTANCE = new FavoriteReporter();

    public static FavoriteReporter getInstance() {
        return INSTANCE;
    }

    public String getDescription() {
        List<String> parts = new ArrayList<>();
        for (FavoriteQuiz q : FavoriteQuizManager.getInstance().getFavoriteQuizzes()) {
            if (q.getCourseSet() == null) {
                continue;
            }
            parts.add(q.getQuiz() == null ? q.getCourseSet().getName()
                    : q.getCourseSet().getName() + "-" + q.getQuiz().getName());
        }
        return String.join(", ", parts);
    }
}
