/*
 * Counts elapsed seconds in an observable holder. While running, an Rx interval adds one each
 * second; `start` sets the base value and begins ticking, `pause` cancels the ticking, and `stop`
 * also resets the count to 0. `lastElapsed` marks where the previous `takeElapsedDelta` call
 * ended, so each call reports only the seconds gained since then.
 */
package unnamed;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import com.vallenix.android.question.common.logic.IExerciseTimer;

import java.util.concurrent.TimeUnit;

public class ExerciseTimer implements IExerciseTimer {

    public ObservableResult<Integer> elapsed = new ObservableResult<>();
    public int lastElapsed;
    public Disposable disposable;
    public State state = State.IDLE;

    @Override
    public void addElapsed(int delta) {
        int total = currentElapsed() + delta;
        elapsed.postData(total);
    }

    @Override
    public void start(int beginElapsed) {
        state = State.RUNNING;
        lastElapsed = beginElapsed;
        elapsed.postData(lastElapsed);

        resume();
    }

    @Override
    public ObservableResult<Integer> getElapsedData() {
        return elapsed;
    }

    @Override
    public int takeElapsedDelta() {
        if (elapsed.getData() == null) {
            return 0;
        }
        int current = currentElapsed();
        int delta = current - lastElapsed;
        lastElapsed = current;
        if (delta <= 0) {
            delta = 1;
            lastElapsed = current + 1;
        }
        return delta;
    }

    @Override
    public State getState() {
        return state;
    }

    public final int currentElapsed() {
        return elapsed.getData() == null ? 0 : elapsed.getData();
    }

    @Override
    public void pause() {
        state = State.PAUSE;

        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void resume() {
        state = State.RUNNING;

        // The old subscription is disposed first so two intervals never tick at once.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = Observable.interval(1L, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                    elapsed.postData(currentElapsed() + 1);
                });
    }

    @Override
    public void stop() {
        // `pause` cancels ticking and sets PAUSE, so IDLE must be set after it.
        pause();
        state = State.IDLE;
        elapsed.setData(0);
    }
}
