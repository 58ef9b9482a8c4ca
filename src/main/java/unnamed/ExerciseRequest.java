package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.network.api.IServerApi;
import com.vallenix.android.network.api.AbstractApi;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.HttpStatusException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import retrofit2.HttpException;

/**
 * A request of the uni exercise layer on the question bank's endpoints ({@link QuestionApi}): sent in
 * the background for a screen (which can cancel it through its request manager) or on the calling
 * thread; the outcome goes to its {@link SubmitCallback} on the main thread.
 */
public abstract class ExerciseRequest<T> extends AbstractApi<Object, T> implements IServerApi<T> {
    private final SubmitCallback callback;
    private volatile boolean cancelled;

    protected ExerciseRequest(SubmitCallback callback) {
        this.callback = callback;
    }

    protected abstract Observable<BaseRsp<T>> request(QuestionApi api);

    /** Sends the request on this thread and answers its data. */
    public T getData(Object owner) throws ApiException, RequestAbortedException {
        return fetch();
    }

    @Override
    public T syncCall(FbActivity activity) throws com.vallenix.android.common.exception.ApiException,
            com.vallenix.android.common.exception.RequestAbortedException {
        try {
            return fetch();
        } catch (ApiException e) {
            throw new com.vallenix.android.common.exception.ApiException(e.getMessage(), e);
        } catch (RequestAbortedException e) {
            throw new com.vallenix.android.common.exception.RequestAbortedException();
        }
    }

    /** An HTTP status outside 2xx of a request sent on the caller's thread: true when handled (on the main thread). */
    public boolean onHttpError(HttpStatusException e) {
        return false;
    }

    private T fetch() throws ApiException, RequestAbortedException {
        BaseRsp<T> rsp;
        try {
            rsp = request(QuestionApi.get()).blockingFirst();
        } catch (RuntimeException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            if (e instanceof HttpException || cause instanceof HttpException) {
                HttpStatusException status = new HttpStatusException(
                        ((HttpException) (e instanceof HttpException ? e : cause)).code());
                new Handler(Looper.getMainLooper()).post(() -> onHttpError(status));
                throw status;
            }
            throw new ApiException(cause);
        }
        if (cancelled) {
            throw new RequestAbortedException();
        }
        if (!rsp.isSuccess()) {
            throw new ApiException(rsp.getMsg());
        }
        return rsp.getData();
    }

    @Override
    public void call(FbActivity activity) {
        call((Object) activity);
    }

    /** Sends the request in the background for {@code owner} (a screen cancels it when it goes). */
    @Override
    public void call(Object owner) {
        final FbActivity activity = owner instanceof FbActivity ? (FbActivity) owner : null;
        new Thread(() -> execute(activity)).start();
    }

    /** Sends the request on this (background) thread; the outcome is posted; true on success. */
    @SuppressWarnings("unchecked")
    boolean execute(final FbActivity activity) {
        if (activity != null) {
            activity.getRequestManager().register(this);
        }
        T result = null;
        ApiException error = null;
        try {
            result = fetch();
        } catch (ApiException e) {
            error = e;
        } catch (RequestAbortedException e) {
            cancelled = true;
        }
        final T data = result;
        final ApiException failure = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity != null) {
                activity.getRequestManager().unregister(this);
            }
            if (callback == null) {
                return;
            }
            if (!cancelled) {
                if (failure == null) {
                    if (callback instanceof ExerciseObserver) {
                        ((ExerciseObserver<T>) callback).onSuccess(data);
                    }
                    callback.onSuccess();
                } else if (!(failure instanceof HttpStatusException)
                        || !callback.onHttpError((HttpStatusException) failure)) {
                    callback.onError(failure);
                }
            }
            callback.onFinish();
        });
        return !cancelled && error == null;
    }

    @Override
    public boolean cancel() {
        cancelled = true;
        return true;
    }
}
