package unnamed;

/** What the app keeps of the server's clock: how far it is ahead of this device's (0 until known). */
public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();

    private long timeOffset;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    /** Whether the pop-up options tip was shown to the user (on this device). */
    public boolean isPopupShown() {
        return prefs().getBoolean("popup_tip_shown", false);
    }

    public void markPopupShown() {
        prefs().edit().putBoolean("popup_tip_shown", true).apply();
    }

    private static android.content.SharedPreferences prefs() {
        return com.vallenix.android.common.FbApplication.getInstance()
                .getSharedPreferences("records", android.content.Context.MODE_PRIVATE);
    }
}
