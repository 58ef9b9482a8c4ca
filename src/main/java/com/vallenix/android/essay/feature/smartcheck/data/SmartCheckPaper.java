package com.vallenix.android.essay.feature.smartcheck.data;

import com.vallenix.android.common.data.BaseData;

/**
 * A paper of the smart-check list: its id and name, how many users did it, whether it has a
 * video solution, and the signed-in user's exercise on it (null when none).
 */
public class SmartCheckPaper extends BaseData {
    private long id;
    private String name;
    private boolean hasVideo;
    private PaperMeta paperMeta;
    private PaperExercise paperExercise;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public PaperMeta getPaperMeta() {
        return paperMeta;
    }

    public PaperExercise getPaperExercise() {
        return paperExercise;
    }

    public void setPaperExercise(PaperExercise paperExercise) {
        this.paperExercise = paperExercise;
    }

    public static class PaperMeta extends BaseData {
        private int exerciseCount;

        public int getExerciseCount() {
            return exerciseCount;
        }
    }
}
