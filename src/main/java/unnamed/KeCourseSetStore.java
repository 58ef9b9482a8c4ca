package unnamed;

import com.google.gson.Gson;
import com.vallenix.android.business.common.model.KeCourseSet;

/**
 * The lecture course set that goes with the chosen course set, kept in the preferences.
 */
public class KeCourseSetStore {
    static final String MODULE = "module.course";
    private static final String KEY = "ke.course.set";
    private static final KeCourseSetStore INSTANCE = new KeCourseSetStore();

    public static KeCourseSetStore getInstance() {
        return INSTANCE;
    }

    public void setKeCourseSet(KeCourseSet keCourseSet) {
        ModulePreferences.put(MODULE, KEY, keCourseSet == null ? null : new Gson().toJson(keCourseSet));
    }

    /** The lecture course set, or null. */
    public KeCourseSet getKeCourseSet() {
        String json = ModulePreferences.get(MODULE, KEY, "");
        return json.isEmpty() ? null : new Gson().fromJson(json, KeCourseSet.class);
    }
}
