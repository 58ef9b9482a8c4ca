package com.vallenix.android.servant.data.question;

import com.vallenix.android.common.data.BaseData;

/**
 * A chapter of an exercise sheet: its name, description, how many of the sheet's questions it
 * takes (in order) and which of their sheet positions are optional.
 */
public class Chapter extends BaseData {

    private String name;
    private String desc;
    private int questionCount;
    private int[] optionals;

    public Chapter() {
    }

    /** A copy of {@code chapter} (the optional positions are shared). */
    public Chapter(Chapter chapter) {
        this.name = chapter.name;
        this.desc = chapter.desc;
        this.questionCount = chapter.questionCount;
        this.optionals = chapter.optionals;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int[] getOptionals() {
        return optionals;
    }
}
