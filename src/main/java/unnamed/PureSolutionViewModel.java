package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vallenix.android.question.common.data.PureSolution;

import java.util.List;

/** The bare solutions of a screen's questions: the first read starts the loading, which a subclass does. */
public abstract class PureSolutionViewModel extends BaseViewModel {

    protected final MutableLiveData<List<PureSolution>> solutionsData = new MutableLiveData<>();
    private boolean loaded;

    public LiveData<List<PureSolution>> getSolutions() {
        if (!loaded) {
            loaded = true;
            loadSolutions();
        }
        return solutionsData;
    }

    public abstract void loadSolutions();
}
