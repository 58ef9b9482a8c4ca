package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The questions each user has collected (favourited), by question id. */
public class CollectManager {
    private static final CollectManager INSTANCE = new CollectManager();
    private final Map<Integer, Set<Integer>> collected = new HashMap<>();

    public static CollectManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isCollected(int userId, int questionId) {
        Set<Integer> ids = collected.get(userId);
        return ids != null && ids.contains(questionId);
    }

    public synchronized void setCollected(int userId, int questionId, boolean isCollected) {
        Set<Integer> ids = collected.get(userId);
        if (ids == null) {
            ids = new HashSet<>();
            collected.put(userId, ids);
        }
        if (isCollected) {
            ids.add(questionId);
        } else {
            ids.remove(questionId);
        }
    }
}
