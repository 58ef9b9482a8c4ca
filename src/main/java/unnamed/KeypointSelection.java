package unnamed;

import com.vallenix.android.business.question.data.QKeypoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The keypoints picked in a keypoint tree, counted in questions. A keypoint's state is its
 * {@link QKeypoint#getSelectStatus()}: picking one picks its whole subtree, and a parent is all,
 * part or none selected after its children.
 */
public class KeypointSelection {

    private final List<QKeypoint> roots;

    public KeypointSelection(List<QKeypoint> roots) {
        this.roots = roots == null ? new ArrayList<>() : roots;
        clear();
    }

    /** The questions selected. */
    public int selectedCount() {
        return selectedIn(roots.toArray(new QKeypoint[0]));
    }

    /** The questions that would be selected once this keypoint is toggled. */
    public int indexOf(QKeypoint keypoint) {
        int selected = selectedCount();
        if (keypoint.getSelectStatus() == QKeypoint.SELECT_ALL) {
            return selected - keypoint.getCount();
        }
        return selected - selectedIn(new QKeypoint[]{keypoint}) + keypoint.getCount();
    }

    /** The questions that would be selected once all of these are toggled. */
    public int countOf(List<QKeypoint> keypoints) {
        return allSelected(keypoints) ? 0 : total(keypoints);
    }

    public void toggle(QKeypoint keypoint) {
        setSubtree(keypoint, keypoint.getSelectStatus() == QKeypoint.SELECT_ALL
                ? QKeypoint.SELECT_NONE : QKeypoint.SELECT_ALL);
        for (QKeypoint root : roots) {
            update(root);
        }
    }

    /** Selects all of these, or none when all are selected already. */
    public void toggleAll(List<QKeypoint> keypoints) {
        int status = allSelected(keypoints) ? QKeypoint.SELECT_NONE : QKeypoint.SELECT_ALL;
        if (keypoints != null) {
            for (QKeypoint k : keypoints) {
                setSubtree(k, status);
            }
        }
    }

    public void clear() {
        for (QKeypoint root : roots) {
            setSubtree(root, QKeypoint.SELECT_NONE);
        }
    }

    public boolean isSelected(QKeypoint keypoint) {
        return keypoint.getSelectStatus() == QKeypoint.SELECT_ALL;
    }

    /** The ids of the fully selected keypoints highest in the tree. */
    public List<Integer> selectedIds() {
        List<Integer> ids = new ArrayList<>();
        collect(roots.toArray(new QKeypoint[0]), ids);
        return ids;
    }

    private static void collect(QKeypoint[] keypoints, List<Integer> ids) {
        for (QKeypoint k : keypoints) {
            if (k.getSelectStatus() == QKeypoint.SELECT_ALL) {
                ids.add(k.getId());
            } else if (k.getSelectStatus() == QKeypoint.SELECT_PART && k.getChildren() != null) {
                collect(k.getChildren(), ids);
            }
        }
    }

    private static boolean allSelected(List<QKeypoint> keypoints) {
        if (keypoints == null || keypoints.isEmpty()) {
            return false;
        }
        for (QKeypoint k : keypoints) {
            if (k.getSelectStatus() != QKeypoint.SELECT_ALL) {
                return false;
            }
        }
        return true;
    }

    private static int total(List<QKeypoint> keypoints) {
        int sum = 0;
        if (keypoints != null) {
            for (QKeypoint k : keypoints) {
                sum += k.getCount();
            }
        }
        return sum;
    }

    private static int selectedIn(QKeypoint[] keypoints) {
        int sum = 0;
        for (QKeypoint k : keypoints) {
            if (k.getSelectStatus() == QKeypoint.SELECT_ALL) {
                sum += k.getCount();
            } else if (k.getSelectStatus() == QKeypoint.SELECT_PART) {
                sum += k.getChildrenSelectSum();
            }
        }
        return sum;
    }

    private static void setSubtree(QKeypoint keypoint, int status) {
        keypoint.setSelectStatus(status);
        if (keypoint.getChildren() != null) {
            for (QKeypoint child : keypoint.getChildren()) {
                setSubtree(child, status);
            }
        }
    }

    /** Sets a parent's state after its children's; returns it. */
    private static int update(QKeypoint keypoint) {
        QKeypoint[] children = keypoint.getChildren();
        if (children == null || children.length == 0) {
            return keypoint.getSelectStatus();
        }
        int all = 0;
        int none = 0;
        for (QKeypoint child : children) {
            int s = update(child);
            if (s == QKeypoint.SELECT_ALL) {
                all++;
            } else if (s == QKeypoint.SELECT_NONE) {
                none++;
            }
        }
        int status = all == children.length ? QKeypoint.SELECT_ALL
                : none == children.length ? QKeypoint.SELECT_NONE : QKeypoint.SELECT_PART;
        keypoint.setSelectStatus(status);
        return status;
    }
}
