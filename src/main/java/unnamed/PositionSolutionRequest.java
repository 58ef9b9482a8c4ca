package unnamed;

import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;

import java.util.List;

/**
 * The solutions of a mock exam's questions, each marked as the exam exercise's. The exam is sat for a
 * position (the post the user applied for); the screen hands it to the exam data manager, not here.
 */
public class PositionSolutionRequest extends SolutionRequest {
    protected final int exerciseId;

    public PositionSolutionRequest(int userId, int courseId, int[] questionIds, int exerciseId, long positionId) {
        super(userId, courseId, questionIds);
        this.exerciseId = exerciseId;
    }

    @Override
    protected List<QuestionWithSolution> fetch(List<Integer> positions) {
        List<QuestionWithSolution> questions = super.fetch(positions);
        for (int i = 0; questions != null && i < questions.size(); i++) {
            questions.get(i).setExerciseId(exerciseId);
        }
        return questions;
    }
}
