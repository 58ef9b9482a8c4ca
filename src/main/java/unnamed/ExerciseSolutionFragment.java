/*
 * Loads an exercise, its solutions and its report in parallel. It then refills the exercise field,
 * the user answers and analyses keyed by question id, and the inherited questionList and
 * questionMap with the solutions. Finally it posts a DataResource into stateLiveData. The maps are
 * cleared and refilled on an io thread, so getUserAnswer and getQuestionAnalysis reflect a load
 * only after its success value has been posted. fetchSolutions unwraps each CampSolution into its
 * embedded question after copying the type, first material and keypoints onto it.
 */
package unnamed;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import android.os.Bundle;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.question.common.data.shenlun.report.QuestionAnalysis;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;
import com.vallenix.android.shenlun.trainingcamp.data.CampSolution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ExerciseSolutionFragment extends BaseSolutionFragment {
    /**
     * 状态
     */
    public ObservableResult<DataResource> stateLiveData = new ObservableResult<>();

    /**
     * 练习本身的数据
     */
    public Exercise exercise;
    /**
     * 用户答案
     */
    public Map<Long, UserAnswer> userAnswers = new HashMap<>();
    /**
     * 答案分析数据
     */
    public Map<Long, QuestionAnalysis> questionAnalyses = new HashMap<>();

    @Override
    public void init(Bundle bundle) {
        super.init(bundle);
    }

    public QuestionAnalysis getQuestionAnalysis(long questionId) {
        // Returns null for an id that has no analysis.
        if (!questionAnalyses.containsKey(questionId)) {
            return null;
        }
        return questionAnalyses.get(questionId);
    }

    /**
     * 用户答案可能为空，会有空指针风险
     * @param questionId 问题 id
     * @return 用户使用的答案
     */
    public Answer getUserAnswer(long questionId) {
        if (!userAnswers.containsKey(questionId)) {
            return null;
        }
        // A present id mapped to null yields null instead of throwing when getAnswer is called.
        UserAnswer userAnswer = userAnswers.get(questionId);
        if (userAnswer == null) return null;
        return userAnswer.getAnswer();
    }

    /**
     * 获取解析内容
     */
    public final Observable<List<Solution>> fetchSolutions(String quizType, long shenlunId, long exerciseId) {
        // The service is built against the base URL for quizType. flatMap emits the converted list
        // once per response.
        return RetrofitFactory.getInstance()
                .create(TiCourseApiUrl.getBaseUrl(quizType), SolutionService.class)
                .getSolutions(exerciseId, shenlunId)
                .flatMap(externalSolutions -> {
                    List<Solution> resultSolutions = new ArrayList<>();
                    for (CampSolution externalSolution: externalSolutions) {
                        // The question's own type is always overwritten with the wrapper's
                        // questionType.
                        externalSolution.question.type = externalSolution.questionType;
                        if (!CollectionUtils.isEmpty(externalSolution.materials)) {
                            // Only the first material is kept; when materials is empty the
                            // question keeps whatever material it already had.
                            externalSolution.question.material = externalSolution.materials.get(0);
                        }
                        // Keypoints are copied only when there are some, so an empty list never
                        // overwrites existing ones.
                        if (!CollectionUtils.isEmpty(externalSolution.keypoints)) {
                            externalSolution.question.keypoints = externalSolution.keypoints;
                        }
                        // The mutated question objects themselves are collected, not copies.
                        resultSolutions.add(externalSolution.question);
                    }
                    return Observable.just(resultSolutions);
                });
    }

    public ObservableResult<DataResource> getStateLiveData() {
        return stateLiveData;
    }

    public void loadData(String quizType, long exerciseId, long shenlunId) {
        ExerciseService exerciseService = RetrofitFactory.getInstance()
                .create(TiCourseApiUrl.getBaseUrl(quizType), ExerciseService.class);
        SolutionService solutionService = RetrofitFactory.getInstance()
                .create(TiCourseApiUrl.getBaseUrl(quizType), SolutionService.class);

        Observable<ShenlunExerciseReport> reportObservable = solutionService.getReport(shenlunId, 30, exerciseId);

        // zip waits for one item from each of the three requests. If any of them fails, the
        // combiner never runs and the error goes to doOnError.
        Observable.zip(
                exerciseService.getExercise(shenlunId),
                fetchSolutions(quizType, shenlunId, exerciseId),
                reportObservable,
                (exercise1, solutions, report) -> {
                    // The combiner writes the fragment's fields from a background thread; the TRUE
                    // it returns only signals completion.
                    exercise = exercise1;

                    // The map is cleared before refilling so a repeated load keeps no answers from
                    // an earlier exercise. Entries are keyed by each answer's own question id, not
                    // by the source map's keys.
                    userAnswers.clear();
                    if (!CollectionUtils.isEmpty(exercise.userAnswers)) {
                        for (UserAnswer userAnswer: exercise.userAnswers.values()) {
                            if (userAnswer != null) {
                                userAnswers.put(userAnswer.getQuestionId(), userAnswer);
                            }
                        }
                    }

                    // questionList keeps response order. questionMap indexes the same Solution
                    // objects by id widened to long, so a repeated id keeps the later solution.
                    questionList.clear();
                    questionMap.clear();
                    questionList.addAll(solutions);
                    Iterator<Solution> iterator = solutions.iterator();
                    while (iterator.hasNext()){
                        Solution solution = iterator.next();
                        questionMap.put((long) solution.id, solution);
                    }

                    questionAnalyses.clear();
                    QuestionAnalysis[] questionAnalysisArray = report.getAnalyses();
                    // When the report has no analyses, questionAnalyses stays empty after the
                    // clear.
                    if (!CollectionUtils.isEmpty(questionAnalysisArray)) {
                        for (QuestionAnalysis questionAnalysis: questionAnalysisArray) {
                            questionAnalyses.put(questionAnalysis.getQuestionId(), questionAnalysis);
                        }
                    }
                    return Boolean.TRUE;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnError(throwable -> {
                    // DataResource(2) is posted for a failure in any request or in the combiner.
                    stateLiveData.postValue(new DataResource(2));
                })
                .subscribe(result -> {
                    // DataResource(1) is posted only after all three collections have been
                    // refilled.
                    stateLiveData.postValue(new DataResource(1));
                }, throwable -> {
                    // The failure state is already posted by doOnError.
                });
    }
}
