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
import com.vallenix.android.business.question.data.Question;
import com.vallenix.android.gwy.question.exercise.ExerciseHelper;
import com.vallenix.android.question.common.view.ExerciseBar;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;

import java.util.List;

import unnamed.ExerciseHostActivity;
import unnamed.ExerciseQuestionViewModel;
import unnamed.LoadParam;
import unnamed.ReceiverRegistry;
import unnamed.Router;

/**
 * Answering an exercise: one page a question, the bar's action hands the exercise in, then its
 * report opens and this screen closes.
 */
@Route({"/{tiCourse}/exercise/{exerciseId:\\d+}", "/{tiCourse}/exercise/{exerciseId:\\d+}/open"})
public class QuestionActivity extends BaseActivity implements ExerciseHostActivity {

    private static final int TYPE_BLANK_FILLING = 61;
    private static final int TYPE_BIG_FIRST = 11;
    private static final int TYPE_BIG_LAST = 16;
    private static final int TYPE_TRUE_OR_FALSE = 5;

    @PathVariable
    public String tiCourse;
    @PathVariable
    public long exerciseId;

    protected ExerciseBar questionBar;
    protected ViewPager viewPager;
    protected ExerciseViewModel controller;
    protected ExerciseQuestionViewModel questionModel;
    protected ReceiverRegistry receiverRegistry;

    @Override
    public int getLayoutId() {
        return R.layout.question_activity;
    }

    public ExerciseViewModel createViewModel(String tiCourse, long exerciseId, LoadParam loadParam) {
        return new ViewModelProvider(this, new ExerciseViewModel.Factory(tiCourse, false)).get(ExerciseViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questionBar = findViewById(R.id.question_bar);
        viewPager = findViewById(R.id.view_pager);
        receiverRegistry = createReceiverRegistry();
        controller = createViewModel(tiCourse, exerciseId, new LoadParam(exerciseId));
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
        questionBar.setActionListener(() -> controller.submitExercise());
        // A question's page depends on its type: the pages are made once every question has come.
        for (Long id : questionIds) {
            questionModel.getQuestion(id).observe(this, question -> {
                if (viewPager.getAdapter() == null && allLoaded(questionIds)) {
                    showPages(questionIds);
                }
            });
        }
        questionModel.setQuestionIds(questionIds);
    }

    private boolean allLoaded(List<Long> questionIds) {
        for (Long id : questionIds) {
            if (questionModel.getQuestion(id).getValue() == null) {
                return false;
            }
        }
        return true;
    }

    private void showPages(List<Long> questionIds) {
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return createQuestionFragment(questionModel.getQuestion(questionIds.get(position)).getValue());
            }

            @Override
            public int getCount() {
                return questionIds.size();
            }
        });
    }

    /** The local broadcasts this screen listens to while it lives. */
    public ReceiverRegistry createReceiverRegistry() {
        return new ReceiverRegistry(this);
    }

    @Override
    protected void onDestroy() {
        if (receiverRegistry != null) {
            receiverRegistry.unregisterAll();
        }
        super.onDestroy();
    }

    @Override
    public String getTiCourse() {
        return tiCourse;
    }

    /**
     * The page of one question: choice (types 1 to 3, true or false 5), blank filling (61), a big
     * question written out (11 to 16); any other type gets the page saying it isn't supported.
     */
    public Fragment createQuestionFragment(Question question) {
        if (question.getType() == TYPE_BLANK_FILLING) {
            return BlankFilingFragment.newInstance(question.getId(), tiCourse);
        }
        if (question.getType() >= TYPE_BIG_FIRST && question.getType() <= TYPE_BIG_LAST) {
            return WritingFragment.newInstance(question.getId(), tiCourse);
        }
        if ((question.getType() >= 1 && question.getType() <= 3) || question.getType() == TYPE_TRUE_OR_FALSE) {
            return ChoiceFragment.newInstance(question.getId(), tiCourse);
        }
        return UnSupportFragment.newInstance(question.getId(), tiCourse);
    }

    public void openReport(String tiCourse, Exercise exercise) {
        Router.getInstance().open(this, ExerciseHelper.getReportUrl(tiCourse, exercise.getId(), exercise.sheet));
    }
}
