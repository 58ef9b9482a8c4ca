package unnamed;

import com.vallenix.android.gwy.mkds.Api;
import com.vallenix.android.gwy.mkds.data.RunningStatus;

/** Where the course's exams stand now (before the start, running, handed in). */
public class JamStatusManager {
    private static final JamStatusManager INSTANCE = new JamStatusManager();

    public static JamStatusManager getInstance() {
        return INSTANCE;
    }

    /** The running state of the jam; call off the main thread. */
    public RunningStatus getRunningStatus(String tiCourse, int jamId) {
        return Api.get(tiCourse).getRunningStatus(String.valueOf(jamId)).blockingSingle();
    }
}
