/*
 * Groups keypoint report trees by whether each node's capacity rose or fell compared with its old
 * capacity. exec walks each top-level keypoint depth first. Every node in that subtree whose
 * capacity rose goes into one list, and every node whose capacity fell goes into another; nodes
 * with equal values are left out. A root whose subtree has no risers or no fallers adds no list,
 * so entries in upLists and downLists need not line up with each other or with keypoints. Calling
 * exec again appends the same groups a second time.
 */
package com.vallenix.android.uni.ui.report;

import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.uni.data.question.report.ExerciseKeypointReport;

import java.util.ArrayList;
import java.util.List;

public class CapacityFilter {

    private final ExerciseKeypointReport[] keypoints;
    private final List<List<ExerciseKeypointReport>> upLists;
    private final List<List<ExerciseKeypointReport>> downLists;

    public CapacityFilter(ExerciseKeypointReport[] keypoints) {
        this.keypoints = keypoints;
        this.upLists = new ArrayList<List<ExerciseKeypointReport>>();
        this.downLists = new ArrayList<List<ExerciseKeypointReport>>();
    }

    public CapacityFilter exec() {
        innerExec(keypoints);
        return this;
    }

    public List<List<ExerciseKeypointReport>> getUpLists() {
        return upLists;
    }

    public List<List<ExerciseKeypointReport>> getDownLists() {
        return downLists;
    }

    private void innerExec(ExerciseKeypointReport[] keypoints) {
        // Null or empty input leaves both result lists empty.
        if (CollectionUtils.isEmpty(keypoints)) {
            return;
        }
        for (ExerciseKeypointReport k : keypoints) {
            List<ExerciseKeypointReport> upList = new ArrayList<ExerciseKeypointReport>();
            List<ExerciseKeypointReport> downList = new ArrayList<ExerciseKeypointReport>();
            dfs(k, upList, downList);
            if (!CollectionUtils.isEmpty(upList)) {
                upLists.add(upList);
            }
            if (!CollectionUtils.isEmpty(downList)) {
                downLists.add(downList);
            }
        }
    }

    private void dfs(ExerciseKeypointReport node, List<ExerciseKeypointReport> upList,
                     List<ExerciseKeypointReport> downList) {
        // The visit is pre-order, so each list holds a parent before its descendants.
        visit(node, upList, downList);
        ExerciseKeypointReport[] children = node.getChildren();
        if (CollectionUtils.isEmpty(children)) {
            // leaf
            return;
        }

        for (ExerciseKeypointReport child : children) {
            dfs(child, upList, downList);
        }
    }

    private void visit(ExerciseKeypointReport node, List<ExerciseKeypointReport> upList,
                       List<ExerciseKeypointReport> downList) {
        if (node.getCapacity() > node.getOldCapacity()) {
            upList.add(node);
        } else if (node.getCapacity() < node.getOldCapacity()) {
            downList.add(node);
        }
    }
}
