package unnamed;

import com.vallenix.android.business.question.data.Chapter;
import com.vallenix.android.business.question.data.Sheet;
import com.vallenix.android.business.question.data.UserAnswer;

import com.vallenix.android.business.question.data.Exercise;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a paper's answer sheet: the exercise's questions that are answered on the sheet
 * (those of a choice or blank-filling type, by their types in {@code questionStates}), in sheet order.
 */
public class AnswerSheet {
    private final Exercise exercise;
    private final int[] questionStates;
    private int[] indexes = new int[0];

    /** The sheet of an exercise being answered, question by question in sheet order ({@link #load()}). */
    public AnswerSheet(Exercise exercise) {
        this(exercise, null);
    }

    public AnswerSheet(Exercise exercise, int[] questionStates) {
        this.exercise = exercise;
        this.questionStates = questionStates;
    }

    /** Works out the rows. */
    public void prepare() {
        List<Integer> rows = new ArrayList<>();
        int count = exercise.getSheet() == null || exercise.getSheet().questionIds == null
                ? 0 : exercise.getSheet().questionIds.length;
        for (int i = 0; i < count; i++) {
            if (questionStates != null && i < questionStates.length
                    && AnswerFormatter.getAnswerType(questionStates[i]) != 0) {
                rows.add(i);
            }
        }
        indexes = new int[rows.size()];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = rows.get(i);
        }
    }

    public Exercise getExercise() {
        return exercise;
    }

    /** The question index (in the sheet) of each row. */
    public int[] getIndexes() {
        return indexes;
    }

    public int getQuestionIndex(int listIndex) {
        return indexes[listIndex];
    }

    /** Every question of the sheet is a row, in sheet order. */
    public void load() {
        indexes = new int[getQuestionIds().length];
        for (int i = 0; i < indexes.length; i++) {
            indexes[i] = i;
        }
    }

    public int[] getQuestionIds() {
        Sheet sheet = exercise.getSheet();
        return sheet == null || sheet.getQuestionIds() == null ? new int[0] : sheet.getQuestionIds();
    }

    public Chapter[] getChapters() {
        return exercise.getSheet() == null ? null : exercise.getSheet().getChapters();
    }

    /** The sheet index of the row's question (the key of its user answer). */
    public int getQuestionId(int arrayIndex) {
        return indexes[arrayIndex];
    }

    public UserAnswer getUserAnswer(int arrayIndex) {
        return exercise.getUserAnswer(getQuestionId(arrayIndex));
    }

    /** Whether the question still takes answers: the exercise isn't handed in. */
    public boolean isAnswerable(int arrayIndex) {
        return !exercise.isSubmitted();
    }

    /** Whether the question's answer is shown as handed in (the exercise is). */
    public boolean getQuestionState(int arrayIndex) {
        return exercise.isSubmitted();
    }
}
