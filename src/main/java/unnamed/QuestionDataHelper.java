package unnamed;

import com.vallenix.android.business.question.data.Question;

/** Gives a question page its question by index; held by the page as dataHelper. */
public interface QuestionDataHelper {
    Question getQuestion(int arrayIndex);
}
