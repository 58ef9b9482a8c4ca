/*
 * Keeps answer state for an exercise by reading and saving answers through a repository and
 * exposing each question's answer as LiveData. saveAnswer adds the time elapsed on the clock to
 * the answer in whole seconds, and the leftover milliseconds are carried to the next save.
 */
package com.vallenix.android.exercise.sujective;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.retrofit.observer.BaseRspObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.AnswerRepository;
import unnamed.AnswerState;
import unnamed.AnswerStateDefaults;
import unnamed.AnswerUtils;
import unnamed.ObservableResult;
import unnamed.TimerHandle;

public class UserAnswerStateImpl implements AnswerState {
    public final AnswerRepository repository;
    public final TimerHandle clock;

    /**
     * Caches one observable per question id, so repeated observeAnswer calls return the same
     * instance.
     */
    public final Map<Long, ObservableResult<UserAnswer>> liveDataByQuestion = new HashMap<>();
    /**
     * Holds the milliseconds below one second that were not yet counted into an answer's time.
     */
    public long timeOffset;

    public UserAnswerStateImpl(
            AnswerRepository repository,
            TimerHandle clock) {
        this.repository = repository;
        this.clock = clock;
    }

    @Override
    @Nullable
    public UserAnswer getAnswer(long questionId) {
        return repository.getAnswer(questionId);
    }

    @Override
    public void fetchAnswers(BaseRspObserver<Boolean> callback) {
        repository.submit(callback);
    }

    @NonNull
    @Override
    public LiveData<UserAnswer> observeAnswer(long questionId) {
        return getLiveData(questionId);
    }

    @Override
    public void saveAnswer(long solutionId, @NonNull UserAnswer newAnswer, boolean syncRemote) {
        // 不足一秒的毫秒数留到下次累计
        long incrementTime = clock.takeElapsedMillis() + timeOffset;
        // For example, 2500 ms elapsed with no carry adds 2 seconds and keeps 500. A later 700 ms
        // makes 1200, which adds 1 second and keeps 200.
        timeOffset = incrementTime % 1000;
        AnswerUtils.setTime(
                newAnswer,
                (int) (newAnswer.getTime() + TimeUnit.MILLISECONDS.toSeconds(incrementTime))
        );
        repository.save(newAnswer);
        // The sync observer's onSuccess is empty, so the result is ignored.
        if (syncRemote) {
            repository.sync(new BaseRspObserver<Boolean>() {
                @Override
                public void onSuccess(@NonNull Boolean syncSuccessful) {
                }
            });
        }
        // The observable is given the answer read back from the repository, not the object that
        // was passed in.
        getLiveData(solutionId).dispatch(getAnswer(solutionId));
    }

    /**
     * Creates the observable on first request and seeds it with the stored answer only when one
     * exists.
     */
    @NonNull
    public final ObservableResult<UserAnswer> getLiveData(long questionId) {
        ObservableResult<UserAnswer> result = liveDataByQuestion.get(questionId);
        if (result == null) {
            result = new ObservableResult<>();
            liveDataByQuestion.put(questionId, result);
            UserAnswer userAnswer = repository.getAnswer(questionId);
            if (userAnswer != null) {
                result.setInitialValue(userAnswer);
            }
        }
        return result;
    }

    @Override
    public void updateAnswer(long questionId, @NonNull UserAnswer answer) {
        // Delegates to AnswerStateDefaults.updateAnswer with this instance.
        AnswerStateDefaults.updateAnswer(this, questionId, answer);
    }
}
