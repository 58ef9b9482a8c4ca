package unnamed;

import com.vallenix.android.business.question.data.report.ExerciseKeypointReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits keypoint trees into the keypoints whose capacity rose and those whose capacity fell, one
 * group per top-level keypoint, each group in tree order (a parent before its children). Unchanged
 * keypoints go into neither; empty groups are dropped.
 */
public class KeypointGrouper {

    private final ExerciseKeypointReport[] keypoints;
    private final List<List<ExerciseKeypointReport>> increased = new ArrayList<>();
    private final List<List<ExerciseKeypointReport>> decreased = new ArrayList<>();

    public KeypointGrouper(ExerciseKeypointReport[] keypoints) {
        this.keypoints = keypoints;
    }

    public KeypointGrouper group() {
        increased.clear();
        decreased.clear();
        if (keypoints == null) {
            return this;
        }
        for (ExerciseKeypointReport top : keypoints) {
            List<ExerciseKeypointReport> up = new ArrayList<>();
            List<ExerciseKeypointReport> down = new ArrayList<>();
            walk(top, up, down);
            if (!up.isEmpty()) {
                increased.add(up);
            }
            if (!down.isEmpty()) {
                decreased.add(down);
            }
        }
        return this;
    }

    private static void walk(ExerciseKeypointReport node, List<ExerciseKeypointReport> up,
                             List<ExerciseKeypointReport> down) {
        if (node.getCapacity() > node.getOldCapacity()) {
            up.add(node);
        } else if (node.getCapacity() < node.getOldCapacity()) {
            down.add(node);
        }
        if (node.getChildren() != null) {
            for (ExerciseKeypointReport child : node.getChildren()) {
                walk(child, up, down);
            }
        }
    }

    public List<List<ExerciseKeypointReport>> getIncreasedGroups() {
        return increased;
    }

    public List<List<ExerciseKeypointReport>> getDecreasedGroups() {
        return decreased;
    }
}
