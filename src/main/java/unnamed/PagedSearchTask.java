package unnamed;

import android.app.Activity;

import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One page of a lecture search ({@link GoodsSearchTask}, {@link LectureSearchTask}), sent on the io
 * threads by {@link #call}: on the main thread the page comes to {@link #onSuccess} (with the number
 * of all results in {@link #getTotalCount()}) or the failure to {@link #onFailed}, then
 * {@link #onFinish}. A cancelled task, or one whose activity is finishing, delivers nothing.
 */
abstract class PagedSearchTask<T> {
    private Disposable running;
    private int totalCount;

    /** The request of the page. */
    abstract Observable<BaseRsp<List<T>>> request();

    protected void onSuccess(List<T> items) {
    }

    public void onFailed(int code, String msg) {
    }

    public void onFinish() {
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void call(Activity activity) {
        running = request().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (activity != null && activity.isFinishing()) {
                        return;
                    }
                    if (rsp.isSuccess()) {
                        totalCount = rsp.getTotal();
                        onSuccess(rsp.getData());
                    } else {
                        onFailed(rsp.getCode(), rsp.getMsg());
                    }
                    onFinish();
                }, error -> {
                    if (activity != null && activity.isFinishing()) {
                        return;
                    }
                    onFailed(0, String.valueOf(error.getMessage()));
                    onFinish();
                });
    }

    public void cancel() {
        if (running != null) {
            running.dispose();
        }
    }
}
