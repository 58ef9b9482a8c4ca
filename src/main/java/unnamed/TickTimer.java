package unnamed;

/** A timer ticking every {@code interval} ms until {@code total} ms have passed or it is cancelled. */
public abstract class TickTimer extends android.os.CountDownTimer {
    public TickTimer(long total, long interval) {
        super(total, interval);
    }
}
