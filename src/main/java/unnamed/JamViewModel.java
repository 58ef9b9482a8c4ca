package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.essay.EssayTikuApis;
import com.vallenix.android.essay.feature.jam.data.Jam;
import com.vallenix.android.gwy.mkds.Api;
import com.vallenix.android.gwy.mkds.data.RunningStatus;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * An essay mock exam as its exam screen opens it: the jam, its running state then and its paper
 * (materials and questions), loaded together; the paper comes as null when any of them fails.
 */
public class JamViewModel extends ViewModel {
    private static final String TI_COURSE = "shenlun";

    private final long jamId;
    private final MutableLiveData<PaperSolution> solutionData = new MutableLiveData<>();
    private Jam jam;
    private RunningStatus runningStatus;
    private Disposable disposable;

    public JamViewModel(long jamId) {
        this.jamId = jamId;
        load();
    }

    public LiveData<PaperSolution> getSolutionData() {
        return solutionData;
    }

    public Jam getJam() {
        return jam;
    }

    /** The running state fetched with the paper. */
    public RunningStatus getRunningStatus() {
        return runningStatus;
    }

    private void load() {
        disposable = JamRepository.getInstance().loadGlobalVersion(TI_COURSE)
                .flatMap(version -> Observable.zip(
                        EssayTikuApis.getApi().getJam(TI_COURSE, jamId, version.jamVersion).map(r -> r.body()),
                        Api.get(TI_COURSE).getRunningStatus(String.valueOf(jamId)),
                        EssayTikuApis.getApi().getJamPaperSolution(jamId, version.getDataVersion()).map(r -> r.body()),
                        (Jam loaded, RunningStatus status, PaperSolution solution) -> {
                            jam = loaded;
                            runningStatus = status;
                            return solution;
                        }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(solutionData::setValue, error -> solutionData.setValue(null));
    }

    @Override
    protected void onCleared() {
        if (disposable != null) {
            disposable.dispose();
        }
        super.onCleared();
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final long jamId;

        public Factory(long jamId) {
            this.jamId = jamId;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new JamViewModel(jamId);
        }
    }
}
