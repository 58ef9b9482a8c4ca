package unnamed;

import androidx.lifecycle.ViewModel;

import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.retrofit.observer.BaseObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The base of the app's view models: the failure handling their requests share (not logged in goes
 * to the app's handling, any other failure is logged), the text a screen shows for a failure (the
 * server's message where there is one), and the requests still running, stopped when the view
 * model is cleared.
 */
public class BaseViewModel extends ViewModel {

    protected final CompositeDisposable disposables = new CompositeDisposable();

    /** Handles a failed request of this view model: common failures by the app, others logged. */
    public void handleError(int code, Throwable throwable) {
        if (!BaseObserver.handleCommonError(code, throwable)) {
            BaseObserver.reportError(code, throwable);
        }
    }

    /** The text to show for a failed request. */
    public String getErrorMsg(int code, Throwable throwable) {
        return BaseObserver.errorMessage(code, throwable, ApiObserverNew.DEFAULT_ERROR_MESSAGE);
    }

    /** Keeps a running request, to be stopped when the view model is cleared. */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }
}
