package unnamed;

import com.vallenix.android.gwy.mkds.CdnApi;
import com.vallenix.android.gwy.mkds.data.Jam;

import java.util.HashMap;
import java.util.Map;

/** A mock exam's (jam's) detail, kept per jam version once loaded. */
public class JamDataManager {
    private static final JamDataManager INSTANCE = new JamDataManager();

    private final Map<String, Jam> jams = new HashMap<>();

    public static JamDataManager getInstance() {
        return INSTANCE;
    }

    /** The jam at that version, for the province the user sits it in; call off the main thread. */
    public Jam getJam(String tiCourse, int jamId, long jamVersion) {
        String key = tiCourse + "/" + ExerciseDataManager.getInstance().getProvinceId() + "/" + jamId + "/" + jamVersion;
        synchronized (jams) {
            if (jams.containsKey(key)) {
                return jams.get(key);
            }
        }
        Jam jam = CdnApi.get(tiCourse).jam(jamId, ExerciseDataManager.getInstance().getProvinceId(), jamVersion).blockingFirst();
        synchronized (jams) {
            jams.put(key, jam);
        }
        return jam;
    }
}
