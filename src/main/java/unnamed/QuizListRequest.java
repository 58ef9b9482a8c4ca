package unnamed;

import android.content.Context;

import com.vallenix.android.business.common.model.Quiz;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The quizzes of a course set: fetched on the calling (loader's) thread ({@link #executeSync}), or
 * in the background with the answer on the main thread ({@link #execute}, {@link #onSuccess}).
 */
public class QuizListRequest {
    private final String prefix;

    public QuizListRequest(String prefix) {
        this.prefix = prefix;
    }

    /** Blocks until the answer; a failure is thrown. */
    public List<Quiz> executeSync(Object host) throws Exception {
        return QuizService.get().listQuizzes(prefix).blockingFirst().getDataWhenSuccess();
    }

    /** Fetches in the background; the quizzes come to {@link #onSuccess}, a failure is shown. */
    public void execute(Context context) {
        QuizService.get().listQuizzes(prefix)
                .map(response -> response.getDataWhenSuccess())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccess, error -> ToastUtils.show("获取考试失败"));
    }

    protected void onSuccess(List<Quiz> quizzes) {
    }
}
