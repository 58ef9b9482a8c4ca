package com.vallenix.android.business.question.data;

import com.vallenix.android.common.data.BaseData;

/** One chapter of a sheet: a named run of {@link #questionCount} consecutive questions. */
public class Chapter extends BaseData {

    public String name;
    public String desc;
    public int questionCount;
    public int type;
    /** The indexes (in the sheet) of the chapter's questions the user may leave out. */
    public int[] optionals;

    public Chapter() {
    }

    /** A copy of the chapter. */
    public Chapter(Chapter chapter) {
        name = chapter.name;
        desc = chapter.desc;
        questionCount = chapter.questionCount;
        type = chapter.type;
        optionals = chapter.optionals;
    }

    public int[] getOptionals() {
        return optionals;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getType() {
        return type;
    }
}
