package unnamed;

import com.vallenix.android.question.common.logic.IExerciseTimer;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

/** An exercise clock that counts the seconds left down to 0, where it stops (timed exams). */
public class CountdownTimer extends ExerciseTimer {

    /** Starts counting down from {@code secondsLeft}. */
    public void setTime(int secondsLeft) {
        start(Math.max(0, secondsLeft));
    }

    /** The seconds left, each second. */
    public ObservableResult<Integer> getTimeLiveData() {
        return getElapsedData();
    }

    @Override
    public void resume() {
        state = IExerciseTimer.State.RUNNING;
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Observable.interval(1L, TimeUnit.SECONDS).subscribe(tick -> {
            int left = Math.max(0, currentElapsed() - 1);
            elapsed.postData(left);
            if (left == 0) {
                pause();
            }
        });
    }
}
