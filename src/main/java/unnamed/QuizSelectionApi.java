package unnamed;

import com.vallenix.android.common.activity.FbActivity;

import io.reactivex.schedulers.Schedulers;

/**
 * Tells the server which quiz the user chose in the course set {@code prefix} (0: none); nothing
 * waits on the answer.
 */
public class QuizSelectionApi {
    private final String prefix;
    private final int quizId;

    public QuizSelectionApi(String prefix, int quizId) {
        this.prefix = prefix;
        this.quizId = quizId;
    }

    public void call(FbActivity activity) {
        QuizService.get().updateQuiz(prefix, quizId)
                .subscribeOn(Schedulers.io())
                .subscribe(rsp -> { }, error -> { });
    }
}
