/*
 * Describes one exam paper: its id, name and meta, the user's linked Exercise if any, and flags
 * for new papers and video. getId fulfils IIdentifiable, and hasNotSubmittedExercise combines the
 * exercise link with its submitted state.
 */
package com.vallenix.android.servant.data.paper;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.servant.data.IIdentifiable;
import com.vallenix.android.business.question.data.Exercise;

public class Paper extends BaseData implements IIdentifiable {
    /**
     * Kind codes separating real papers (1) from model papers (2).
     */
    public static final int REAL_PAPER = 1;
    public static final int MODEL_PAPER = 2;

    private int id;
    private String name;
    private PaperMeta paperMeta;
    private Exercise exercise;
    private boolean newPaper;
    private boolean hasVideo;

    /**
     * True only when an exercise is attached and not yet submitted; a paper with no exercise gives
     * false instead of throwing.
     */
    public boolean hasNotSubmittedExercise() {
        return exercise != null && !exercise.isSubmitted();
    }

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public PaperMeta getPaperMeta() {
        return paperMeta;
    }

    public void setPaperMeta(PaperMeta paperMeta) {
        this.paperMeta = paperMeta;
    }

    public Exercise getExercise() {
        return exercise;
    }

    public void setExercise(Exercise exercise) {
        this.exercise = exercise;
    }

    public boolean isNewPaper() {
        return newPaper;
    }

    public void setNewPaper(boolean newPaper) {
        this.newPaper = newPaper;
    }

    /** Whether the paper comes with video solutions. */
    public boolean hasVideo() {
        return hasVideo;
    }
}
