package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.vallenix.android.business.question.data.Exercise;

/**
 * A timed exercise's countdown in the question bar: the time left of the sheet's time, the alert
 * shown in the last minute, and the action run once when the time is up.
 */
public class TimerViewBinder {
    private final QuestionTimer timer;
    private final TextView timeView;
    private final ImageView clockView;
    private final SVGAImageView alertView;

    public TimerViewBinder(QuestionTimer timer, TextView timeView, ImageView clockView, SVGAImageView alertView) {
        this.timer = timer;
        this.timeView = timeView;
        this.clockView = clockView;
        this.alertView = alertView;
    }

    public void bind(Exercise exercise, Runnable onTimeUp) {
        if (exercise == null || exercise.getSheet() == null || exercise.getSheet().getTime() <= 0) {
            return;
        }
        final int limit = exercise.getSheet().getTime();
        new QuestionTimer.Listener() {
            private boolean done;

            @Override
            public void onTick(int seconds) {
                int left = Math.max(0, limit - seconds);
                timeView.setText(TimeFormatter.formatDuration(left));
                boolean alert = left <= 60;
                if (alertView != null) {
                    alertView.setVisibility(alert ? View.VISIBLE : View.GONE);
                }
                clockView.setVisibility(alert && alertView != null ? View.GONE : View.VISIBLE);
                if (left == 0 && !done) {
                    done = true;
                    onTimeUp.run();
                }
            }

            @Override
            public void onPauseChanged(boolean paused) {
            }
        }.bind(timer);
    }
}
