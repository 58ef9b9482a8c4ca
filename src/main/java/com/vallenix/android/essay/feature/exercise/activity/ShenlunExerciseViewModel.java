/*
 * Holds the state of a shenlun exercise screen as one LiveData value. loadExercise fetches the
 * exercise, then its smart-pen page areas when the sheet supports them, then its paper solution.
 * It publishes a single ExerciseState built from these, or a state with a null exercise on
 * failure. getQuestion and getUserAnswer read the published state by question index and return
 * null when it is absent or out of range. The timer is stored here for the screen to read back.
 */
package com.vallenix.android.essay.feature.exercise.activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.vallenix.android.business.question.data.BaseQuestion;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Sheet;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.question.common.logic.IExerciseTimer;
import com.vallenix.android.retrofit.exception.ApiException;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.smartpen.data.PageAreaInfo;

import java.util.Collections;
import java.util.Map;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.BaseViewModel;
import unnamed.CollectionUtils;

import unnamed.ExerciseRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ObservableResult;
import unnamed.QuestionUtils;
import unnamed.SmartPenRepo;
import unnamed.SolutionFallback;
import io.reactivex.schedulers.Schedulers;
import java.util.function.Function;
import io.reactivex.Observable;

public class ShenlunExerciseViewModel extends BaseViewModel {
    /**
     * Set through setTimer; loading never touches it.
     */
    public IExerciseTimer timer;
    public final ObservableResult<ExerciseState> state = new ObservableResult<>();

    public LiveData<ExerciseState> getState() {
        return state;
    }

    /**
     * Returns null when no state is published, the question list is empty or i is at least its
     * size.
     */
    public ShenlunQuestion getQuestion(int i) {
        if (state.getValue() == null) {
            return null;
        }

        ExerciseState exerciseState = state.getValue();

        if (CollectionUtils.isEmpty(exerciseState.questions) ||
                exerciseState.questions.size() <= i) {
            return null;
        }

        return exerciseState.questions.get(i);
    }

    public IExerciseTimer getTimer() {
        return timer;
    }

    /**
     * Finds the answer by scanning the answer map's values and comparing question ids; the map
     * keys are not used. A non-null question means a successful state, because failure states hold
     * no questions.
     */
    public UserAnswer getUserAnswer(int i) {
        BaseQuestion question = getQuestion(i);

        if (question == null) {
            return null;
        }

        Map<Long, UserAnswer> userAnswers = state.getValue().getExercise().getUserAnswers();

        if (CollectionUtils.isEmpty(userAnswers)) {
            return null;
        }

        for (UserAnswer answer : userAnswers.values()) {
            if (answer.getQuestionId() == question.getId()) {
                return answer;
            }
        }

        return null;
    }

    public void loadExercise(final String tiCourse,
                             ExerciseRepository exerciseRepository,
                             Function<Exercise, Observable<PaperSolution>> exerciseToSolution,
                             SolutionFallback solutionFallback) {
        // An already loaded exercise is posted again without a network call. A state left by a
        // failed load has a null exercise, so it triggers a fresh fetch.
        if (state.getValue() != null && !state.getValue().isExerciseNull()) {
            state.setValue(state.getValue());
            return;
        }

        // Carry the exercise and the page areas out of the chain, because its final emission is
        // only the solution.
        AtomicReference<Exercise> exerciseRef = new AtomicReference<>();
        AtomicReference<List<PageAreaInfo>> pageAreaInfoList = new AtomicReference<>();

        exerciseRepository.fetch()
                .flatMap(exercise -> {
                    Sheet sheet = exercise.sheet;
                    // Page areas are fetched only when the sheet's features report smart-pen
                    // support; otherwise pageAreas stays null.
                    if (sheet != null && sheet.features != null && sheet.features.isSupportSmartPen()) {
                        // 加载点阵笔数据
                        return SmartPenRepo.forCourse(tiCourse).getPageAreas(exercise.sheet.id)
                                .map(rsp -> {
                                    pageAreaInfoList.set(rsp.getData());
                                    return exercise;
                                });
                    }
                    return Observable.just(exercise);
                })
                .flatMap(exercise -> {
                    exerciseRef.set(exercise);
                    // The fallback looks at the exercise to decide whether its own solution source
                    // replaces exerciseToSolution.
                    if (solutionFallback.shouldFallback(exercise)) {
                        return solutionFallback.fallbackSolution();
                    }
                    return exerciseToSolution.apply(exercise);
                })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiObserver<PaperSolution>() {
                    @Override
                    public void onFailed(ApiException error) {
                        super.onFailed(error);
                        // All three parts are null, so isExerciseNull is true and the question
                        // list is empty.
                        state.setValue(new ExerciseState(null, null, null));
                    }

                    @Override
                    public void onSuccess(PaperSolution solution) {
                        state.setValue(new ExerciseState(exerciseRef.get(), solution, pageAreaInfoList.get()));
                    }
                });
    }

    public void setTimer(IExerciseTimer timer) {
        this.timer = timer;
    }

    /**
     * The exercise can be replaced later through setExercise, while the other parts are final. The
     * questions are converted once in the constructor, and the list is empty when the solution or
     * its questions are null or empty.
     */
    public static class ExerciseState {
        @NonNull
        public Exercise exercise;
        public final PaperSolution solution;
        public final List<ShenlunQuestion> questions;
        public final List<PageAreaInfo> pageAreas;

        public ExerciseState(@NonNull Exercise exercise, PaperSolution solution,
                             List<PageAreaInfo> pageAreas) {
            this.exercise = exercise;
            this.solution = solution;
            this.pageAreas = pageAreas;

            List<ShenlunQuestion> shenlunQuestions;
            if (CollectionUtils.isNull(solution) || CollectionUtils.isEmpty(solution.getQuestions())) {
                shenlunQuestions = Collections.emptyList();
            } else {
                shenlunQuestions = QuestionUtils.convert(solution.getQuestions());
            }
            this.questions = shenlunQuestions;
        }

        public Exercise getExercise() {
            return exercise;
        }

        public void setExercise(@NonNull Exercise exercise) {
            this.exercise = exercise;
        }

        /**
         * Gives 0 when the exercise or its sheet is missing.
         */
        public int getSheetType() {
            return exercise != null && exercise.getSheet() != null ? exercise.getSheet().getType() : 0;
        }

        public boolean isExerciseNull() {
            return exercise == null;
        }
    }
}
