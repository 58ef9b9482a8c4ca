package com.vallenix.android.question.common.extra_service;

import com.vallenix.android.common.data.BaseData;

/** The extra services offered on one question's solution page (shown above its solution). */
public class QuestionCard extends BaseData {
    public long questionId;
    public String title;
    /** How the card shows (1: as a card under the solution). */
    public int displayType;

    public boolean isTypeDisplay(int type) {
        return displayType == type;
    }
}
