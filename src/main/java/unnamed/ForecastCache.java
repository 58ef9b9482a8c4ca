package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallenix.android.gwy.mkds.data.BriefReport;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's score-forecast reports kept on the device, with the server's user version they were
 * brought up to: the history asks only for what changed since that version and merges it in (a
 * report given again replaces the kept one), newest first.
 */
public class ForecastCache {
    private static final ForecastCache INSTANCE = new ForecastCache();
    private static final Gson GSON = new Gson();

    public static ForecastCache getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences("forecast_reports", Context.MODE_PRIVATE);
    }

    private String key(String name) {
        return name + "_" + MembershipGuard.getInstance().getUserId() + "_" + AppContext.getInstance().getCoursePrefix();
    }

    public long getUserVersion() {
        return prefs().getLong(key("user_version"), 0);
    }

    public List<BriefReport> getReports() {
        List<BriefReport> reports = GSON.fromJson(prefs().getString(key("reports"), "[]"),
                new TypeToken<List<BriefReport>>() { }.getType());
        return reports == null ? new ArrayList<>() : reports;
    }

    public void update(List<BriefReport> changed, long userVersion, long labelVersion) {
        List<BriefReport> reports = new ArrayList<>();
        if (changed != null) {
            reports.addAll(changed);
        }
        for (BriefReport kept : getReports()) {
            boolean replaced = false;
            for (BriefReport report : reports) {
                replaced |= report.getJamId() == kept.getJamId();
            }
            if (!replaced) {
                reports.add(kept);
            }
        }
        prefs().edit()
                .putString(key("reports"), GSON.toJson(reports))
                .putLong(key("user_version"), userVersion)
                .apply();
        LabelVersionStore.getInstance().setLabelVersion(labelVersion);
    }
}
