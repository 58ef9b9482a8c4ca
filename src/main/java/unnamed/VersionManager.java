package unnamed;

/**
 * The version of the app's server-side configuration (labels, course lists) the app holds: kept
 * in the preferences ("module.config"); a new one replaces it when the server announces it.
 */
public class VersionManager {
    private static final String MODULE = "module.config";
    private static final String KEY = "version";
    private static final VersionManager INSTANCE = new VersionManager();

    /** The course's mock-exam data versions, fetched now (blocking: call it off the main thread). */
    public com.vallenix.android.gwy.mkds.data.GlobalVersion getGlobalVersion(String tiCourse) {
        return TiCourseApiUrl.getApi(tiCourse).getGlobalVersion().blockingFirst();
    }

    public static VersionManager getInstance() {
        return INSTANCE;
    }

    /** The held configuration version, 0 before any. */
    public int getVersion() {
        return ModulePreferences.get(MODULE, KEY, 0);
    }

    public void setVersion(int version) {
        ModulePreferences.put(MODULE, KEY, version);
    }
}
