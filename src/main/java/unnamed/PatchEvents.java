package unnamed;

/**
 * The hot-patch library's events (received, downloaded, applied, rolled back): each is logged and
 * the latest state is kept in the preferences ("module.patch": state, detail, time).
 */
public class PatchEvents {
    private static final String MODULE = "module.patch";

    public static void onPatchReceived(String path) {
        record("received", path);
    }

    public static void onDownloadSuccess(String path) {
        record("downloaded", path);
    }

    public static void onDownloadFailure(String msg) {
        record("download_failed", msg);
    }

    public static void onApplySuccess(String msg) {
        record("applied", msg);
    }

    public static void onApplyFailure(String msg) {
        record("apply_failed", msg);
    }

    public static void onPatchRollback() {
        record("rolled_back", null);
    }

    /** The latest patch state, "" before any. */
    public static String getState() {
        return ModulePreferences.get(MODULE, "state", "");
    }

    private static void record(String state, String detail) {
        LocalLogger.getInstance().log("patch", state, detail == null ? "" : detail);
        try {
            ModulePreferences.put(MODULE, "state", state);
            ModulePreferences.put(MODULE, "detail", detail);
            ModulePreferences.put(MODULE, "time", System.currentTimeMillis());
        } catch (IllegalStateException e) {
            // Before the preferences are set up (a patch event during attach): logged only.
        }
    }
}
