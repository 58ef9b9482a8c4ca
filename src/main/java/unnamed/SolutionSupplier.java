package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Solution;

import java.util.List;

/** Supplies the solutions of an exercise's questions, fetched once when first asked for (off the main thread). */
public class SolutionSupplier {

    public final String tiCourse;
    public final Exercise exercise;
    private List<Solution> solutions;

    public SolutionSupplier(String tiCourse, Exercise exercise) {
        this.tiCourse = tiCourse;
        this.exercise = exercise;
    }

    /** The solutions, wherever the exercise came from. */
    public List<Solution> get(ExerciseSource source) {
        return get();
    }

    public synchronized List<Solution> get() {
        if (solutions == null) {
            StringBuilder ids = new StringBuilder();
            for (int id : exercise.getSheet().getQuestionIds()) {
                ids.append(ids.length() == 0 ? "" : ",").append(id);
            }
            solutions = QuestionApi.get().listSolutions(tiCourse, ids.toString()).blockingFirst().getData();
        }
        return solutions;
    }
}
