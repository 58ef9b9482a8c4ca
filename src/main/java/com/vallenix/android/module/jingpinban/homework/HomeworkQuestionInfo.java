package com.vallenix.android.module.jingpinban.homework;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** A user's homework exercise: its title and, in its extra info, its questions. */
public class HomeworkQuestionInfo extends BaseData {
    private String title;
    private ExtraInfo extraInfo;

    public String getTitle() {
        return title;
    }

    public ExtraInfo getExtraInfo() {
        return extraInfo;
    }

    public static class ExtraInfo extends BaseData {
        private List<Long> questionIds;

        public List<Long> getQuestionIds() {
            return questionIds;
        }
    }
}
