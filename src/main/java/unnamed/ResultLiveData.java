package unnamed;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/** LiveData that may be set from any thread: off the main thread the value is posted to it. */
public class ResultLiveData<T> extends MutableLiveData<T> {
    @Override
    public void setValue(T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.setValue(value);
        } else {
            postValue(value);
        }
    }
}
