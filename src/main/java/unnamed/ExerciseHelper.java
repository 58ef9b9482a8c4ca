package unnamed;

import com.vallenix.android.business.question.data.Exercise;

/**
 * The question order of an exercise's sheet: position i of the answer card is question
 * getQuestionIds()[i], whose answer and score sit at getIndex(i) of the exercise's lists.
 */
public class ExerciseHelper {
    private final Exercise exercise;
    private int[] questionIds = new int[0];

    public ExerciseHelper(Exercise exercise) {
        this.exercise = exercise;
    }

    public void init() {
        if (exercise.getSheet() != null && exercise.getSheet().getQuestionIds() != null) {
            questionIds = exercise.getSheet().getQuestionIds();
        }
    }

    public int[] getQuestionIds() {
        return questionIds;
    }

    /** The index in the exercise's answer lists of the question at {@code position}. */
    public int getIndex(int position) {
        return position;
    }
}
