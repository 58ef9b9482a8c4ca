/*
 * Collects keypoints whose capacity changed into groups of risers and fallers. exec walks each
 * top-level tree depth-first in pre-order and builds one up list and one down list per tree,
 * keeping only the non-empty lists. In the gaozhong configuration it starts from the children of
 * each given keypoint, so the given keypoints themselves are never compared. Call exec once,
 * because a second call appends the same groups again: the lists are never cleared.
 */
package com.vallenix.android.servant.ui.report;

import com.vallenix.android.common.util.CollectionUtils;
import com.vallenix.android.uni.AppConfig;
import com.vallenix.android.servant.data.question.report.ExerciseKeypointReport;

import java.util.ArrayList;
import java.util.List;

public class CapacityFilter {
    private final ExerciseKeypointReport[] keypoints;
    private final List<List<ExerciseKeypointReport>> upLists;
    private final List<List<ExerciseKeypointReport>> downLists;

    public CapacityFilter(ExerciseKeypointReport[] keypoints) {
        this.keypoints = keypoints;
        upLists = new ArrayList<List<ExerciseKeypointReport>>();
        downLists = new ArrayList<List<ExerciseKeypointReport>>();
    }

    /**
     * Returns this so that construction, exec and the getters can be chained.
     */
    public CapacityFilter exec() {
        if (AppConfig.getInstance().isGaozhong()) {
            for (ExerciseKeypointReport keypoint : keypoints) {
                // A keypoint without children yields nothing here, since innerExec skips empty
                // arrays.
                innerExec(keypoint.getChildren());
            }
        } else {
            innerExec(keypoints);
        }
        return this;
    }

    public List<List<ExerciseKeypointReport>> getUpLists() {
        return upLists;
    }

    public List<List<ExerciseKeypointReport>> getDownLists() {
        return downLists;
    }

    private void innerExec(ExerciseKeypointReport[] keypoints) {
        if (!CollectionUtils.isEmpty(keypoints)) {
            for (ExerciseKeypointReport keypoint : keypoints) {
                List<ExerciseKeypointReport> upList = new ArrayList<ExerciseKeypointReport>();
                List<ExerciseKeypointReport> downList = new ArrayList<ExerciseKeypointReport>();
                // Example: a root A that rose, with children B (unchanged) and C (fell), gives
                // upList [A] and downList [C], and each is added as its own group.
                dfs(keypoint, upList, downList);
                if (!CollectionUtils.isEmpty(upList)) {
                    upLists.add(upList);
                }
                if (!CollectionUtils.isEmpty(downList)) {
                    downLists.add(downList);
                }
            }
        }
    }

    private void dfs(ExerciseKeypointReport node, List<ExerciseKeypointReport> upList, List<ExerciseKeypointReport> downList) {
        visit(node, upList, downList);
        ExerciseKeypointReport[] children = node.getChildren();
        if (!CollectionUtils.isEmpty(children)) {
            for (ExerciseKeypointReport child : children) {
                dfs(child, upList, downList);
            }
        }
    }

    private void visit(ExerciseKeypointReport node, List<ExerciseKeypointReport> upList, List<ExerciseKeypointReport> downList) {
        // A node whose capacity equals its old capacity goes into neither list.
        if (node.getCapacity() > node.getOldCapacity()) {
            upList.add(node);
        } else if (node.getCapacity() < node.getOldCapacity()) {
            downList.add(node);
        }
    }
}
