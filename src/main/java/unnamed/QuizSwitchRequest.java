package unnamed;

import io.reactivex.schedulers.Schedulers;

/**
 * Reports that the user switches to a quiz of a course set. Sent on the io threads; nothing waits
 * on its answer (a failure is only logged).
 */
public class QuizSwitchRequest {
    private final String prefix;
    private final int quizId;

    public QuizSwitchRequest(String prefix, int quizId) {
        this.prefix = prefix;
        this.quizId = quizId;
    }

    public void execute(RequestHost host) {
        QuizService.get().reportSwitch(prefix, quizId)
                .subscribeOn(Schedulers.io())
                .subscribe(rsp -> {
                }, t -> Logger.log(this, t));
    }
}
