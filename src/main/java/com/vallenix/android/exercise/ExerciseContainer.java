package com.vallenix.android.exercise;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.exercise.objective.browsersolution.BrowserSolutionLoaderCreator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.ExerciseContainerHelper;

/**
 * The screen an exercise is shown in, loaded by the creator its intent carries
 * ({@link ExerciseContainerHelper}): a loader's exercise is put on the screen by the entry point the
 * loader makes of it; a browsed exercise shows its title and its questions by id.
 */
public class ExerciseContainer extends BaseActivity {

    public Exercise exercise;

    private Disposable loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        setContentView(content);
        ExerciseLoaderCreator loaderCreator = ExerciseContainerHelper.getExerciseLoaderCreator(getIntent());
        if (loaderCreator != null) {
            new ExerciseContainerUI(loaderCreator.create()).attach(this, savedInstanceState);
            return;
        }
        BrowserSolutionLoaderCreator creator = ExerciseContainerHelper.getLoaderCreator(getIntent());
        if (creator == null) {
            finish();
            return;
        }
        loading = Observable.fromCallable(creator::load)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> {
                    exercise = loaded;
                    TextView title = new TextView(this);
                    title.setText(loaded.getSheet() == null ? "" : loaded.getSheet().getName());
                    content.addView(title);
                    if (loaded.getSheet() != null && loaded.getSheet().getQuestionIds() != null) {
                        int[] ids = loaded.getSheet().getQuestionIds();
                        for (int i = 0; i < ids.length; i++) {
                            TextView row = new TextView(this);
                            row.setText((i + 1) + ". " + ids[i]);
                            content.addView(row);
                        }
                    }
                }, error -> finish());
    }

    @Override
    protected void onDestroy() {
        if (loading != null) {
            loading.dispose();
        }
        super.onDestroy();
    }
}
