package unnamed;

import com.vallenix.android.business.question.data.QKeypoint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rows of a keypoint tree as a list shows them: each keypoint with its level, the children
 * of an expanded one below it. Which ones are expanded is kept per tree (its label) while the app
 * runs.
 */
public class KeypointItems {

    /** A shown keypoint and how deep it sits (0: a root). */
    public static class Item {
        public final QKeypoint keypoint;
        public final int level;

        Item(QKeypoint keypoint, int level) {
            this.keypoint = keypoint;
            this.level = level;
        }
    }

    private static final java.util.Map<String, Set<Integer>> EXPANDED = new java.util.HashMap<>();

    private final String label;
    private List<QKeypoint> keypoints = new ArrayList<>();
    private final List<Item> items = new ArrayList<>();

    public KeypointItems(String label) {
        this.label = label;
    }

    public void setKeypoints(List<QKeypoint> keypoints) {
        this.keypoints = keypoints == null ? new ArrayList<>() : keypoints;
        rebuild();
    }

    public List<Item> getItems() {
        return items;
    }

    public boolean isExpanded(QKeypoint keypoint) {
        return expanded().contains(keypoint.getId());
    }

    public static boolean hasChildren(QKeypoint keypoint) {
        return keypoint.getChildren() != null && keypoint.getChildren().length > 0;
    }

    /** Opens or closes a keypoint's children. */
    public void toggleExpand(QKeypoint keypoint) {
        Set<Integer> expanded = expanded();
        if (!expanded.remove(keypoint.getId())) {
            expanded.add(keypoint.getId());
        }
        rebuild();
    }

    private Set<Integer> expanded() {
        synchronized (EXPANDED) {
            Set<Integer> set = EXPANDED.get(label);
            if (set == null) {
                set = new HashSet<>();
                EXPANDED.put(label, set);
            }
            return set;
        }
    }

    private void rebuild() {
        items.clear();
        for (QKeypoint k : keypoints) {
            add(k, 0);
        }
    }

    private void add(QKeypoint keypoint, int level) {
        if (keypoint.isHidden()) {
            return;
        }
        items.add(new Item(keypoint, level));
        if (hasChildren(keypoint) && isExpanded(keypoint)) {
            for (QKeypoint child : keypoint.getChildren()) {
                add(child, level + 1);
            }
        }
    }
}
