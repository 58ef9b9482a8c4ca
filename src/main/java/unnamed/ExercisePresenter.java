package unnamed;

import androidx.lifecycle.LiveData;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.question.common.logic.IExerciseTimer;

import java.util.List;
import java.util.Map;

/**
 * An exercise being answered, shared by its screen and its pages: the exercise and its questions,
 * the answers given (kept by question id and sent to the server), the marked questions, the timer,
 * and how loading and handing in went.
 */
public interface ExercisePresenter {

    Exercise getExercise();

    /** The load's result, once the exercise and its questions came (or failed). */
    LiveData<SubmitResult> getLoadState();

    /** Handing in: state 0 while it runs, then its result. */
    LiveData<SubmitResult> getSubmitState();

    List<Long> getQuestionIds();

    QuestionList getQuestionList();

    Question getQuestion(long questionId);

    int getQuestionIndex(long questionId);

    AnswerStore getAnswerStore();

    AnswerSyncer getAnswerSyncer();

    IExerciseTimer getTimer();

    void setTimer(IExerciseTimer timer);

    boolean isMarked(long questionId);

    void setMarked(long questionId, boolean marked);

    /** The questions and the answers that the question pages show and give. */
    QuestionViewModel getQuestionModel();

    /** Loads the exercise again from the server. */
    void refresh();

    /** Hands the exercise in with the answers given. */
    void submit();

    /** The answers given, by question id. */
    interface AnswerStore {
        UserAnswer get(long questionId);

        void put(UserAnswer answer);

        Map<Long, UserAnswer> getAll();
    }

    /** Sends the answers given to the server while it runs; paused, it keeps them for later. */
    interface AnswerSyncer {
        void sync(UserAnswer answer);

        void pause();

        void resume();

        void flush();
    }
}
