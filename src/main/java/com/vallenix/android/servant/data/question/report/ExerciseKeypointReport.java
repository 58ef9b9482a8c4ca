/*
 * A node in a tree of keypoint results. Each node holds counts, scores and time for one keypoint,
 * its children in keypoints, a level and a link to its parent. getChildren and getKeypoints return
 * the same array, so tree code written against BaseKeypointReport walks the children this class
 * stores. setChanged marks a node and then each ancestor reached through parent links. Nothing
 * here sets parent when children are added, so the caller must link them for the mark to reach the
 * root.
 */
package com.vallenix.android.servant.data.question.report;

import com.vallenix.android.common.util.CollectionUtils;

public class ExerciseKeypointReport extends BaseKeypointReport<ExerciseKeypointReport> {

    protected int oldCapacity;
    protected int correctCount;
    protected int questionCount;
    protected double score;
    protected double totalScore;
    protected int time;
    /**
     * Child nodes, which are the same array that getChildren exposes to the base class.
     */
    protected ExerciseKeypointReport[] keypoints;
    private int level;
    private boolean giantOnly;
    private boolean changed;
    /**
     * Upward link that setChanged follows; it stays null unless setParent is called.
     */
    private ExerciseKeypointReport parent;

    public int getCorrectCount() {
        return correctCount;
    }

    public void setCorrectCount(int correctCount) {
        this.correctCount = correctCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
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

    public int getOldCapacity() {
        return oldCapacity;
    }

    public void setOldCapacity(int oldCapacity) {
        this.oldCapacity = oldCapacity;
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

    public void setGiantOnly(boolean giantOnly) {
        this.giantOnly = giantOnly;
    }

    /**
     * Returns null whenever CollectionUtils.isEmpty reports the children empty; otherwise it
     * returns the last element, for example the third of three children.
     */
    public ExerciseKeypointReport getLastChild() {
        return CollectionUtils.isEmpty(keypoints) ? null : keypoints[keypoints.length -
                1];
    }

    @Override
    public ExerciseKeypointReport[] getChildren() {
        return keypoints;
    }


    public ExerciseKeypointReport[] getKeypoints() {
        return keypoints;
    }

    public void setKeypoints(ExerciseKeypointReport[] keypoints) {
        this.keypoints = keypoints;
    }

    /**
     * The level is whatever the caller stored; nothing here derives it from the depth in the tree.
     */
    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isChanged() {
        return changed;
    }

    /**
     * The flag is set before recursing, so the whole path from this node to the root ends up
     * marked. Parent links must not form a cycle, or the recursion never ends. No method here
     * clears the flag.
     */
    public void setChanged() {
        this.changed = true;
        if (parent != null) {
            parent.setChanged();
        }
    }

    public ExerciseKeypointReport getParent() {
        return parent;
    }

    public void setParent(
            ExerciseKeypointReport parent) {
        this.parent = parent;
    }

}
