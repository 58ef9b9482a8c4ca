package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.essay.data.question.PaperSolution;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * An essay paper's solution, loaded once: the whole paper by its id, else one question by its id,
 * else the questions of the ids (comma-joined in the path). A failed load gives null.
 */
public class PaperViewModel extends ViewModel {
    private final MutableLiveData<PaperSolution> solutionLiveData = new MutableLiveData<>();

    public PaperViewModel(long paperId, long questionId, long[] questionIds) {
        String path;
        ApiParams params = new ApiParams();
        if (paperId >= 0) {
            path = "/android/shenlun/solution/papers/" + paperId;
        } else if (questionId >= 0) {
            path = "/android/shenlun/solution/questions/" + questionId;
        } else {
            StringBuilder ids = new StringBuilder();
            for (long id : questionIds) {
                ids.append(ids.length() == 0 ? "" : ",").append(id);
            }
            path = "/android/shenlun/solution/questions/" + ids;
        }
        Observable.fromCallable(() -> ApiClient.get(ApiUrls.build(path), params, PaperSolution.class, false))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(solutionLiveData::setValue, e -> solutionLiveData.setValue(null));
    }

    public MutableLiveData<PaperSolution> getSolutionLiveData() {
        return solutionLiveData;
    }
}
