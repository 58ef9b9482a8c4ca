package com.vallenix.android.gwy.question.exercise.question;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;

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
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.common.delegate.context.FbActivityDelegate;
import com.vallenix.android.common.fragment.dialog.FbDialogFragment;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.gwy.question.exercise.ExerciseHelper;
import com.vallenix.android.question.common.view.ExerciseBar;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.api.question.CreateExerciseApi;

import org.apache.http.NameValuePair;
import com.vallenix.android.uni.fragment.dialog.AlertDialogFragment;

import com.vallenix.android.gwy.question.exercise.question.view.PagerExerciseView;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.CourseManager;
import unnamed.ExerciseHostActivity;
import unnamed.ExerciseQuestionViewModel;
import unnamed.ExerciseView;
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
    /**
     * The exercise to make instead of one to open by id (a CreateExerciseApi form's JSON): the uni
     * screens give it as "form", the create route's callers as "createForm".
     */
    @RequestParam(value = "form", alternate = "createForm")
    public String form;

    public ExerciseBar questionBar;
    protected ViewPager viewPager;
    protected ExerciseViewModel controller;
    protected ExerciseQuestionViewModel questionModel;
    protected ReceiverRegistry receiverRegistry;
    /** The exercise being answered, once loaded (and the handed-in one after the hand-in). */
    protected Exercise exercise;
    /** Where a subclass puts its own views above the questions; hidden until it shows it. */
    protected ViewGroup customContainer;
    /** The screen's dialogs and local broadcasts, for the subclasses. */
    protected FbActivityDelegate contextDelegate;
    /** Whether the bar offers the exercise's download. */
    protected boolean downloadEnable;
    /** Answers read from a photo of the answer sheet, by question: the answer card shows them. */
    protected Map<Long, String> ocrAnswers = new HashMap<>();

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
        parseParams(savedInstanceState);
        questionBar = findViewById(R.id.question_bar);
        viewPager = findViewById(R.id.view_pager);
        customContainer = findViewById(R.id.question_custom_container);
        contextDelegate = getContextDelegate();
        receiverRegistry = createReceiverRegistry();
        // the exit tip's positive button leaves the exercise
        receiverRegistry.register(FbDialogFragment.ACTION_DIALOG_BUTTON_CLICKED, intent -> {
            Class<?> tip = getExitTipDialogClass();
            if (tip != null && tip.getName().equals(intent.getStringExtra(FbDialogFragment.EXTRA_DIALOG_CLASS))
                    && intent.getIntExtra(FbDialogFragment.EXTRA_WHICH, 0) == DialogInterface.BUTTON_POSITIVE) {
                onExitConfirmed();
            }
        });
        controller = createViewModel(tiCourse, exerciseId, new LoadParam(exerciseId));
        controller.getSubmitted().observe(this, exercise -> {
            this.exercise = exercise;
            if (submitDialogClass != null) {
                contextDelegate.dismissDialog(submitDialogClass);
            }
            onSubmitSuccess();
        });
        if (controller.getExercise() != null) {
            init();
            return;
        }
        loadData();
    }

    /** Reads what the router didn't fill in (it fills the annotated fields); nothing here. */
    public void parseParams(Bundle savedInstanceState) {
    }

    /** Loads the exercise (or makes it from the caller's form); the pages come once it has loaded. */
    public void loadData() {
        controller.getLoadState().observe(this, success -> {
            if (success) {
                init();
            } else {
                ToastUtils.showShort(R.string.load_data_fail);
                finish();
            }
        });
        CreateExerciseApi.CreateExerciseForm createForm = getCreateForm();
        if (createForm == null) {
            controller.loadExercise(exerciseId);
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (NameValuePair pair : createForm.listParams()) {
            params.put(pair.getName(), pair.getValue());
        }
        controller.createExercise(params);
    }

    /** The exercise to make when the caller gave one instead of its id; null: open exerciseId. */
    protected CreateExerciseApi.CreateExerciseForm getCreateForm() {
        return CreateExerciseApi.CreateExerciseForm.fromJson(form);
    }

    public void init() {
        exercise = controller.getExercise();
        exerciseId = exercise.getId();
        questionModel = ViewModelProviders.of(this).get(ExerciseQuestionViewModel.class);
        questionModel.setTiCourse(tiCourse);
        questionModel.setExercise(exercise);
        List<Long> questionIds = controller.getQuestionIds();
        createExerciseView(exercise).initViews(exercise.sheet == null ? null : exercise.sheet.name, questionBar,
                viewPager, controller);
        questionModel.getAnswerChanges().observe(this, questionId -> {
            for (UserAnswer answer : exercise.getUserAnswers().values()) {
                if (answer.getQuestionId() == questionId) {
                    onAnswerChanged(answer, exercise);
                }
            }
        });
        // A question's page depends on its type: the pages are made once every question has come.
        for (Long id : questionIds) {
            questionModel.getQuestion(id).observe(this, question -> {
                if (viewPager.getAdapter() == null && allLoaded(questionIds)) {
                    showPages(questionIds);
                }
            });
        }
        questionModel.setQuestionIds(questionIds);
        onExerciseLoaded();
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

    /** How the exercise is put on the screen: its questions as the pager's pages, handed in from the bar. */
    public ExerciseView createExerciseView(Exercise exercise) {
        return new PagerExerciseView(this, null, downloadEnable);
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

    // ----- the steps a timed or head-to-head exercise (PK) takes its own way -----

    private Class<? extends FbProgressDialogFragment> submitDialogClass;

    /** The exercise has come and its pages are being made. */
    protected void onExerciseLoaded() {
    }

    /** An answer was given or changed. */
    protected void onAnswerChanged(UserAnswer answer, Exercise exercise) {
    }

    /** Whether the user has started on the exercise (leaving then asks first, see {@link #getExitTipDialogClass()}). */
    protected boolean isExerciseStarted() {
        return exercise != null;
    }

    /** This screen counts no time of its own; a subclass that counts down turns it off. */
    protected void setElapsedTimerEnabled(boolean enabled) {
    }

    /** The course's id. */
    public int getCourseId() {
        return CourseManager.getInstance().getCurrentCourseId();
    }

    /** Hands the exercise in; {@code isAutoSubmit} when its time ran out. */
    public void submitExercise(boolean isAutoSubmit) {
        submitDialogClass = getSubmitDialogClass(isAutoSubmit);
        if (submitDialogClass != null) {
            contextDelegate.showDialog(submitDialogClass);
        }
        controller.submitExercise();
    }

    /** The dialog shown while the exercise is handed in; none here. */
    protected Class<? extends FbProgressDialogFragment> getSubmitDialogClass(boolean isAutoSubmit) {
        return null;
    }

    /** The exercise is handed in: its report opens and this screen closes. */
    protected void onSubmitSuccess() {
        submitAndShowReport();
    }

    protected void submitAndShowReport() {
        openReport(this, getCourseId(), (int) exerciseId, true);
        closePage();
    }

    protected void openReport(Activity activity, int courseId, int exerciseId, boolean isReviewMode) {
        openReport(tiCourse, exercise);
    }

    /** The dialog asking before leaving a started exercise; none here. */
    protected Class<? extends AlertDialogFragment> getExitTipDialogClass() {
        return null;
    }

    /** The user confirmed leaving the exercise. */
    protected void onExitConfirmed() {
        exitExercise();
    }

    protected void exitExercise() {
        closePage();
    }

    protected void closePage() {
        finish();
    }

    /** The guide layout of the "unsure" mark; none here. */
    protected int getUnsureGuideLayoutId() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        if (getExitTipDialogClass() != null && isExerciseStarted()) {
            contextDelegate.showDialog(getExitTipDialogClass());
            return;
        }
        super.onBackPressed();
    }

    public void openReport(String tiCourse, Exercise exercise) {
        Router.getInstance().open(this, ExerciseHelper.getReportUrl(tiCourse, exercise.getId(), exercise.sheet));
    }
}
