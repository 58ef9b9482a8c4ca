package com.vallenix.android.gwy.question.exercise.recite;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.gwy.question.exercise.ExerciseHelper;
import com.vallenix.android.question.common.ExerciseFeature;
import com.vallenix.android.question.common.view.ExerciseBar;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.ExerciseHost;
import unnamed.PageVisibilityListener;
import unnamed.QuestionApi;
import unnamed.ReciteDataManager;
import unnamed.Router;
import unnamed.ToastUtils;

/**
 * A recite exercise: one page a question, where picking an answer shows at once whether it is right
 * and the right answer ({@link QuestionFragment}). It opens the exercise of the path, or makes a new
 * recite exercise of the sheet ("/create?sheetId="); the bar's action hands it in and opens its report.
 */
@Route({"/{tiCourse}/exercise/recite/{exerciseId:\\d+}", "/{tiCourse}/exercise/recite/create"})
public class ReciteExerciseActivity extends BaseActivity implements ExerciseHost {

    @PathVariable
    public String tiCourse;
    @PathVariable
    public long exerciseId;
    @RequestParam
    public long sheetId;

    private ReciteDataManager dataManager;
    private ViewPager viewPager;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.question_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = findViewById(R.id.view_pager);
        dataManager = new ViewModelProvider(this).get(ReciteDataManager.class);
        if (dataManager.getExercise() != null) {
            exerciseId = dataManager.getExercise().getId();
            init(dataManager.getExercise());
            return;
        }
        Observable<BaseRsp<Exercise>> load = exerciseId > 0
                ? QuestionApi.get().getExerciseRsp(tiCourse, exerciseId)
                : QuestionApi.get().createReciteExercise(tiCourse, sheetId, "recite");
        disposables.add(load.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (rsp.getData() == null) {
                        ToastUtils.show(R.string.load_data_fail);
                        finish();
                        return;
                    }
                    exerciseId = rsp.getData().getId();
                    List<Long> ids = new ArrayList<>();
                    for (int id : rsp.getData().getSheet().questionIds) {
                        ids.add((long) id);
                    }
                    dataManager.load(tiCourse, rsp.getData(), ids);
                    init(rsp.getData());
                }, e -> {
                    ToastUtils.show(R.string.load_data_fail);
                    finish();
                }));
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    private void init(Exercise exercise) {
        int[] questionIds = exercise.getSheet().questionIds;
        String sheetName = exercise.getSheet().getName();
        ExerciseBar bar = findViewById(R.id.question_bar);
        bar.setActionListener(this::handIn);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return QuestionFragment.newInstance(tiCourse, questionIds[position], sheetName);
            }

            @Override
            public int getCount() {
                return questionIds.length;
            }

            @Override
            public void setPrimaryItem(@NonNull android.view.ViewGroup container, int position, @NonNull Object object) {
                if (object != current) {
                    if (current instanceof PageVisibilityListener) {
                        ((PageVisibilityListener) current).onLeave();
                    }
                    if (object instanceof PageVisibilityListener) {
                        ((PageVisibilityListener) object).onEnter();
                    }
                    current = object;
                }
                super.setPrimaryItem(container, position, object);
            }

            private Object current;
        });
    }

    /** Hands the exercise in (its answers are on the server already) and opens its report. */
    private void handIn() {
        Exercise exercise = dataManager.getExercise();
        if (exercise == null) {
            return;
        }
        disposables.add(QuestionApi.get().submitExercise(tiCourse, exercise.getId(), "[]", 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (rsp.getData() != null) {
                        Router.getInstance().open(this, ExerciseHelper.getReportUrl(tiCourse, exercise.getId(), exercise.getSheet()));
                        finish();
                    }
                }, e -> ToastUtils.show(R.string.ti_submit_error)));
    }

    public ReciteDataManager getDataManager() {
        return dataManager;
    }

    @Override
    public long getExerciseId() {
        return exerciseId;
    }

    @Override
    public int getLayoutResId() {
        return getLayoutId();
    }

    @Override
    public boolean isFullScreenEnabled() {
        return false;
    }

    @Override
    public boolean isCustomActionBarEnabled() {
        return false;
    }

    @Override
    public ExerciseFeature getExerciseFeature() {
        return new ExerciseFeature();
    }
}
