package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.question.common.logic.IExerciseTimer;


/**
 * The clock of an essay exercise as the route sets it: it counts the seconds spent, or, on a
 * timed sheet or when the route forces it ({@code forceCountDown} 1), the seconds left of the
 * sheet's time; it pauses with the screen unless pausing is off; and a route that forbids quitting
 * turns the back key into handing in.
 */
public class CountDownHelper {

    private int forceCountDown;
    /** The seconds already spent that the route gives; -1 takes the exercise's own. */
    private int elapsedSeconds = -1;
    private boolean enablePause = true;
    private boolean forbiddenQuit;
    private boolean submitted;

    public void configure(int forceCountDown, int elapsedSeconds, boolean enablePause, boolean forbiddenQuit) {
        this.forceCountDown = forceCountDown;
        this.elapsedSeconds = elapsedSeconds;
        this.enablePause = enablePause;
        this.forbiddenQuit = forbiddenQuit;
    }

    public boolean isCountDownEnabled(boolean countDownSheet) {
        return countDownSheet || forceCountDown == 1;
    }

    public void markSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    /**
     * A running timer for the exercise: from the seconds spent (the route's, else
     * {@code exerciseElapsed}), counting up, or counting down what is left of the sheet's time.
     */
    public IExerciseTimer createTimer(LifecycleOwner owner, Exercise exercise, int exerciseElapsed, boolean countDownSheet) {
        int spent = elapsedSeconds >= 0 ? elapsedSeconds : exerciseElapsed;
        ExerciseTimer timer;
        if (isCountDownEnabled(countDownSheet)) {
            int limit = exercise.getSheet() == null ? 0 : exercise.getSheet().getTime();
            CountdownTimer countdown = new CountdownTimer();
            countdown.setTime(limit - spent);
            timer = countdown;
        } else {
            timer = new ExerciseTimer();
            timer.start(spent);
        }
        if (enablePause) {
            owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onPause(@NonNull LifecycleOwner o) {
                    timer.pause();
                }

                @Override
                public void onResume(@NonNull LifecycleOwner o) {
                    if (timer.getState() == IExerciseTimer.State.PAUSE) {
                        timer.resume();
                    }
                }
            });
        }
        owner.getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner o) {
                timer.pause();
            }
        });
        return timer;
    }

    /**
     * Whether the back key was taken: where quitting is forbidden and the exercise isn't handed in,
     * it asks to hand in instead.
     */
    public boolean handleBackPress(FragmentActivity activity, boolean exerciseSubmitted, Runnable submit) {
        if (!forbiddenQuit || exerciseSubmitted || submitted) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setDialogManager(activity instanceof BaseActivity ? ((BaseActivity) activity).getDialogManager() : null)
                .setMessage("考试中不能退出，是否现在交卷？")
                .setNegativeButton("继续答题")
                .setPositiveButton("交卷")
                .setListener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        submit.run();
                    }
                })
                .build().show();
        return true;
    }
}
