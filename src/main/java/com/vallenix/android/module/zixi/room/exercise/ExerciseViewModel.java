package com.vallenix.android.module.zixi.room.exercise;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.question.common.logic.IExerciseTimer;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.AnswerSerializer;
import unnamed.ExercisePresenter;
import unnamed.ExerciseQuestionViewModel;
import unnamed.QuestionApi;
import unnamed.QuestionList;
import unnamed.QuestionViewModel;
import unnamed.SubmitResult;

/**
 * The study room's exercise being answered (one a course, kept by the room's screen): it loads the
 * exercise and its questions, keeps the answers the pages give and sends them to the server as they
 * come (held while paused), and hands the exercise in.
 */
public class ExerciseViewModel extends ViewModel implements ExercisePresenter {

    private final String tiCourse;
    private final ExerciseQuestionViewModel questionModel = new ExerciseQuestionViewModel();
    private final MutableLiveData<SubmitResult> loadState = new MutableLiveData<>();
    private final MutableLiveData<SubmitResult> submitState = new MutableLiveData<>();
    private final Map<Long, UserAnswer> answers = new LinkedHashMap<>();
    private final Set<Long> marked = new HashSet<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Observer<Long> answerObserver = this::onAnswerChanged;
    private final Syncer syncer = new Syncer();
    private Exercise exercise;
    private QuestionList questionList = new QuestionList(Collections.emptyList());
    private IExerciseTimer timer;

    public ExerciseViewModel(String tiCourse) {
        this.tiCourse = tiCourse;
        questionModel.setTiCourse(tiCourse);
        questionModel.getAnswerChanges().observeForever(answerObserver);
    }

    @Override
    public QuestionViewModel getQuestionModel() {
        return questionModel;
    }

    public void loadExerciseById(long exerciseId) {
        loadExercise(QuestionApi.get().getExercise(tiCourse, exerciseId));
    }

    public void loadExercise(Observable<Exercise> call) {
        disposables.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoaded, e -> loadState.setValue(new SubmitResult(SubmitResult.FAILED))));
    }

    private void onLoaded(Exercise loaded) {
        exercise = loaded;
        answers.clear();
        if (loaded.userAnswers != null) {
            for (UserAnswer answer : loaded.userAnswers.values()) {
                answers.put(answer.getQuestionId(), answer);
            }
        }
        questionList = new QuestionList(getQuestionIds());
        questionModel.setExercise(loaded);
        questionModel.setQuestionIds(getQuestionIds());
        loadState.setValue(new SubmitResult(SubmitResult.SUCCESS));
    }

    /** The index of the last question answered, -1 when none is. */
    public static int getLastAnsweredIndex(ExercisePresenter presenter) {
        int last = -1;
        for (UserAnswer answer : presenter.getAnswerStore().getAll().values()) {
            if (answer.getAnswer() != null && answer.getAnswer().isAnswered()) {
                last = Math.max(last, presenter.getQuestionIndex(answer.getQuestionId()));
            }
        }
        return last;
    }

    private void onAnswerChanged(Long questionId) {
        Answer answer = questionModel.getAnswer(questionId);
        if (answer == null) {
            return;
        }
        UserAnswer userAnswer = answers.get(questionId);
        if (userAnswer == null) {
            userAnswer = new UserAnswer(answer.getType(), questionId, getQuestionIndex(questionId));
        }
        userAnswer.setAnswer(answer);
        answers.put(questionId, userAnswer);
        syncer.sync(userAnswer);
    }

    @Override
    public Exercise getExercise() {
        return exercise;
    }

    @Override
    public LiveData<SubmitResult> getLoadState() {
        return loadState;
    }

    @Override
    public LiveData<SubmitResult> getSubmitState() {
        return submitState;
    }

    @Override
    public List<Long> getQuestionIds() {
        List<Long> ids = new ArrayList<>();
        if (exercise != null && exercise.sheet != null && exercise.sheet.questionIds != null) {
            for (int id : exercise.sheet.questionIds) {
                ids.add((long) id);
            }
        }
        return ids;
    }

    @Override
    public QuestionList getQuestionList() {
        return questionList;
    }

    @Override
    public Question getQuestion(long questionId) {
        return questionModel.getQuestion(questionId).getValue();
    }

    @Override
    public int getQuestionIndex(long questionId) {
        return getQuestionIds().indexOf(questionId);
    }

    @Override
    public AnswerStore getAnswerStore() {
        return new AnswerStore() {
            @Override
            public UserAnswer get(long questionId) {
                return answers.get(questionId);
            }

            @Override
            public void put(UserAnswer answer) {
                answers.put(answer.getQuestionId(), answer);
            }

            @Override
            public Map<Long, UserAnswer> getAll() {
                return answers;
            }
        };
    }

    @Override
    public AnswerSyncer getAnswerSyncer() {
        return exercise == null ? null : syncer;
    }

    @Override
    public IExerciseTimer getTimer() {
        return timer;
    }

    @Override
    public void setTimer(IExerciseTimer timer) {
        this.timer = timer;
    }

    @Override
    public boolean isMarked(long questionId) {
        return marked.contains(questionId);
    }

    @Override
    public void setMarked(long questionId, boolean mark) {
        if (mark) {
            marked.add(questionId);
        } else {
            marked.remove(questionId);
        }
    }

    @Override
    public void refresh() {
        if (exercise != null) {
            loadExerciseById(exercise.getId());
        }
    }

    @Override
    public void submit() {
        if (exercise == null) {
            return;
        }
        submitState.setValue(new SubmitResult(SubmitResult.RUNNING));
        disposables.add(send(new ArrayList<>(answers.values()), 1)
                .subscribe(rsp -> {
                    boolean done = rsp.isSuccess() && rsp.getData() != null;
                    if (done) {
                        exercise = rsp.getData();
                    }
                    submitState.setValue(new SubmitResult(done ? SubmitResult.SUCCESS : SubmitResult.FAILED));
                }, e -> submitState.setValue(new SubmitResult(SubmitResult.FAILED))));
    }

    /** Sends the answers; status 1 hands the exercise in, 0 only keeps them. */
    private Observable<BaseRsp<Exercise>> send(List<UserAnswer> list, int status) {
        return QuestionApi.get().submitExercise(tiCourse, exercise.getId(), AnswerSerializer.toJson(list), status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    protected void onCleared() {
        questionModel.getAnswerChanges().removeObserver(answerObserver);
        disposables.clear();
    }

    /** Sends each answer as it is given; while paused the answers wait for the next resume or flush. */
    private class Syncer implements AnswerSyncer {
        private final List<UserAnswer> pending = new ArrayList<>();
        private boolean paused;

        @Override
        public void sync(UserAnswer answer) {
            pending.remove(answer);
            pending.add(answer);
            if (!paused) {
                flush();
            }
        }

        @Override
        public void pause() {
            paused = true;
        }

        @Override
        public void resume() {
            paused = false;
            flush();
        }

        @Override
        public void flush() {
            if (pending.isEmpty() || exercise == null || exercise.isSubmitted()) {
                return;
            }
            List<UserAnswer> sent = new ArrayList<>(pending);
            pending.clear();
            disposables.add(send(sent, 0).subscribe(rsp -> { }, e -> pending.addAll(sent)));
        }
    }

    /** Makes the exercise view model of one course. */
    public static class Factory implements ViewModelProvider.Factory {
        private final String tiCourse;

        public Factory(String tiCourse, boolean useLocal) {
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
