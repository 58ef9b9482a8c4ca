package unnamed;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Reports a stream's outcome as {@link Resource}s into a ResultLiveData (or as {@link DataResource}s
 * into an ObservableResult): each value as loaded (status 1), an error as failed (status 2) with
 * its message.
 */
public class ResultObserver<T> implements Observer<T> {
    private final ResultLiveData<Resource> liveData;
    private ObservableResult<DataResource> resultData;

    public ResultObserver() {
        this(new ResultLiveData<>());
    }

    public ResultObserver(ResultLiveData<Resource> liveData) {
        this.liveData = liveData;
    }

    public ResultObserver(ObservableResult<DataResource> resultData) {
        this.liveData = new ResultLiveData<>();
        this.resultData = resultData;
    }

    public ResultLiveData<Resource> getLiveData() {
        return liveData;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T data) {
        liveData.setValue(new Resource(Resource.SUCCESS, "", data));
        if (resultData != null) {
            resultData.setValue(new DataResource<>(DataResource.SUCCESS, null, data));
        }
    }

    @Override
    public void onError(Throwable e) {
        liveData.setValue(new Resource(Resource.ERROR, e.getMessage(), null));
        if (resultData != null) {
            resultData.setValue(new DataResource<>(DataResource.FAILED, e.getMessage(), null));
        }
    }

    @Override
    public void onComplete() {
    }
}
