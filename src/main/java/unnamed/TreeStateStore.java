package unnamed;

import com.vallenix.android.business.question.data.QKeypoint;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The open nodes of the keypoint trees of the question lists, kept while the app runs: one set of
 * keypoint ids for each list (its filter, course and tab), so a list shown again opens as it was
 * left.
 */
public class TreeStateStore {

    private static final TreeStateStore INSTANCE = new TreeStateStore();

    private final Map<String, Set<Integer>> expandedIds = new HashMap<>();

    public static TreeStateStore getInstance() {
        return INSTANCE;
    }

    public static String buildKey(String filterName, Object course, int position) {
        return filterName + "_" + course + "_" + position;
    }

    /** Keeps the ids of the keypoints that the adapter's rows show open. */
    public void save(String key, TreeViewAdapter<?> adapter) {
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            TreeNode<?> node = adapter.getNode(i);
            if (node.expanded && node.data instanceof QKeypoint) {
                ids.add(((QKeypoint) node.data).getId());
            }
        }
        expandedIds.put(key, ids);
    }

    /** The ids kept under the key; empty for a list not saved yet. */
    public Set<Integer> get(String key) {
        Set<Integer> ids = expandedIds.get(key);
        return ids == null ? new HashSet<>() : ids;
    }
}
