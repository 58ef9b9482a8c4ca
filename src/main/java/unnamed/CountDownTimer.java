package unnamed;

/** A timer ticking every {@code interval} ms until {@code total} ms have passed or it is cancelled. */
public abstract class CountDownTimer extends android.os.CountDownTimer {
    public CountDownTimer(long total, long interval) {
        super(total, interval);
    }
}
