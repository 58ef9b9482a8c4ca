package unnamed;

import android.content.Context;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The statistics events of answering an essay exercise. */
public final class ExerciseStatistics {

    private ExerciseStatistics() {
    }

    /** An exercise shown for answering: its id, sheet type and number of questions. */
    public static void logExerciseStart(Context context, Exercise exercise, List<ShenlunQuestion> questions) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("exerciseId", exercise.getId());
        params.put("sheetType", exercise.getSheet() == null ? 0 : exercise.getSheet().getType());
        params.put("questionCount", questions == null ? 0 : questions.size());
        EventLogger.logEvent(context, "exercise.start", params);
    }
}
