package unnamed;

import com.vallenix.android.module.video.engine.Live;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps a study room's presence while the user stays in it: a presence line a minute while its live
 * session runs, until the room closes (stop) or the user leaves the lesson (finish).
 */
public class RoomKeepAlive {

    private static final long PERIOD_SECONDS = 60;

    private final long zixiId;
    private Disposable ticks;

    public RoomKeepAlive(long zixiId) {
        this.zixiId = zixiId;
    }

    public void start(Live live) {
        stop();
        StatLogger.getInstance().log("info", "zixi", null, String.format("room %s entered", zixiId));
        ticks = Observable.interval(PERIOD_SECONDS, TimeUnit.SECONDS)
                .subscribe(tick -> StatLogger.getInstance().log("info", "zixi", null,
                        String.format("room %s alive, live %s", zixiId, live != null)));
    }

    public void stop() {
        if (ticks != null) {
            ticks.dispose();
            ticks = null;
        }
    }

    public void finish(LessonExit exit) {
        stop();
        StatLogger.getInstance().log("info", "zixi", null,
                String.format("room %s lesson %s left", exit.zixiId, exit.lessonId));
    }
}
