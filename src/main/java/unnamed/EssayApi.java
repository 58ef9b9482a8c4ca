package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Material;
import com.vallenix.android.question.common.data.PureSolution;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;

/**
 * An essay exercise with what its analysis shows: the exercise, its report and the solutions of its
 * paper or questions (the blocking calls run on the caller's thread).
 */
public final class EssayApi {

    private EssayApi() {
    }

    public static Exercise getExercise(String tiCourse, long exerciseId) {
        return ExerciseApiFactory.create(tiCourse).getExercise(exerciseId).blockingFirst();
    }

    /** The exercise opened by a shared link: the token stands in for its owner. */
    public static Exercise getExerciseByToken(String tiCourse, long exerciseId, String token) {
        return ExerciseApiFactory.create(tiCourse).getExerciseByToken(exerciseId, token).blockingFirst();
    }

    public static Observable<ShenlunExerciseReport> getReport(String tiCourse, long exerciseId) {
        return ExerciseApi.getExerciseReport(tiCourse, exerciseId);
    }

    public static PaperSolution getPaperSolution(String tiCourse, long paperId) throws Exception {
        return ShenlunApi.fetchSolution(tiCourse, paperId);
    }

    public static PaperSolution getQuestionSolution(String tiCourse, long questionId) throws Exception {
        return ShenlunApi.fetchQuestionSolution(tiCourse, questionId);
    }

    /** The questions' solutions in their order, with the materials they use (each once). */
    public static PaperSolution getQuestionsSolution(String tiCourse, int[] questionIds) throws Exception {
        List<ShenlunQuestion> questions = new ArrayList<>();
        List<Material> materials = new ArrayList<>();
        Set<Integer> materialIds = new HashSet<>();
        for (int questionId : questionIds) {
            PaperSolution one = ShenlunApi.fetchQuestionSolution(tiCourse, questionId);
            if (one.getQuestions() != null) {
                questions.addAll(one.getQuestions());
            }
            if (one.getMaterials() != null) {
                for (Material material : one.getMaterials()) {
                    if (materialIds.add(material.getId())) {
                        materials.add(material);
                    }
                }
            }
        }
        PaperSolution solution = new PaperSolution();
        solution.setQuestions(questions);
        solution.setMaterials(materials);
        return solution;
    }

    /** Each question's source (the paper it comes from), from its solution. */
    public static List<PureSolution> getPureSolutions(String tiCourse, int[] questionIds) throws Exception {
        List<PureSolution> solutions = new ArrayList<>();
        for (int questionId : questionIds) {
            PaperSolution one = ShenlunApi.fetchQuestionSolution(tiCourse, questionId);
            solutions.add(new PureSolution(questionId, one.getName()));
        }
        return solutions;
    }
}
