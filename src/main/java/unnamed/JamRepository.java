package unnamed;

import com.vallenix.android.gwy.mkds.Api;
import com.vallenix.android.gwy.mkds.data.GlobalVersion;
import com.vallenix.android.gwy.mkds.data.RunningStatus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

/** The essay mock exams' data versions (kept per course as last fetched) and running states. */
public class JamRepository {
    private static final JamRepository INSTANCE = new JamRepository();

    private final Map<String, GlobalVersion> versions = new ConcurrentHashMap<>();

    public static JamRepository getInstance() {
        return INSTANCE;
    }

    /** Fetches the course's data versions and keeps them for {@link #getGlobalVersion}. */
    public Observable<GlobalVersion> loadGlobalVersion(String tiCourse) {
        return Api.get(tiCourse).getGlobalVersion().doOnNext(version -> versions.put(tiCourse, version));
    }

    /** The versions last fetched for the course, null before the first fetch. */
    public GlobalVersion getGlobalVersion(String tiCourse) {
        return versions.get(tiCourse);
    }

    /** Asks the essay exams' running states at once (off the main thread): {@code ids} comma-separated. */
    public RunningStatus requestRunningStatus(String ids) {
        return Api.get("shenlun").getRunningStatus(ids).blockingFirst();
    }
}
