package unnamed;

import android.os.CountDownTimer;

/**
 * A countdown that ticks every {@code countDownInterval} ms until {@code millisInFuture} ms have
 * passed; {@link #start()} begins it anew, {@link #pause()} and {@link #resume()} hold it and go on
 * from where it stood.
 */
public abstract class ExamCountDownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private long millisLeft;
    private CountDownTimer timer;

    public ExamCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisLeft = millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public ExamCountDownTimer start() {
        run(millisInFuture);
        return this;
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void pause() {
        cancel();
    }

    public void resume() {
        if (timer == null && millisLeft > 0) {
            run(millisLeft);
        }
    }

    private void run(long millis) {
        cancel();
        millisLeft = millis;
        timer = new CountDownTimer(millis, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisLeft = millisUntilFinished;
                ExamCountDownTimer.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                millisLeft = 0;
                timer = null;
                ExamCountDownTimer.this.onFinish();
            }
        }.start();
    }
}
