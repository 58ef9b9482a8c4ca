/*
 * Shows the solutions of one exercise as a pager of per-question fragments, with a bar for
 * favorite, answer card, a more menu and PDF download. onCreate either reuses an exercise already
 * held by ExerciseSolutionViewModel or shows a progress dialog and waits for its loadState. Only
 * after that does setUpContent wire the view models, the pager and the bar, so the answer card
 * button stays disabled until then. Each page change stores the index under a per-user preference
 * key, rebinds the favorite button and loads that question's card. As SolutionHost, the activity
 * gives fragments the question list, the current index and the view model as question and answer
 * source.
 */
package com.vallenix.android.gwy.question.exercise.solution;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Sheet;
import com.vallenix.android.gwy.question.common.BaseSolutionFragment;
import com.vallenix.android.question.common.answercard.SolutionAnswerCardFragmentNew;
import com.vallenix.android.question.common.extra_service.QuestionCard;
import com.vallenix.android.question.common.pdf.PdfInfo;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AnswerSource;
import unnamed.BaseFragmentPagerAdapter;
import unnamed.CollectionUtils;
import unnamed.CommentViewModel;
import unnamed.CourseConfig;
import unnamed.CourseUtils;
import unnamed.CrashReportHelper;
import com.vallenix.android.app.ui.dialog.DialogManager;
import unnamed.DisplayUtils;
import unnamed.ExerciseSolutionViewModel;
import unnamed.FavoriteViewHelper;
import unnamed.FavoriteViewModel;
import unnamed.FeedbackViewModel;
import unnamed.FragmentHelper;
import unnamed.ModulePreferences;
import unnamed.MorePopup;
import unnamed.PageChangeListener;
import unnamed.PdfDownloadHelper;
import unnamed.QuestionCardController;
import unnamed.QuestionCardViewModel;
import unnamed.QuestionSource;
import unnamed.QuestionViewModel;
import com.vallenix.android.servant.R;
import unnamed.SessionViewModel;
import unnamed.SolutionHost;
import unnamed.WindowUtils;
import unnamed.ToastUtils;
import unnamed.CurrentUser;
import unnamed.ViewVisibility;

public class ExerciseSolutionActivity extends BaseActivity implements SolutionHost {

    /**
     * Largest finger movement, 3 dp converted to pixels, that dispatchTouchEvent still counts as a
     * tap.
     */
    private static final int tapSlopPx = DisplayUtils.dp2px(3);
    @PathVariable
    long exerciseId;
    @PathVariable
    String tiCourse;
    /**
     * -1 means no index was requested, and setUpContent then restores the last viewed index from
     * preferences.
     */
    @RequestParam
    int index = -1;
    /**
     * When set, the pager holds only the questions that getQuestionIds keeps. The browse key and
     * the answer card also receive this flag.
     */
    @RequestParam
    boolean onlyError;
    @RequestParam
    boolean hideSolution;
    @RequestParam
    String token;
    @RequestParam
    boolean supportTxyVideo;
    @RequestParam
    int from;

    @BindView
    View barDownload;
    @BindView
    ImageView favoriteView;
    @BindView
    ImageView answerCardView;
    @BindView
    ImageView moreView;
    @BindView
    ViewPager viewPager;

    QuestionViewModel questionModel;
    FavoriteViewModel favoriteModel;
    SessionViewModel sessionModel;
    FeedbackViewModel feedbackModel;
    CommentViewModel commentModel;
    QuestionCardViewModel answerCardModel;
    ExerciseSolutionViewModel solutionViewModel;

    /**
     * Created in setUpContent, so loadQuestionCard and showQuestionCard depend on setup having run
     * first.
     */
    private QuestionCardController solutionCardController;
    /**
     * Time and raw screen position of the last ACTION_DOWN, compared on ACTION_UP to detect a tap.
     */
    private long touchDownTime;
    private float[] touchDownPosition = new float[2];

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event still reaches super at the end, so the tap check only watches touches and
        // consumes none.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownTime = System.currentTimeMillis();
            touchDownPosition[0] = ev.getRawX();
            touchDownPosition[1] = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Straight-line distance between down and up. A move of 3 px across and 4 px down
            // gives 5 px, which counts as a tap only if tapSlopPx is above 5.
            float deltaX = ev.getRawX() - touchDownPosition[0];
            float deltaY = ev.getRawY() - touchDownPosition[1];

            // A short tap removes the keypoint tip while it is fully on screen
            if (System.currentTimeMillis() - touchDownTime < 200 && Math.sqrt(deltaX * deltaX + deltaY * deltaY) < tapSlopPx) {
                FrameLayout tipContainer = findViewById(R.id.keypoint_tip_container);
                View imageView = findViewById(R.id.keypoint_tip_img);
                View triangle = findViewById(R.id.keypoint_tip_triangle);
                // Any of the three views can be absent, for example after an earlier tap already
                // removed the image and triangle, and then nothing happens.
                if (tipContainer != null && imageView != null && triangle != null) {
                    int[] positionOnScreen = new int[2];
                    imageView.getLocationOnScreen(positionOnScreen);
                    int screenHeight = getResources().getDisplayMetrics().heightPixels;
                    // Fully on screen means the image's top is below y 0 and its bottom is above
                    // the display height. A tip that is partly off screen stays.
                    if (positionOnScreen[1] > 0 && positionOnScreen[1] + imageView.getHeight() < screenHeight) {
                        tipContainer.removeView(imageView);
                        tipContainer.removeView(triangle);
                    }
                }
            }


        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The download bar starts hidden, and bindDownloadBar later shows it if the course allows
        // PDF download.
        barDownload.setVisibility(View.GONE);

        answerCardView.setEnabled(false);
        favoriteView.setEnabled(false);
        ViewVisibility.setVisible(favoriteView, CourseConfig.isFavoriteEnabled(tiCourse));
        // The session and solution models are scoped to this activity. QuestionViewModel comes
        // from getHostActivity() under the key tiCourse, so each course gets its own instance.
        sessionModel = ViewModelProviders.of(this).get(SessionViewModel.class);
        questionModel = ViewModelProviders.of(getHostActivity()).get(tiCourse, QuestionViewModel.class);

        solutionViewModel = ViewModelProviders.of(this).get(ExerciseSolutionViewModel.class);

        // A view model that already holds the exercise, such as one kept across a configuration
        // change, lets content be set up at once without loading.
        if (solutionViewModel.exercise != null) {
            setUpContent();
        } else {
            // Cancelling the progress dialog closes the activity.
            getDialogManager().showProgress(this, "", new DialogManager.CancelCallback() {
                @Override
                public void onCancel() {
                    finish();
                }
            });
            // onDataReady is registered on loadState before the load starts, and it handles each
            // state value it receives.
            solutionViewModel.loadState.observe(this, integer -> ExerciseSolutionActivity.this.onDataReady(integer));
            solutionViewModel.load(tiCourse, exerciseId, token);
        }
        // Course and exercise id are attached to crash reports made while this screen is open.
        CrashReportHelper.putValue("course", getTiCourse());
        CrashReportHelper.putValue("exercise_id", exerciseId);
    }

    private void onDataReady(Integer state) {
        // Only state 1 sets up content and dismisses the progress dialog. Any other value shows a
        // failure toast and closes the activity.
        if (1 == state) {
            setUpContent();
            getDialogManager().dismissProgress();
        } else {
            ToastUtils.show(R.string.load_data_fail);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2000 refreshes one question by the id in the result, 2001 refreshes
        // feedback and 2002 reloads comments for the course.
        if (2000 == requestCode) {
            if (resultCode != RESULT_OK) {
                return;
            }
            // An id of 0 or below, including a missing extra that defaults to 0, skips the
            // refresh.
            long questionId = data.getIntExtra("key.question.id", 0);
            if (questionId > 0) {
                questionModel.refreshQuestion(questionId);
            }
        } else if(2001 == requestCode) {
            // feedbackModel and commentModel are assigned only in setUpContent, so these branches
            // rely on content having been set up.
            feedbackModel.refresh();
        }else if (2002 == requestCode) {
            commentModel.reload(getTiCourse());
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        // The session, solution and question models are told through onRetain before the
        // non-configuration instance is retained.
        sessionModel.onRetain();
        solutionViewModel.onRetain();
        questionModel.onRetain();

        return super.onRetainCustomNonConfigurationInstance();
    }

    private void setUpContent() {
        // Does nothing while no exercise is loaded.
        if (solutionViewModel.exercise == null) {
            return;
        }

        // Favorite shows only if the course allows it and the sheet is absent or its type allows
        // it. This value also decides whether page changes rebind the favorite button.
        boolean isFavoriteVisible = (solutionViewModel.exercise.sheet == null || CourseUtils.isFavoriteEnabled(solutionViewModel.exercise.sheet.type))
                && CourseConfig.isFavoriteEnabled(tiCourse);
        ViewVisibility.setVisible(favoriteView, isFavoriteVisible);

        favoriteModel = ViewModelProviders.of(getHostActivity()).get(FavoriteViewModel.class);
        favoriteModel.setTiCourse(getTiCourse());
        // Both models get the same list as the pager, so in only-error mode they cover only the
        // kept questions.
        favoriteModel.setQuestionIds(getQuestionIds());

        questionModel.setTiCourse(getTiCourse());
        questionModel.setQuestionIds(getQuestionIds());

        feedbackModel = ViewModelProviders.of(this).get(FeedbackViewModel.class);
        commentModel = ViewModelProviders.of(this).get(CommentViewModel.class);

        answerCardModel = ViewModelProviders.of(this).get(QuestionCardViewModel.class);
        answerCardModel.init(tiCourse, from == 22 ? 5 : 1, Arrays.asList(1, 2), solutionViewModel);

        // The controller draws question cards into the activity's content view, and
        // loadQuestionCard feeds it one question at a time.
        solutionCardController = new QuestionCardController(this, findViewById(android.R.id.content), tiCourse, exerciseId, 3);
        answerCardView.setOnClickListener(view -> showAnswerCard(view));
        answerCardView.setEnabled(true);
        moreView.setOnClickListener(view -> showMoreMenu(view));

        bindDownloadBar();

        // The adapter keeps the list computed here, and onPageSelected looks ids up by position in
        // a fresh getQuestionIds() call. Both lists must therefore keep the same order and length.
        SolutionPagerAdapter pagerAdapter = new SolutionPagerAdapter(getSupportFragmentManager(),
                tiCourse, getQuestionIds(), solutionViewModel.exercise.sheet, supportTxyVideo, hideSolution);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener(viewPager));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Stores the page under buildBrowseKey, so a later opening without an index starts
                // on this page.
                ModulePreferences.put("module_gwy_question", buildBrowseKey(), i);

                if (isFavoriteVisible) {
                    FavoriteViewHelper.bind(favoriteModel, favoriteView, getQuestionIds().get(i), getHostActivity());
                }
                loadQuestionCard(getQuestionIds().get(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        // With no requested index, the stored one is restored and clamped to the last page. For
        // example, a stored 12 with 10 questions becomes 9.
        if (index < 0) {
            int i = ModulePreferences.get("module_gwy_question", buildBrowseKey(), 0);
            index = (i >= getQuestionIds().size()) ? getQuestionIds().size() - 1 : i;
        }
        // ViewPager fires onPageSelected only when the page changes, and the pager already starts
        // on page 0. So page 0's card and favorite binding are done directly here.
        if (index == 0 && CollectionUtils.isNotEmpty(getQuestionIds())) {
            loadQuestionCard(getQuestionIds().get(0));
            if(isFavoriteVisible){
                FavoriteViewHelper.bind(favoriteModel, favoriteView, getQuestionIds().get(0), getHostActivity());
            }
        } else {
            viewPager.setCurrentItem(index);
        }

    }

    private void showAnswerCard(View view) {
        // Overlays the answer card on android.R.id.content with a bottom-up animation and passes
        // onlyError to the card.
        FragmentHelper.addFragment(
                getSupportFragmentManager(),
                SolutionAnswerCardFragmentNew.newInstance(onlyError),
                android.R.id.content,
                R.anim.pop_in_bottom_up,
                false
        );
    }

    private void showMoreMenu(View view) {
        // Opens the more menu as a dropdown below moreView, shifted 6 dp down.
        new MorePopup.Builder()
                .build(getHostActivity())
                .showAsDropDown(moreView, 0, DisplayUtils.dp2px(6));
    }

    private void loadQuestionCard(long questionId) {
        // A cached card is rendered at once. Otherwise the card's LiveData is observed and a load
        // is started, and showQuestionCard renders the card when it arrives.
        if (answerCardModel.getCard(questionId) != null) {
            solutionCardController.render(questionId, answerCardModel.getCard(questionId));
        } else {
            answerCardModel.getCardLiveData(questionId).observe(this, card -> showQuestionCard(questionId, card));
            answerCardModel.loadCard(questionId);
        }
    }

    private void showQuestionCard(long questionId, QuestionCard questionCard) {
        solutionCardController.render(questionId, questionCard);
    }

    @Override
    public boolean useCustomStatusBar() {
        return true;
    }

    @Override
    public void setupStatusBar() {
        // Makes the status bar immersive, with colour 0 (fully transparent) and light mode, to
        // match the full-screen layout.
        WindowUtils.applyImmersive(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), 0);
        WindowUtils.applyLightStatusBar(getWindow());
    }

    @Override
    public int getLayoutId() {
        return R.layout.solution_exercise_activity;
    }

    @Override
    public boolean useFullScreenLayout() {
        return true;
    }

    @Override
    public String getPageName() {
        return "practice.explanation";
    }

    @Override
    public List<Long> getQuestionIds() {
        // Only-error mode keeps only the questions that SolutionAnswerCardFragmentNew.isUserAnswerDifferent
        // flags for the recorded answer.
        if (!onlyError) {
            return solutionViewModel.getQuestionIds();
        } else {
            // Builds a new list on each call, so the filter reflects the answers as they are at
            // that moment.
            List<Long> result = new ArrayList<>();
            for (long qId : solutionViewModel.getQuestionIds()) {
                if (SolutionAnswerCardFragmentNew.isUserAnswerDifferent(solutionViewModel.getAnswer(qId), solutionViewModel.getQuestion(qId).correctAnswer)) {
                    result.add(qId);
                }
            }
            return result;
        }
    }

    @Override
    public void setCurrentIndex(int index) {
        // Out-of-range indexes are ignored, including every index when the pager has no pages.
        if (index >= 0 && index < viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public int getCurrentIndex() {
        return viewPager.getCurrentItem();
    }

    @Override
    public QuestionSource getQuestionSource() {
        // The same view model serves as both question source and answer source.
        return solutionViewModel;
    }

    @Override
    public AnswerSource getAnswerSource() {
        return solutionViewModel;
    }

    @Override
    public String getTiCourse() {
        return tiCourse;
    }

    private void bindDownloadBar() {
        // The exercise is read once when the bar is bound, and the click handler keeps using that
        // object.
        Exercise exercise = solutionViewModel.getExercise();
        barDownload.setOnClickListener(view -> downloadPdf(exercise, view));

        ViewVisibility.setVisible(barDownload, CourseUtils.isPdfDownloadEnabled(tiCourse));
    }

    private void downloadPdf(Exercise exercise, View view) {
        // Named after exercise.sheet.name. Without a sheet, it is named after course and exercise.
        PdfInfo pdfInfo = PdfInfo.Factory.forExercise(tiCourse, exerciseId,
                exercise.sheet != null ? exercise.sheet.name : tiCourse + "-" + exerciseId);
        PdfDownloadHelper.download(this, pdfInfo);
    }

    // Preference key under which the last viewed solution index is stored
    private String buildBrowseKey() {
        // The key joins user id, course, a fixed tag, exercise id and onlyError, so each user and
        // mode of an exercise keeps its own position.
        return String.format("%s_%s_%s_exercise_%s_%s", CurrentUser.getUserId(), getTiCourse(), "browse.solution.index", exerciseId, onlyError);
    }

    /**
     * Creates one BaseSolutionFragment per question id, in list order.
     */
    public static class SolutionPagerAdapter extends BaseFragmentPagerAdapter {

        String tiCourse;
        private final Sheet sheet;
        boolean txyVideoEnabled;
        private final boolean solutionHidden;
        List<Long> questionIds = new ArrayList<>();

        public SolutionPagerAdapter(FragmentManager fm, String tiCourse, List<Long> questionIds,
                             Sheet sheet, boolean txyVideoEnabled, boolean solutionHidden) {
            super(fm);
            this.tiCourse = tiCourse;
            this.sheet = sheet;
            this.txyVideoEnabled = txyVideoEnabled;
            this.solutionHidden = solutionHidden;
            // Only a non-empty list replaces the default empty list.
            if (!CollectionUtils.isEmpty(questionIds)) {
                this.questionIds = questionIds;
            }
        }

        @Override
        public Fragment getItem(int i) {
            // The sheet name is passed on, or null when there is no sheet.
            BaseSolutionFragment fragment = BaseSolutionFragment.newInstance(tiCourse, questionIds.get(i), sheet == null ? null : sheet.name, txyVideoEnabled, solutionHidden);
            // Service type 4 is hidden unless both the course and the sheet type are full
            // featured. A null sheet counts as not full featured.
            if (!(CourseConfig.isSupportedCourse(tiCourse) && sheet != null && CourseUtils.isFullFeatured(sheet.type))) {
                List<Integer> list = new ArrayList<>();
                list.add(4);
                fragment.setHiddenServiceTypes(list);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return questionIds.size();
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved for the pager to restore.
            return null;
        }
    }
}
