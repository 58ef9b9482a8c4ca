package com.vallenix.android.common.data;

/** The data of the UBB text view that is kept with an exercise: the areas the user highlighted. */
public class UbbView {

    /** The highlighted areas of one material or question of an exercise, kept per course. */
    public static class HighlightAreas extends BaseData {
        private int courseId;
        private int exerciseId;
        private int materialOrQid;
        private String areas;

        public HighlightAreas() {
        }

        public HighlightAreas(int courseId, int exerciseId, int materialOrQid) {
            this.courseId = courseId;
            this.exerciseId = exerciseId;
            this.materialOrQid = materialOrQid;
        }

        public int getCourseId() {
            return courseId;
        }

        public int getExerciseId() {
            return exerciseId;
        }

        public int getMaterialOrQid() {
            return materialOrQid;
        }

        public String getAreas() {
            return areas;
        }

        public void setAreas(String areas) {
            this.areas = areas;
        }
    }
}
