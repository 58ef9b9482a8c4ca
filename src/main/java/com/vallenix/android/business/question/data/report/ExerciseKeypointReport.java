package com.vallenix.android.business.question.data.report;

import com.vallenix.android.common.data.BaseData;

/**
 * One node of an exercise's keypoint tree: how the user did on the questions of the keypoint
 * (counts, score, seconds) and the capacity before and after. Children are in {@link #keypoints};
 * {@link #parent} points one level up and is not serialized.
 */
public class ExerciseKeypointReport extends BaseData {

    private int id;
    private String name;
    private int capacity;
    private int oldCapacity;
    private int correctCount;
    private int questionCount;
    private int subjectCount;
    private double score;
    private double totalScore;
    private int time;
    /** Only giant (subjective, scored) questions: counts and rates do not apply. */
    private boolean giantOnly;
    private ExerciseKeypointReport[] keypoints;
    private transient int level;
    private transient ExerciseKeypointReport parent;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCapacity() {
        return capacity;
    }

    public int getOldCapacity() {
        return oldCapacity;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    /** Number of subjective questions (counted instead of questions when scoring by points). */
    public int getSubjectCount() {
        return subjectCount;
    }

    public void setSubjectCount(int subjectCount) {
        this.subjectCount = subjectCount;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isGiantOnly() {
        return giantOnly;
    }

    public ExerciseKeypointReport[] getKeypoints() {
        return keypoints;
    }

    /** Sets the children; their parent links are set by the caller. */
    public void setKeypoints(ExerciseKeypointReport[] keypoints) {
        this.keypoints = keypoints;
    }

    /** Same array as {@link #getKeypoints()}. */
    public ExerciseKeypointReport[] getChildren() {
        return keypoints;
    }

    /** Depth in the tree (0 for a root); the tree adapter sets it when it flattens the tree. */
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public ExerciseKeypointReport getParent() {
        return parent;
    }

    public void setParent(ExerciseKeypointReport parent) {
        this.parent = parent;
    }
}
