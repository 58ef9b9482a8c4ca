package com.vallenix.android.business.question.data.answer;

import com.vallenix.android.common.data.BaseData;

import java.util.List;

/** An answer made of several keyed parts (e.g. a link-up question: one part per left item). */
public class AnswerSet extends Answer {

    private List<AnswerDetail> answerDetails;

    public AnswerSet() {
        type = ANSWER_SET_TYPE;
    }

    public List<AnswerDetail> getAnswerDetails() {
        return answerDetails;
    }

    public void setAnswerDetails(List<AnswerDetail> answerDetails) {
        this.answerDetails = answerDetails;
    }

    /** Done when there is a part and every part is done. */
    @Override
    public boolean isDone() {
        if (answerDetails == null || answerDetails.isEmpty()) {
            return false;
        }
        for (AnswerDetail detail : answerDetails) {
            if (detail == null || detail.getAnswer() == null || !detail.getAnswer().isDone()) {
                return false;
            }
        }
        return true;
    }

    /** One part: the item it answers ({@code key}) and the answer for it. */
    public static class AnswerDetail extends BaseData {
        private String key;
        private Answer answer;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public Answer getAnswer() {
            return answer;
        }

        public void setAnswer(Answer answer) {
            this.answer = answer;
        }
    }
}
