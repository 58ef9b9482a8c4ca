package unnamed;

import android.app.Activity;

import com.vallenix.android.gufen.GufenApi;
import com.vallenix.android.gwy.mkds.data.JamEnroll;
import com.vallenix.android.gwy.mkds.data.JamEnrollInfo;
import com.vallenix.android.gwy.mkds.data.JamEnrollMeta;
import com.vallenix.android.gwy.mkds.data.RunningJam;
import com.vallenix.android.gwy.mkds.data.RunningJams;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads, on the calling (background) thread, where the current course's mock exams and
 * score-forecast exams stand for the user: each exam not over yet with its status.
 */
public class JamRunningLoader {

    private static final JamRunningLoader INSTANCE = new JamRunningLoader();

    public static JamRunningLoader getInstance() {
        return INSTANCE;
    }

    /** The running jams; null when the mock exams could not be loaded. */
    public RunningJams load(Activity activity) {
        String tiCourse = CourseManager.getInstance().getCurrentCourse();
        JamEnroll enroll;
        try {
            enroll = QuestionApi.get().listJamEnrolls(tiCourse).blockingFirst().getData();
        } catch (RuntimeException e) {
            return null;
        }
        if (enroll == null) {
            return null;
        }
        RunningJams jams = new RunningJams();
        jams.running = toRunning(enroll.getMetas());
        List<JamEnrollMeta> forecasts = null;
        try {
            JamEnrollInfo info = GufenApi.create(tiCourse).enrollInfo().blockingFirst();
            forecasts = info.getEnrollList();
        } catch (RuntimeException e) {
            // A course without score forecasts: only the mock exams count.
        }
        jams.forecastRunning = toRunning(forecasts);
        return jams;
    }

    private static List<RunningJam> toRunning(List<JamEnrollMeta> metas) {
        List<RunningJam> list = new ArrayList<>();
        if (metas != null) {
            for (JamEnrollMeta meta : metas) {
                RunningJam jam = new RunningJam();
                jam.setId(meta.getJamId());
                jam.setStatus(meta.getStatus());
                list.add(jam);
            }
        }
        return list;
    }
}
