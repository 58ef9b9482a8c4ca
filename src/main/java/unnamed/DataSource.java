package unnamed;

import android.text.TextUtils;

import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.data.UbbView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The question data an answer sheet reads, and the reports of exercises handed in from it. */
public class DataSource {
    private static final DataSource INSTANCE = new DataSource();

    private final Map<String, ExerciseReport> reports = new HashMap<>();
    private final Map<String, UbbView.HighlightAreas> highlights = new HashMap<>();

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

    /** The kept report of the exercise, or null. */
    public ExerciseReport getCachedReport(String tiCourse, long exerciseId) {
        synchronized (reports) {
            return reports.get(tiCourse + "/" + exerciseId);
        }
    }

    /**
     * The report of the exercise from the server, kept; on the caller's thread, which must not be
     * the main one. A report shared with a token is not kept.
     */
    public ExerciseReport getReport(String tiCourse, long exerciseId, String token) {
        ExerciseReport report = QuestionApi.get().getReport(tiCourse, exerciseId).blockingFirst().getData();
        if (report != null && TextUtils.isEmpty(token)) {
            saveReport(tiCourse, report);
        }
        return report;
    }

    /** Keeps the user's highlights of a question (or material) of an exercise. */
    public void saveHighlightAreas(UbbView.HighlightAreas areas) {
        synchronized (highlights) {
            highlights.put(areas.getExerciseId() + "/" + areas.getMaterialOrQid(), areas);
        }
    }

    /** Drops what is kept of the exercise (its highlights and report). */
    public void clearCache(int exerciseId) {
        synchronized (highlights) {
            highlights.keySet().removeIf(key -> key.startsWith(exerciseId + "/"));
        }
        synchronized (reports) {
            reports.values().removeIf(report -> report.getExerciseId() == exerciseId);
        }
    }

    /** The user's note on a question of the course, as the memory store holds it (null when none). */
    public com.vallenix.android.question.common.data.Note getNote(int courseId, int questionId) {
        return com.vallenix.android.uni.datasource.DataSource.getInstance().getMemStore().getNote(courseId, questionId);
    }

    /** The statistics of a question of the course, as the memory store holds them (null when not synced). */
    public com.vallenix.android.uni.data.question.solution.QuestionMeta getQuestionMeta(int courseId, int questionId) {
        return com.vallenix.android.uni.datasource.DataSource.getInstance().getMemStore().getQuestionMeta(courseId, questionId);
    }
}
