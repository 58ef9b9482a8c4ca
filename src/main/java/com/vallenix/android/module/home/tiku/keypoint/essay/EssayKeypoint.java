package com.vallenix.android.module.home.tiku.keypoint.essay;

import com.vallenix.android.business.question.data.Keypoint;
import com.vallenix.android.module.shenlun.questions.ShenlunCategory;

/** A row of the single-question grading list: one shenlun category, shown under its name with its question count. */
public class EssayKeypoint extends Keypoint {
    private final ShenlunCategory shenlunCategory;

    public EssayKeypoint(ShenlunCategory shenlunCategory) {
        this.shenlunCategory = shenlunCategory;
        setName(shenlunCategory.getName());
    }

    @Override
    public int getCount() {
        return shenlunCategory.getCount();
    }

    public ShenlunCategory getShenlunCategory() {
        return shenlunCategory;
    }
}
