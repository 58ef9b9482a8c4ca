package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.uni.feature.prime_entrance.api.PrimeEntranceKeApis;
import com.vallenix.android.uni.feature.prime_entrance.data.PrimeEntrance;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/** The premium-service entrance of a course, shared by its screen and pages; null when it could not be loaded. */
public class PrimeEntranceViewModel extends ViewModel {

    private final MutableLiveData<PrimeEntrance> entrance = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public LiveData<PrimeEntrance> getEntrance() {
        return entrance;
    }

    public void load(String tiCourse) {
        disposables.add(PrimeEntranceKeApis.create().getPrimeEntrance(tiCourse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> entrance.setValue(rsp.getData()), error -> entrance.setValue(null)));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }

    public static class Factory implements ViewModelProvider.Factory {
        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new PrimeEntranceViewModel();
        }
    }
}
