package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.Answer;

/**
 * The questions and answers of the exercise being answered, shared by the exercise screen and its
 * question pages (looked up against the host activity). Once the exercise is set, an answer is
 * kept as the exercise's user answer of that question's index.
 */
public class ExerciseQuestionViewModel extends QuestionViewModel {

    private Exercise exercise;

    public void setExercise(Exercise exercise) {
        this.exercise = exercise;
    }

    public Exercise getExercise() {
        return exercise;
    }

    @Override
    public Answer getAnswer(long questionId) {
        int index = indexOf(questionId);
        if (index < 0) {
            return super.getAnswer(questionId);
        }
        UserAnswer userAnswer = exercise.getUserAnswer(index);
        return userAnswer == null ? null : userAnswer.getAnswer();
    }

    @Override
    public void saveAnswer(long questionId, Answer answer) {
        int index = indexOf(questionId);
        if (index < 0) {
            super.saveAnswer(questionId, answer);
            return;
        }
        UserAnswer userAnswer = new UserAnswer(answer.getType(), questionId, index);
        userAnswer.setAnswer(answer);
        synchronized (exercise.userAnswers) {
            exercise.userAnswers.put((long) index, userAnswer);
        }
        notifyAnswerChanged(questionId);
    }

    private int indexOf(long questionId) {
        if (exercise == null || exercise.sheet == null || exercise.sheet.questionIds == null) {
            return -1;
        }
        int[] ids = exercise.sheet.questionIds;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == questionId) {
                return i;
            }
        }
        return -1;
    }
}
