package com.vallenix.android.essay.feature.question.list;

import com.vallenix.android.common.data.BaseData;

/**
 * One essay question of a category list: its text and source, whether a video explains it, how
 * many users did it (sheet meta), and the user's own exercise on it (id 0 = none yet; status 0 =
 * unfinished, 1 = submitted).
 */
public class EssayQuestion extends BaseData {

    private long questionId;
    private String content;
    private String source;
    private boolean hasVideo;
    private long sheetId;
    private SheetMeta sheetMeta;
    private long exerciseId;
    private int status;

    public long getQuestionId() {
        return questionId;
    }

    public String getContent() {
        return content;
    }

    public String getSource() {
        return source;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public long getSheetId() {
        return sheetId;
    }

    public SheetMeta getSheetMeta() {
        return sheetMeta;
    }

    public long getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** Takes the server's newer state of the same question (the user's exercise, the figures). */
    public void updateFrom(EssayQuestion other) {
        this.content = other.content;
        this.source = other.source;
        this.hasVideo = other.hasVideo;
        this.sheetId = other.sheetId;
        this.sheetMeta = other.sheetMeta;
        this.exerciseId = other.exerciseId;
        this.status = other.status;
    }

    /** Figures of the question's sheet: how many exercises were done on it. */
    public static class SheetMeta extends BaseData {
        private int exerciseCount;

        public int getExerciseCount() {
            return exerciseCount;
        }
    }
}
