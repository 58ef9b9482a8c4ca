package unnamed;

import com.vallenix.android.business.question.data.Exercise;

import java.util.List;

/** The questions of an exercise that its solution pages go through. */
public class QuestionListHolder {

    public final QuestionIdsProvider provider;

    public QuestionListHolder(QuestionIdsProvider provider) {
        this.provider = provider;
    }

    /**
     * Where the index-th listed question stands in the exercise's sheet; without a list, the index
     * itself.
     */
    public int sheetIndex(Exercise exercise, int index) {
        List<Long> ids = provider.questionIds;
        if (ids.isEmpty() || index < 0 || index >= ids.size() || exercise.getSheet() == null) {
            return index;
        }
        // the route may hand the ids over as Integers
        long id = ((Number) (Object) ids.get(index)).longValue();
        int[] sheet = exercise.getSheet().getQuestionIds();
        for (int i = 0; i < sheet.length; i++) {
            if (sheet[i] == id) {
                return i;
            }
        }
        return index;
    }
}
