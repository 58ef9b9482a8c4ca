package unnamed;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.vallenix.android.gwy.mkds.data.BriefReport;

import java.util.List;

/**
 * The user's forecast report briefs as last fetched, with the user and label versions they were
 * fetched at (a new user version on the server means new reports).
 */
public class ForecastReportCache {

    private static final String KEY_USER_VERSION = "forecast.report.user.version";
    private static final String KEY_LABEL_VERSION = "forecast.report.label.version";
    private static final String KEY_BRIEFS = "forecast.report.briefs";
    private static final ForecastReportCache INSTANCE = new ForecastReportCache();

    public static ForecastReportCache getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return PrefStore.getInstance().getSharedPreferences();
    }

    public long getUserVersion() {
        return prefs().getLong(PrefStore.userKey(KEY_USER_VERSION), 0L);
    }

    public void save(List<BriefReport> briefs, long userVersion, long labelVersion) {
        prefs().edit()
                .putString(PrefStore.userKey(KEY_BRIEFS), new Gson().toJson(briefs))
                .putLong(PrefStore.userKey(KEY_USER_VERSION), userVersion)
                .putLong(PrefStore.userKey(KEY_LABEL_VERSION), labelVersion)
                .apply();
    }
}
