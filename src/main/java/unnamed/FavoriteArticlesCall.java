package unnamed;

import android.app.Activity;

import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One request of the news favourites, sent on the io threads by {@link #call}; on the main thread
 * the data comes to {@link #onSuccess} or the failure to {@link #onFailed}, then {@link #onFinish}.
 * Nothing is delivered once the activity is finishing.
 */
public abstract class FavoriteArticlesCall {
    private final Observable<? extends BaseRsp<?>> request;

    protected FavoriteArticlesCall(Observable<? extends BaseRsp<?>> request) {
        this.request = request;
    }

    protected void onSuccess(Object data) {
    }

    protected void onFailed(ApiException e) {
    }

    protected void onFinish() {
    }

    public void call(Activity activity) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (activity != null && activity.isFinishing()) {
                        return;
                    }
                    if (rsp.getCode() == BaseRsp.CODE_SUCCESS) {
                        onSuccess(rsp.getData());
                    } else {
                        onFailed(new ApiException(rsp.getCode(), rsp.getMsg()));
                    }
                    onFinish();
                }, t -> {
                    if (activity != null && activity.isFinishing()) {
                        return;
                    }
                    onFailed(new ApiException(0, String.valueOf(t.getMessage())));
                    onFinish();
                });
    }
}
