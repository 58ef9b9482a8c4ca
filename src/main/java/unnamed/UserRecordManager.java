package unnamed;

import android.content.Context;

/** The user's records kept on this device (the "user_records" preferences); the quick-exercise guide clears them. */
public class UserRecordManager {
    private static final UserRecordManager INSTANCE = new UserRecordManager();

    public static UserRecordManager getInstance() {
        return INSTANCE;
    }

    public void clearRecords() {
        AppContextHolder.getContext().getSharedPreferences("user_records", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
