package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.vallenix.android.business.question.data.Exercise;

import java.util.ArrayList;
import java.util.List;

/**
 * The question screen's clock: the seconds spent on the exercise, counted each second while it runs,
 * and the seconds since the last {@link #getElapsed()} (the time of the question being answered).
 */
public class QuestionTimer {

    /** Told each second and when a rest pauses or resumes the clock. */
    public abstract static class Listener {
        public abstract void onTick(int seconds);

        public abstract void onPauseChanged(boolean paused);

        public void bind(QuestionTimer timer) {
            timer.listeners.add(this);
        }
    }

    private final List<Listener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Exercise exercise;
    private int seconds;
    private int lap;
    private boolean running;
    private boolean paused;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            lap++;
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onTick(seconds);
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Runs the clock for the exercise, counting on from the time its answers took; {@code reset}
     * starts again from that time even when the exercise was bound before. No exercise: nothing runs.
     */
    public void bindExercise(Exercise exercise, boolean reset) {
        if (exercise == null) {
            return;
        }
        if (reset || this.exercise != exercise) {
            this.exercise = exercise;
            seconds = exercise.getAnswerTotalTime();
            lap = 0;
        }
        paused = false;
        start();
    }

    private void start() {
        if (!running && !paused) {
            running = true;
            handler.postDelayed(tick, 1000);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /** A rest: the clock holds until {@link #resume()}. */
    public void pause() {
        stop();
        paused = true;
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onPauseChanged(true);
        }
    }

    public void resume() {
        paused = false;
        if (exercise != null) {
            start();
        }
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onPauseChanged(false);
        }
    }

    public int getCurrentSeconds() {
        return seconds;
    }

    /** The seconds since the last call (or the start); the count starts again from now. */
    public int getElapsed() {
        int elapsed = lap;
        lap = 0;
        return elapsed;
    }

    /** Adds seconds earned elsewhere (e.g. a screen the exercise opened) to the clock. */
    public void addTime(long addSeconds) {
        seconds += (int) addSeconds;
    }

    public String serialize() {
        return seconds + "," + lap;
    }

    public void restore(String state) {
        String[] parts = state == null ? new String[0] : state.split(",");
        if (parts.length == 2) {
            seconds = Integer.parseInt(parts[0]);
            lap = Integer.parseInt(parts[1]);
        }
    }
}
