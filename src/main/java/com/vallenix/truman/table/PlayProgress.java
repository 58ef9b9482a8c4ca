package com.vallenix.truman.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** Where a user stopped in an offline episode (the seek bar's progress), one row per user and episode. */
@DatabaseTable(tableName = "play_progress")
public class PlayProgress {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(index = true)
    private int uid;
    @DatabaseField(index = true)
    private int episodeId;
    @DatabaseField
    private int progress;

    public PlayProgress() {
    }

    public PlayProgress(int uid, int episodeId, int progress) {
        this.uid = uid;
        this.episodeId = episodeId;
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
