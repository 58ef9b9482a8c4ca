package unnamed;

import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.report.ExerciseReport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The question data an answer sheet reads, and the reports of exercises handed in from it. */
public class DataSource {
    private static final DataSource INSTANCE = new DataSource();

    private final Map<String, ExerciseReport> reports = new HashMap<>();

    public static DataSource getInstance() {
        return INSTANCE;
    }

    /**
     * The state of each question, in the order of {@code questionIds}: its type (0 for a question the
     * course doesn't serve). Read from the server on the caller's thread, which must not be the main one.
     */
    public int[] getQuestionStates(String tiCourse, long exerciseId, int[] questionIds) {
        StringBuilder ids = new StringBuilder();
        for (int id : questionIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        List<Question> questions = QuestionApi.get().listQuestions(tiCourse, ids.toString()).blockingFirst().getData();
        Map<Integer, Integer> types = new HashMap<>();
        if (questions != null) {
            for (Question question : questions) {
                types.put(question.getId(), question.getType());
            }
        }
        int[] states = new int[questionIds.length];
        for (int i = 0; i < questionIds.length; i++) {
            Integer type = types.get(questionIds[i]);
            states[i] = type == null ? 0 : type;
        }
        return states;
    }

    /** Keeps the report of an exercise handed in. */
    public void saveReport(String tiCourse, ExerciseReport report) {
        synchronized (reports) {
            reports.put(tiCourse + "/" + report.getExerciseId(), report);
        }
    }
}
