package unnamed;

import android.content.Context;

/** The version of the exam labels (positions, regions) the device last brought its reports up to; 0 before any. */
public class LabelVersionStore {
    private static final LabelVersionStore INSTANCE = new LabelVersionStore();

    public static LabelVersionStore getInstance() {
        return INSTANCE;
    }

    private android.content.SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences("label_version", Context.MODE_PRIVATE);
    }

    public long getLabelVersion() {
        return prefs().getLong("label_version", 0);
    }

    public void setLabelVersion(long labelVersion) {
        prefs().edit().putLong("label_version", labelVersion).apply();
    }
}
