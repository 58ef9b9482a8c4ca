package com.vallenix.android.exercise;

import androidx.lifecycle.LiveData;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import unnamed.ExerciseRouteHandler;
import unnamed.ExerciseSource;
import unnamed.ObservableResult;

/**
 * A loader made of its two steps: the fetcher that gets the exercise (and whatever the entry needs
 * beside it), and the entry point made of the exercise on the screen.
 */
public class ExerciseLoaderImpl implements ExerciseLoader {

    /** Makes the entry point of a loaded exercise on the container's screen. */
    public interface EntryPoint {
        ExerciseRouteHandler create(Exercise exercise, BaseActivity activity);
    }

    private final ExerciseFetcher fetcher;
    private final EntryPoint entryPoint;

    public ExerciseLoaderImpl(ExerciseFetcher fetcher, EntryPoint entryPoint) {
        this.fetcher = fetcher;
        this.entryPoint = entryPoint;
    }

    @Override
    public LiveData<BaseRsp<Exercise>> getExercise(ExerciseSource source) {
        ObservableResult<BaseRsp<Exercise>> result = new ObservableResult<>();
        Single.fromCallable(() -> load(source))
                .subscribeOn(Schedulers.io())
                .subscribe(exercise -> {
                    BaseRsp<Exercise> rsp = new BaseRsp<>();
                    rsp.setData(exercise);
                    rsp.setCode(BaseRsp.CODE_SUCCESS);
                    result.postValue(rsp);
                }, error -> result.postValue(new BaseRsp<>()));
        return result;
    }

    /** Fetches the exercise; off the main thread. */
    protected Exercise load(ExerciseSource source) throws Exception {
        return fetcher.get(source);
    }

    @Override
    public ExerciseRouteHandler createExerciseEntryPoint(Exercise exercise, BaseActivity activity) {
        return entryPoint.create(exercise, activity);
    }
}
