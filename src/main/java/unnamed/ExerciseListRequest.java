package unnamed;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.uni.feature.exercise.history.api.ExerciseHistoryApis;
import com.vallenix.android.uni.feature.exercise.history.data.ExerciseHistoryPage;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The exercises of one course and category (practice or papers) the user has done, newest first,
 * loaded page by page from the server ({@code /android/{tiCourse}/category-exercises}); each page
 * names the cursor of the next one.
 */
public class ExerciseListRequest extends PagingViewModel<Exercise, Integer> {

    public static final int PAGE_SIZE = 15;

    private final String tiCourse;
    private final int categoryId;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /** The cursor the server named for the page after the last one loaded. */
    private int nextCursor;

    public ExerciseListRequest(String tiCourse, int categoryId) {
        super(PAGE_SIZE);
        this.tiCourse = tiCourse;
        this.categoryId = categoryId;
    }

    @Override
    protected Integer getInitialKey() {
        return 0;
    }

    @Override
    protected Integer getNextKey(Integer key, List<Exercise> page) {
        return nextCursor;
    }

    @Override
    protected void loadData(Integer cursor, int pageSize, PageCallback<Exercise> callback) {
        disposables.add(ExerciseHistoryApis.getApi()
                .getExercises(tiCourse, categoryId, cursor == null ? 0 : cursor, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    nextCursor = page.getCursor();
                    callback.onLoaded(page.getDatas());
                }, callback::onFailed));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }
}
