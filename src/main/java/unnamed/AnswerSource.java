package unnamed;

import com.vallenix.android.business.question.data.UserAnswer;

/** Where a solution page takes the user's answer to its question from. */
public interface AnswerSource {
    UserAnswer getAnswer(long questionId);
}
