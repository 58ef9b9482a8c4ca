package com.vallenix.android.training_camp.home.questionnaire;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** The questionnaire a camp asks before its sub exercises: a question and the options to pick from. */
public class Questionnaire extends BaseData {
    private String title;
    private List<Option> options;

    public String getTitle() {
        return title;
    }

    public List<Option> getOptions() {
        return options;
    }

    /** One option of the questionnaire. */
    public static class Option extends BaseData {
        private long id;
        private String content;

        public long getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
