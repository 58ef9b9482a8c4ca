package unnamed;

import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;

import io.reactivex.Observable;

/** The essay solutions an exercise is answered on: a paper's, one question's or a fragment of questions'. */
public final class PaperSolutionApi {

    private PaperSolutionApi() {
    }

    public static Observable<PaperSolution> getPaperSolution(String tiCourse, long paperId) {
        return Observable.fromCallable(() -> ShenlunApi.fetchSolution(tiCourse, paperId));
    }

    public static Observable<PaperSolution> getQuestionSolution(String tiCourse, long questionId) {
        return Observable.fromCallable(() -> ShenlunApi.fetchQuestionSolution(tiCourse, questionId));
    }

    /** The questions, in their order, with the materials they use. */
    public static Observable<PaperSolution> getQuestionSolutions(String tiCourse, int[] questionIds) {
        return ShenlunApi.getInstance().getSolutions(tiCourse, ArrayConverter.toList(questionIds)).map(found -> {
            PaperSolution solution = new PaperSolution();
            solution.setQuestions(found.solutions);
            solution.setMaterials(found.materials);
            return solution;
        });
    }
}
