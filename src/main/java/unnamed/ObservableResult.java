package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * A value that screens observe: androidx's {@link MutableLiveData} with the names the callers use.
 * {@code set...} needs the main thread; {@code post...}/{@link #publish} may be called from any thread.
 */
public class ObservableResult<T> extends MutableLiveData<T> {

    public ObservableResult() {
        super();
    }

    public T getData() {
        return getValue();
    }

    public void setData(T value) {
        setValue(value);
    }

    public void postData(T value) {
        postValue(value);
    }

    /** Hands the value to the observers from any thread. */
    public void publish(T value) {
        postValue(value);
    }

    /** The value that a new observer sees first; set at once, without waiting for the main thread. */
    public void setInitialValue(T value) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }
}
