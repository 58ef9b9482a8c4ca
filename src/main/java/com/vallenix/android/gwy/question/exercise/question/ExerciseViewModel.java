package com.vallenix.android.gwy.question.exercise.question;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.ExerciseController;
import unnamed.JsonMapper;
import unnamed.CountdownTimer;
import unnamed.LoadParam;
import unnamed.QuestionApi;

/**
 * The exercise being answered: loads it from the server ({@link #getLoadState()} tells success or
 * failure) and hands it in with the answers given ({@link #getSubmitted()} delivers the handed-in
 * exercise).
 */
public class ExerciseViewModel extends ViewModel implements ExerciseController {

    protected final String tiCourse;
    private Exercise exercise;
    private final MutableLiveData<Boolean> loadState = new MutableLiveData<>();
    private final MutableLiveData<Exercise> submitted = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /** The time left of a timed exercise, kept while the screen is made again; none untimed. */
    private CountdownTimer timer;

    public ExerciseViewModel(String tiCourse) {
        this.tiCourse = tiCourse;
    }

    public Exercise getExercise() {
        return exercise;
    }

    public MutableLiveData<Boolean> getLoadState() {
        return loadState;
    }

    public MutableLiveData<Exercise> getSubmitted() {
        return submitted;
    }

    public CountdownTimer getTimer() {
        return timer;
    }

    public void setTimer(CountdownTimer timer) {
        this.timer = timer;
    }

    /** The ids of the exercise's questions, in the sheet's order. */
    public List<Long> getQuestionIds() {
        List<Long> ids = new ArrayList<>();
        if (exercise != null && exercise.sheet != null && exercise.sheet.questionIds != null) {
            for (int id : exercise.sheet.questionIds) {
                ids.add((long) id);
            }
        }
        return ids;
    }

    public void loadExercise(long exerciseId) {
        disposables.add(loadExercise(new LoadParam(exerciseId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> {
                    exercise = loaded;
                    loadState.setValue(true);
                }, e -> loadState.setValue(false)));
    }

    /** Makes a new exercise of the form's parameters and answers it (the load state tells as for a load). */
    public void createExercise(Map<String, String> form) {
        disposables.add(QuestionApi.get().createExercise(tiCourse, form).map(BaseRsp::getData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(made -> {
                    exercise = made;
                    loadState.setValue(true);
                }, e -> loadState.setValue(false)));
    }

    /** The exercise to answer: the one of the param's id (a subclass may make one instead). */
    public Observable<Exercise> loadExercise(LoadParam param) {
        return QuestionApi.get().getExercise(tiCourse, param.exerciseId);
    }

    /** Sends every answer given and hands the exercise in. */
    public void submitExercise() {
        if (exercise == null) {
            return;
        }
        disposables.add(QuestionApi.get().submitExercise(tiCourse, exercise.getId(), answersJson(exercise), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (rsp.getData() != null) {
                        exercise = rsp.getData();
                        submitted.setValue(exercise);
                    }
                }, e -> { }));
    }

    /** The user answers as a JSON array, each answer written as its own type (choice, blanks, ...). */
    private static String answersJson(Exercise exercise) {
        Gson gson = JsonMapper.getGson();
        JsonArray array = new JsonArray();
        synchronized (exercise.userAnswers) {
            for (UserAnswer userAnswer : exercise.userAnswers.values()) {
                JsonObject item = new JsonObject();
                item.addProperty("questionId", userAnswer.getQuestionId());
                item.addProperty("questionIndex", userAnswer.getQuestionIndex());
                item.addProperty("time", userAnswer.getTime());
                if (userAnswer.getAnswer() != null) {
                    item.add("answer", gson.toJsonTree(userAnswer.getAnswer(), userAnswer.getAnswer().getClass()));
                }
                array.add(item);
            }
        }
        return array.toString();
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }

    /** Makes the view model of one course's exercise. */
    public static class Factory implements ViewModelProvider.Factory {
        private final String tiCourse;

        public Factory(String tiCourse, boolean reuse) {
            this.tiCourse = tiCourse;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new ExerciseViewModel(tiCourse);
        }
    }
}
