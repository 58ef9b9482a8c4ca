package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The notices popped up on an offline premium class's home: the online home's teacher group points
 * at its notice button once for each of them.
 */
public class OfflineNoticeHelper {
    private static final String PREF = "com.vallenix.android.module.jingpinban.pref";
    private static final String KEY = "offline_notice_ids";

    public static boolean isOfflineNotice(long noticeId) {
        return ids().contains(String.valueOf(noticeId));
    }

    /** Remembers a notice the offline home popped up. */
    public static void add(long noticeId) {
        Set<String> ids = ids();
        ids.add(String.valueOf(noticeId));
        PrefUtils.put(PREF, KEY, String.join(",", ids));
    }

    private static Set<String> ids() {
        Set<String> ids = new HashSet<>();
        for (String id : PrefUtils.get(PREF, KEY, "").split(",")) {
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids;
    }
}
