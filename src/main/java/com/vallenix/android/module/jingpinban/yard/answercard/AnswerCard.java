package com.vallenix.android.module.jingpinban.yard.answercard;

import com.vallenix.android.common.data.BaseData;

import java.io.Serializable;
import java.util.List;

/** A study-yard book's answer card: its chapters with their questions and whether each is done. */
public class AnswerCard extends BaseData {
    /** 999: the yard's activity is over. */
    public int invalidStatus;
    public String coursePrefix;
    public List<Chapter> chapters;

    public static class Chapter implements Serializable {
        public String name;
        public List<Question> questions;
    }

    public static class Question implements Serializable {
        public long id;
        public boolean done;
    }
}
