package com.vallenix.android.uni.feature.mijuan;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.servant.data.paper.PaperMeta;

/**
 * The current secret paper as the server gives it: its title, picture and share text, the class it
 * is sold in, its sale status (1 sold through the class, 2 open, 3 closed), its paper's meta, and the
 * user's exercise of it (a positive exerciseStatus once one was made).
 */
public class MijuanInfo extends BaseData {
    private String title;
    private String image;
    private String shareText;
    private int classId;
    private int status;
    private PaperMeta paperMeta;
    private int exerciseId;
    private int exerciseStatus;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getShareText() {
        return shareText;
    }

    public int getClassId() {
        return classId;
    }

    public int getStatus() {
        return status;
    }

    public PaperMeta getPaperMeta() {
        return paperMeta;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public int getExerciseStatus() {
        return exerciseStatus;
    }
}
