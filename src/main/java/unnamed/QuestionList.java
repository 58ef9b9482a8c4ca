package unnamed;

import java.util.List;

/**
 * The pages of an exercise: one a question, in the sheet's order, then the answer card; a page
 * past the questions has no question (id 0).
 */
public class QuestionList {

    private final List<Long> questionIds;

    public QuestionList(List<Long> questionIds) {
        this.questionIds = questionIds;
    }

    public int size() {
        return questionIds.size();
    }

    public boolean isQuestion(int position) {
        return position >= 0 && position < questionIds.size();
    }

    public long getQuestionId(int position) {
        return isQuestion(position) ? questionIds.get(position) : 0;
    }

    /** The question whose answering time runs on the page. */
    public long getTimingQuestionId(int position) {
        return getQuestionId(position);
    }

    /** The question that the page's mark item marks. */
    public long getMarkQuestionId(int position) {
        return getQuestionId(position);
    }

    /** The page of the question of the given index in the sheet. */
    public int getPosition(int questionIndex) {
        return questionIndex;
    }
}
