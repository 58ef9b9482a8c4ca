/*
 * Holds a camp's exercise layout as two lists of directories, regular and special, each directory
 * holding a list of exercise stats. A stat can list further optimization exercises of the same
 * type, so stats can nest, and it carries a parent reference that only setParent assigns. All
 * other fields have no setter here and are returned as held, including lists that stay null if
 * never assigned.
 */
package com.vallenix.android.training_camp.dialog;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

public class CampInfoSummary extends BaseData {
    private List<Directory> exerciseDirectories;
    private List<Directory> specialExerciseDirectories;

    public List<Directory> getExerciseDirectories() {
        return exerciseDirectories;
    }

    public List<Directory> getSpecialExerciseDirectories() {
        return specialExerciseDirectories;
    }

    public static class Directory extends BaseData {
        private int type;
        private String name;

        private List<ExerciseSimpleStat> containsExercises;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public List<ExerciseSimpleStat> getContainsExercises() {
            return containsExercises;
        }
    }

    public static class ExerciseSimpleStat extends BaseData {
        private String name;
        private long exerciseId;
        private int showIndex;
        private int status;
        private float correctRatio;

        /**
         * Typed as BaseData so it can hold either a Directory or another ExerciseSimpleStat, since
         * both extend it.
         */
        private BaseData parent;
        /**
         * Same type as the enclosing class, which allows a stat to contain further levels of
         * stats.
         */
        private List<ExerciseSimpleStat> optimizationExercises;

        public BaseData getParent() {
            return parent;
        }

        public void setParent(BaseData parent) {
            this.parent = parent;
        }

        public int getShowIndex() {
            return showIndex;
        }

        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public long getExerciseId() {
            return exerciseId;
        }

        /**
         * Any positive status counts as finished; 0 or a negative value does not, so 1 and 2 both
         * return true.
         */
        public boolean isFinished() {
            return status > 0;
        }

        public float getCorrectRatio() {
            return correctRatio;
        }

        public List<ExerciseSimpleStat> getOptimizationExercises() {
            return optimizationExercises;
        }
    }
}
