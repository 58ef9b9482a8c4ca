package unnamed;

import android.content.Context;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.accessory.Accessory;
import com.vallenix.android.business.question.data.accessory.OptionAccessory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The answer-sheet shape of an exercise's questions: how many options each offers (0 for one
 * without options), in sheet order.
 */
public class QuestionTypeRequest {
    private final String tiCourse;
    private final long exerciseId;

    public QuestionTypeRequest(String tiCourse, long exerciseId) {
        this.tiCourse = tiCourse;
        this.exerciseId = exerciseId;
    }

    /** Reads it from the server on the caller's thread, which must not be the main one. */
    public List<Integer> syncCall(Context context) {
        Exercise exercise = ExerciseRepository.getInstance().load(tiCourse, exerciseId, null);
        int[] questionIds = exercise.getSheet().questionIds;
        StringBuilder ids = new StringBuilder();
        for (int id : questionIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        List<Question> questions = QuestionApi.get().listQuestions(tiCourse, ids.toString()).blockingFirst().getData();
        Map<Integer, Integer> counts = new HashMap<>();
        if (questions != null) {
            for (Question question : questions) {
                int count = 0;
                if (question.accessories != null) {
                    for (Accessory accessory : question.accessories) {
                        if (accessory instanceof OptionAccessory && ((OptionAccessory) accessory).getOptions() != null) {
                            count = ((OptionAccessory) accessory).getOptions().length;
                        }
                    }
                }
                counts.put(question.getId(), count);
            }
        }
        List<Integer> result = new ArrayList<>();
        for (int id : questionIds) {
            Integer count = counts.get(id);
            result.add(count == null ? 0 : count);
        }
        return result;
    }
}
