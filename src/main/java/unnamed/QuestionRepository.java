package unnamed;

import androidx.lifecycle.LiveData;

import com.vallenix.android.business.question.data.Question;

import java.util.List;

/** The questions of one exercise in their order, loaded through the screen's question model. */
public class QuestionRepository {
    private final QuestionViewModel questions;
    private final List<Long> questionIds;

    public QuestionRepository(QuestionViewModel questions, List<Long> questionIds) {
        this.questions = questions;
        this.questionIds = questionIds;
        questions.setQuestionIds(questionIds);
    }

    public int getArrayIndex(long questionId) {
        return questionIds.indexOf(questionId);
    }

    /** The question if it is loaded, else null. */
    public Question getQuestion(long questionId) {
        return questions.getQuestion(questionId).getValue();
    }

    public LiveData<Question> loadQuestion(long questionId) {
        if (getQuestion(questionId) == null) {
            questions.refreshQuestion(questionId);
        }
        return questions.getQuestion(questionId);
    }
}
