package com.vallenix.android.gwy.question.exercise.question;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.gwy.question.exercise.ExerciseHelper;
import com.vallenix.android.question.common.view.ExerciseBar;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import java.util.List;

import unnamed.ExerciseQuestionViewModel;
import unnamed.Router;

/**
 * Answering an exercise: one page a question, the bar's action hands the exercise in, then its
 * report opens and this screen closes.
 */
@Route({"/{tiCourse}/exercise/{exerciseId:\\d+}", "/{tiCourse}/exercise/{exerciseId:\\d+}/open"})
public class QuestionActivity extends BaseActivity {

    @PathVariable
    public String tiCourse;
    @PathVariable
    public long exerciseId;

    protected ExerciseBar questionBar;
    protected ViewPager viewPager;
    protected ExerciseViewModel controller;
    protected ExerciseQuestionViewModel questionModel;

    @Override
    public int getLayoutId() {
        return R.layout.question_activity;
    }

    public ExerciseViewModel createViewModel(String tiCourse, long exerciseId) {
        return new ViewModelProvider(this, new ExerciseViewModel.Factory(tiCourse, false)).get(ExerciseViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionBar = findViewById(R.id.question_bar);
        viewPager = findViewById(R.id.view_pager);
        controller = createViewModel(tiCourse, exerciseId);
        controller.getSubmitted().observe(this, exercise -> {
            openReport(tiCourse, exercise);
            finish();
        });
        if (controller.getExercise() != null) {
            init();
            return;
        }
        controller.getLoadState().observe(this, success -> {
            if (success) {
                init();
            } else {
                ToastUtils.showShort(R.string.load_data_fail);
                finish();
            }
        });
        controller.loadExercise(exerciseId);
    }

    public void init() {
        Exercise exercise = controller.getExercise();
        questionModel = ViewModelProviders.of(this).get(ExerciseQuestionViewModel.class);
        questionModel.setTiCourse(tiCourse);
        questionModel.setExercise(exercise);
        List<Long> questionIds = controller.getQuestionIds();
        questionModel.setQuestionIds(questionIds);
        questionBar.setActionListener(() -> controller.submitExercise());
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return ChoiceFragment.newInstance(questionIds.get(position), tiCourse);
            }

            @Override
            public int getCount() {
                return questionIds.size();
            }
        });
    }

    public void openReport(String tiCourse, Exercise exercise) {
        Router.getInstance().open(this, ExerciseHelper.getReportUrl(tiCourse, exercise.getId(), exercise.sheet));
    }
}
