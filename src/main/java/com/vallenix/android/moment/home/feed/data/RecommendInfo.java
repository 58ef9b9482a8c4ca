package com.vallenix.android.moment.home.feed.data;

import com.vallenix.android.common.data.BaseData;
import com.vallenix.android.moment.question.data.Question;

/** One recommended item; type 5 is a question. */
public class RecommendInfo extends BaseData {
    private int type;
    private Question question;

    public int getType() {
        return type;
    }

    public Question getQuestion() {
        return question;
    }
}
