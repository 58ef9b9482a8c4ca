package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Reports a stream's outcome as {@link Resource}s into a ResultLiveData: each value as loaded
 * (status 1), an error as failed (status 2) with its message.
 */
public class ResultObserver implements Observer<Object> {
    private final ResultLiveData<Resource> liveData;

    public ResultObserver() {
        this(new ResultLiveData<>());
    }

    public ResultObserver(ResultLiveData<Resource> liveData) {
        this.liveData = liveData;
    }

    public ResultLiveData<Resource> getLiveData() {
        return liveData;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object data) {
        liveData.setValue(new Resource(Resource.SUCCESS, "", data));
    }

    @Override
    public void onError(Throwable e) {
        liveData.setValue(new Resource(Resource.ERROR, e.getMessage(), null));
    }

    @Override
    public void onComplete() {
    }
}
