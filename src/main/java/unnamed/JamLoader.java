package unnamed;

import com.vallenix.android.gwy.mkds.CdnApi;
import com.vallenix.android.gwy.mkds.data.Jam;

/** Loads, on the calling (background) thread, one mock exam (jam) of the current course at a jam version. */
public class JamLoader {

    private static final JamLoader INSTANCE = new JamLoader();

    public static JamLoader getInstance() {
        return INSTANCE;
    }

    public Jam loadJam(int jamId, long jamVersion) throws NetworkException, ApiException {
        return Calls.blocking(() -> CdnApi.get(CourseManager.getInstance().getCurrentCourse())
                .jam(jamId, 0, jamVersion).blockingFirst());
    }
}
