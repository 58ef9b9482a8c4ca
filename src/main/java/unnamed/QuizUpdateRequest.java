package unnamed;

import android.app.Activity;

import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.HttpStatusException;
import com.vallenix.android.retrofit.exception.ApiRspContentException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * Makes a quiz the user's quiz of a course set. Sent on the io threads; the answer comes on the main
 * thread: {@link #onSuccess}, or for an HTTP error status {@link #onHttpStatusError} (true when
 * handled) and else {@link #onError}; {@link #onFinish} last in every case. Nothing is delivered
 * once the activity is finishing.
 */
public abstract class QuizUpdateRequest {
    private final String prefix;
    private final int quizId;

    public QuizUpdateRequest(String prefix, int quizId) {
        this.prefix = prefix;
        this.quizId = quizId;
    }

    protected abstract void onSuccess(Void nothing);

    public void onError(ApiException e) {
    }

    public boolean onHttpStatusError(HttpStatusException e) {
        return false;
    }

    public void onFinish() {
    }

    public void execute(Activity activity) {
        QuizService.get().updateQuiz(prefix, quizId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (activity != null && activity.isFinishing()) {
                        return;
                    }
                    if (rsp.isSuccess()) {
                        onSuccess(null);
                    } else {
                        onError(new ApiException(new ApiRspContentException(rsp.getCode(), rsp.getMsg())));
                    }
                    onFinish();
                }, t -> {
                    if (activity != null && activity.isFinishing()) {
                        return;
                    }
                    deliverFailure(t);
                    onFinish();
                });
    }

    private void deliverFailure(Throwable t) {
        if (t instanceof HttpException) {
            HttpStatusException e = new HttpStatusException(((HttpException) t).code());
            if (!onHttpStatusError(e)) {
                onError(e);
            }
        } else {
            onError(new ApiException(t));
        }
    }
}
