package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Sheet;

import java.util.List;

/** An exercise made up on the client: an id, a title and its questions. */
public class ExerciseBuilder {

    public static Exercise build(long id, List<Long> questionIds, String title) {
        Exercise exercise = new Exercise();
        exercise.setId((int) id);
        Sheet sheet = new Sheet();
        sheet.setName(title);
        int[] ids = new int[questionIds == null ? 0 : questionIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = questionIds.get(i).intValue();
        }
        sheet.setQuestionIds(ids);
        exercise.setSheet(sheet);
        return exercise;
    }
}
