package unnamed;

import android.text.TextUtils;
import android.widget.ListView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * What the user left open in a keypoint tree (the open keypoints, kept for the user under a key a
 * screen and course make), and where the list was scrolled to (for this process).
 */
public class KeypointTreeState {

    private static final KeypointTreeState INSTANCE = new KeypointTreeState();
    private static final Map<String, int[]> SCROLL = new HashMap<>();

    public static KeypointTreeState getInstance() {
        return INSTANCE;
    }

    /** The key of a screen's tree of a course, e.g. "activity.portal.UniHomeActivity_12". */
    public static String buildKey(String screen, int courseId) {
        return screen + "_" + courseId;
    }

    public void saveExpandState(String key, KeypointAdapter adapter) {
        PrefStore.getInstance().getSharedPreferences().edit()
                .putString(PrefStore.userKey("keypoint.tree." + key), TextUtils.join(",", adapter.getExpandedIds()))
                .apply();
    }

    /** The ids of the keypoints left open in the tree saved under {@code key}. */
    public Set<Integer> getExpandState(String key) {
        Set<Integer> ids = new HashSet<>();
        String saved = PrefStore.getInstance().getSharedPreferences().getString(PrefStore.userKey("keypoint.tree." + key), "");
        for (String id : TextUtils.split(saved, ",")) {
            ids.add(Integer.parseInt(id));
        }
        return ids;
    }

    public static void saveScrollPosition(String key, ListView list) {
        android.view.View first = list.getChildAt(0);
        SCROLL.put(key, new int[]{list.getFirstVisiblePosition(), first == null ? 0 : first.getTop()});
    }

    public static void restoreScrollPosition(String key, ListView list) {
        int[] position = SCROLL.get(key);
        if (position != null) {
            list.setSelectionFromTop(position[0], position[1]);
        }
    }

    public static void clearScrollPosition(String key) {
        SCROLL.remove(key);
    }
}
