/*
 * Shows the graded analysis of an essay exercise, with its questions on one page and its materials
 * on another. onCreate checks exerciseId, then loadData chains three requests on the io scheduler:
 * the exercise, then the paper solution chosen by sheet type, then the report. Each result is
 * stored in the exercise, paperSolution and report fields before the next request runs. Most later
 * methods read these fields without checks, so they assume loading has finished. onDataLoaded then
 * wires up quick-ask cards, the analysis and material pages, pure solutions and the download item.
 * The question and material pages can be swapped, and for fragment sheets sliding one page scrolls
 * the other to the same position.
 */
package com.vallenix.android.essay.feature.exercise.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.ActionBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.business.question.data.BaseQuestion;
import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Sheet;
import com.vallenix.android.business.question.scratch.Scratch;
import com.vallenix.android.essay.feature.exercise.ui.EssayAnalysisQuestionPage;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseMaterialPage;
import com.vallenix.android.essay.feature.manual.data.ManualExerciseReport;
import com.vallenix.android.essay.feature.manual.data.ManualUserAnswer;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.essay.ui.QMSwitchView;
import com.vallenix.android.module.vip.ui.VipVideoView;
import com.vallenix.android.question.common.data.PureSolution;
import com.vallenix.android.essay.prime_manual.report.PrimeManualExerciseReport;
import com.vallenix.android.essay.prime_manual.report.PrimeManualUserAnswer;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;
import com.vallenix.android.question.common.data.shenlun.question.ShenlunQuestion;
import com.vallenix.android.question.common.data.shenlun.report.QuestionDiagnose;
import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;
import com.vallenix.android.question.common.extra_service.quick_ask.QuickAskHelper;
import com.vallenix.android.question.common.pdf.PdfInfo;
import com.vallenix.android.question.common.utils.ExerciseEventUtils;
import com.vallenix.android.question.common.view.ExerciseBar;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import unnamed.CollectionUtils;

import unnamed.EssayApi;
import unnamed.LoginRouter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.ShenlunApi;
import unnamed.MorePopup;
import unnamed.PageTracker;
import unnamed.PureSolutionViewModel;
import unnamed.QuestionCardViewModel;
import unnamed.ReservationSource;
import unnamed.ReservationSourceHelper;
import unnamed.ResponseObserver;
import unnamed.PdfDownloadHelper;
import unnamed.ScratchConfigs;
import unnamed.SheetTypes;
import unnamed.QuestionUtils;
import unnamed.TeacherRequest;
import unnamed.StringUtils;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;
import androidx.lifecycle.ViewModelProvider;
import unnamed.WindowUtils;
import io.reactivex.schedulers.Schedulers;

@Deprecated
@Route(value = {"/legacy/{tiCourse:(shenlun|zhyynl)}/analysis"}, priority = 1)
public class EssayAnalysisActivity extends BaseActivity implements ReservationSource {

    // Takes the exercise id, then a question or material id. For example, exercise 12 and question
    // 5 give "shenlun_analysis_12_5".
    private static final String KEY_PREFIX = "shenlun_analysis_%s_%s";

    // Filled from the route path, which only matches shenlun or zhyynl, or from a request
    // parameter. It is passed to every EssayApi call and to the PDF info.
    @PathVariable
    @RequestParam
    public String tiCourse = "shenlun";

    // Must be positive, or onCreate shows a toast and finishes before anything loads.
    @RequestParam
    public long exerciseId;
    // When non-empty, the exercise is fetched by token instead of by id alone.
    @RequestParam
    public String token;

    // This and the other bound views are set by EssayAnalysisActivity_ViewBinding and are nulled
    // again on unbind.
    @BindView
    public ExerciseBar exerciseBar;
    @BindView
    public QMSwitchView qmSwitchView;
    @BindView
    public View controlBar;

    @BindView
    public EssayExerciseMaterialPage essayMaterialPage;
    @BindView
    public EssayAnalysisQuestionPage essayQuestionPage;

    // Null until loadData's first step succeeds; getSheetType reads it.
    public Exercise exercise;
    // Set by loadData's second step; the scratch keys, getIds, downloads and page setup read it.
    public PaperSolution paperSolution;
    // Set last in loadData, just before onDataLoaded; the slide listener and showAnalysis read it
    // without a null check.
    public ShenlunExerciseReport report;
    // Created in initQuickAsk, together with analysisViewModel. loadQuestionCard needs both to
    // exist.
    public QuickAskHelper quickAskHelper;
    public QuestionCardViewModel analysisViewModel;
    // Created lazily on the first scratch click and then reused for every page.
    public Scratch scratch;

    // fromCallable defers the blocking API call until subscription, so it runs on the io scheduler
    // that loadData picks.
    public Observable<Exercise> loadExercise() {
        return StringUtils.isEmpty(token) ?
                Observable.fromCallable(() -> EssayApi.getExercise(tiCourse, exerciseId)) :
                Observable.fromCallable(() -> EssayApi.getExerciseByToken(tiCourse, exerciseId, token));
    }

    public Observable<ShenlunExerciseReport> loadReport() {
        return EssayApi.getReport(tiCourse, exerciseId);
    }

    // Chooses the source by getSheetType(), which reads this.exercise rather than the parameter,
    // so the field must already be set; loadData sets it first. A set sheet with a positive paper
    // id fetches the whole paper, a single sheet fetches its first question's solution, and a
    // fragment sheet fetches all its questions. Any other case goes to the fallback.
    public Observable<PaperSolution> loadPaperSolution(Exercise exercise) {
        final Sheet sheet = exercise.getSheet();
        Observable<PaperSolution> observable;
        if (SheetTypes.isSetSheet(getSheetType()) && sheet.getPaperId() > 0) {
            observable = Observable.fromCallable(() -> EssayApi.getPaperSolution(tiCourse, sheet.getPaperId()));
        } else if (SheetTypes.isSingleSheet(getSheetType()) && !CollectionUtils.isEmpty(sheet.getQuestionIds())) {
            observable = Observable.fromCallable(() -> EssayApi.getQuestionSolution(tiCourse, sheet.getQuestionIds()[0]));
        } else if (SheetTypes.isFragmentSheet(getSheetType()) && !CollectionUtils.isEmpty(sheet.getQuestionIds())) {
            observable = Observable.fromCallable(() -> EssayApi.getQuestionsSolution(tiCourse, sheet.getQuestionIds()));
        } else {
            // Fallback: builds a PaperSolution from the ShenlunApi solutions and materials, named
            // after the sheet and given exerciseId as its id.
            observable = ShenlunApi.getInstance().getSolutions(tiCourse, CollectionUtils.toIntList(sheet.getQuestionIds())).flatMap(wrapper -> {
                PaperSolution solution = new PaperSolution();
                solution.setQuestions(wrapper.solutions);
                solution.setMaterials(wrapper.materials);
                solution.setName(sheet.getName());
                solution.setId(exerciseId);
                return Observable.just(solution);
            });
        }
        return observable;
    }

    // Used by loadSolutions; the ids reach SolutionLoader through the factory.
    public final ViewModelProvider.Factory createSolutionFactory(int[] ids) {
        return new SolutionFactory(this, ids);
    }

    // Checks run in this order: a guest is sent to login, nothing happens until the solution and
    // exercise sheet are loaded, and a toast is shown when canDownload is false. Only then is the
    // PDF requested.
    public void onDownloadClick() {
        if (UserSession.getInstance().isGuest()) {
            requireLogin();
            LoginRouter.toLogin(this, false);
            return;
        }
        if (paperSolution == null || exercise == null || exercise.getSheet() == null) {
            return;
        }
        if (!canDownload()) {
            ToastUtils.show("当前暂无批改");
            return;
        }

        String sheetName = exercise.getSheet().getName();
        // An empty sheet name falls back to the paper solution's name for the PDF title.
        if (StringUtils.isEmpty(sheetName)) {
            sheetName = paperSolution.getName();
        }
        showPdf(exerciseId, sheetName);
    }

    public void showPdf(long id, String title) {
        PdfDownloadHelper.download(this, PdfInfo.Factory.forExercise(tiCourse, id, title));
    }

    // Attaches the scratch pad to whichever page the switch view marks as selected. It uses the id
    // of the question or material at that page's current position.
    public void onScratchClick() {
        if (scratch == null) {
            scratch = new Scratch(ScratchConfigs.DEFAULT);
        }
        if (qmSwitchView.isQuestionSelected()) {
            // The id stays 0 when data isn't loaded or the position is out of range. Exercise 12
            // would then get the key "shenlun_analysis_12_0", which all such cases share.
            int id = 0;
            if (paperSolution != null && !CollectionUtils.isEmpty(paperSolution.getQuestions())
                    && paperSolution.getQuestions().size() > essayQuestionPage.getCurrPosition()) {
                id = paperSolution.getQuestions().get(essayQuestionPage.getCurrPosition()).getId();
            }
            scratch.show(this, essayQuestionPage, buildScratchKey(id));
        } else {
            int id = 0;
            if (paperSolution != null && !CollectionUtils.isEmpty(paperSolution.getMaterials())
                    && paperSolution.getMaterials().size() > essayMaterialPage.getCurrPosition()) {
                id = paperSolution.getMaterials().get(essayMaterialPage.getCurrPosition()).getId();
            }
            scratch.show(this, essayMaterialPage, buildScratchKey(id));
        }
    }

    public String buildScratchKey(long questionId) {
        return String.format(KEY_PREFIX, exerciseId, questionId);
    }

    // Returns 0 in manual mode (isManualMode is always false here) and before the exercise or its
    // sheet is loaded. Sheet-type checks therefore see 0 in those cases.
    public int getSheetType() {
        if (isManualMode()) {
            return 0;
        }

        if (exercise == null) {
            return 0;
        }
        Sheet sheet = exercise.getSheet();
        if (sheet == null) {
            return 0;
        }

        return sheet.getType();
    }

    // onCreate calls this right after starting loadData. The listeners are in place before any
    // data arrives, and the question view is shown first.
    public final void initListeners() {
        // 设置 ActionBar 的监听
        exerciseBar.setListener(new ActionBar.Listener() {
            @Override
            public boolean onBackClick() {
                // Returning true marks the click as handled. onBackPressed first leaves a
                // full-screen video.
                onBackPressed();
                return true;
            }
        });
        exerciseBar.setItemClickListener(R.id.question_bar_download, view -> {
            onDownloadClick();
        });
        exerciseBar.setItemClickListener(R.id.question_bar_more, view -> {
            // Opens the more popup 6 dp below the clicked item.
            new MorePopup.Builder().build(EssayAnalysisActivity.this).showAsDropDown(view, 0, DisplayUtils.dp2px(6.0F));
        });
        exerciseBar.setItemClickListener(R.id.question_bar_scratch, view -> {
            onScratchClick();
        });
        qmSwitchView.setCallbacks(() -> showQuestionView(), () -> showMaterialView());
        showQuestionView();

        // Runs only on a real page change. It pauses the previous index's video and loads the
        // quick-ask card for the analysis at the new index, bounds-checked against
        // report.getAnalyses(). onQuestionSlide runs even when the index is unchanged.
        essayQuestionPage.setQuestionSlideListener((preIndex, index) -> {
            if (preIndex != index) {
                VipVideoView video = VipVideoView.Manager.getInstance().getVideo(preIndex);
                if (video != null) {
                    video.pause();
                }
                if (report.getAnalyses() != null && index < report.getAnalyses().length && report.getAnalyses()[index] != null) {
                    loadQuestionCard(report.getAnalyses()[index].getQuestionId());
                }
            }
            onQuestionSlide(index);
        });
        essayMaterialPage.setMaterialSlideListener(index -> onMaterialSlide(index));
    }

    // Returns an empty list until paperSolution is loaded; otherwise the question ids in solution
    // order, widened to Long.
    @Override
    public List<Long> getIds() {
        List<Long> ids = new LinkedList<>();
        if (paperSolution == null) {
            return ids;
        }
        final List<ShenlunQuestion> solutionVOs = QuestionUtils.convert(paperSolution.getQuestions());
        for (ShenlunQuestion vo : solutionVOs) {
            ids.add(Long.valueOf(vo.getId()));
        }
        return ids;
    }

    // If any of the three steps fails, the error reaches onError, which shows a toast and closes
    // the screen. Because report is assigned before onDataLoaded, everything called from there can
    // read all three fields.
    public void loadData() {
        loadExercise().flatMap(exercise -> {
            this.exercise = exercise;
            return loadPaperSolution(exercise);
        }).flatMap(solutionVO -> {
            paperSolution = solutionVO;
            return loadReport();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<ShenlunExerciseReport>() {
            @Override
            public void onNext(ShenlunExerciseReport report) {
                super.onNext(report);
                EssayAnalysisActivity.this.report = report;
                onDataLoaded();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.show(getString(R.string.tip_load_failed_server_error));
                finish();
            }
        });
    }

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public void setStatus(int status) {
    }

    // initQuickAsk runs first, so analysisViewModel and quickAskHelper exist before a slide event
    // can call loadQuestionCard.
    public final void onDataLoaded() {
        // For example, exercise 12 gives the page name "solution_12_", including the trailing
        // underscore.
        PageTracker.setPage(this, String.format("solution_%s_", exercise != null ? exercise.getId() : exerciseId));
        initQuickAsk();
        showAnalysis(exerciseId, isManualMode(), QuestionUtils.convert(paperSolution.getQuestions()));
        setupMaterials(paperSolution);
        loadSolutions(QuestionUtils.convert(paperSolution.getQuestions()));
        exerciseBar.setVisible(R.id.question_bar_download, canShowDownload());
    }

    @Override
    public String getTiCourse() {
        return tiCourse;
    }

    // Only single and fragment sheets get pure solutions. The question ids go into a
    // SolutionFactory, and the resulting view model's LiveData updates the question page.
    public void loadSolutions(List<ShenlunQuestion> questions) {
        if (exercise.getSheet() == null || (!SheetTypes.isSingleSheet(getSheetType()) && !SheetTypes.isFragmentSheet(getSheetType()))) {
            return;
        }
        List<Integer> qids = new ArrayList<>();
        for (ShenlunQuestion vo : questions) {
            qids.add(vo.getId());
        }
        int[] ids = CollectionUtils.toIntArray(qids);
        ViewModelProvider factory = new ViewModelProvider(this, createSolutionFactory(ids));
        PureSolutionViewModel solutionLoader = factory.get(PureSolutionViewModel.class);
        solutionLoader.getSolutions().observe(this, results -> {
            // Null or empty results are ignored; SolutionSubscriber posts null on error.
            if (CollectionUtils.isEmpty(results)) {
                return;
            }
            Map<Long, PureSolution> solutionMap = new HashMap<>();
            for (PureSolution item : results) {
                // Items with a non-positive id or an empty source are skipped. For a duplicate id,
                // the later item replaces the earlier one.
                if (item.getId() <= 0 || StringUtils.isEmpty(item.getSource())) {
                    continue;
                }
                solutionMap.put(item.getId(), item);
            }
            essayQuestionPage.setPureSolutions(solutionMap);
        });
    }

    public boolean isValidExercise() {
        return exerciseId > 0;
    }

    @Override
    public boolean isFullScreenEnabled() {
        return true;
    }

    @Override
    public boolean isCustomActionBarEnabled() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.essay_analysis_activity;
    }

    // canShowDownload and canDownload always return true here, and isManualMode always returns
    // false.
    public boolean canShowDownload() {
        return true;
    }

    public boolean canDownload() {
        return true;
    }

    public boolean isManualMode() {
        return false;
    }

    // Indexes the report's diagnoses by question id, where a later duplicate wins. It then shows
    // one of three analysis kinds, chosen by getSheetType(). The page receives the sheet's own
    // type, which can differ from getSheetType() because that returns 0 in manual mode.
    public void showAnalysis(long exerciseId, boolean isManualMode, List<ShenlunQuestion> questions) {
        final HashMap<Integer, QuestionDiagnose> diagnoseMap = new HashMap<Integer, QuestionDiagnose>();
        final ArrayList<QuestionDiagnose> diagnoseList = new ArrayList<QuestionDiagnose>();
        if (!CollectionUtils.isEmpty(report.getDiagnoses())) {
            diagnoseList.addAll(Arrays.asList(report.getDiagnoses()));
            if (diagnoseList.size() > 0) {
                for (QuestionDiagnose diagnose : diagnoseList) {
                    diagnoseMap.put(diagnose.getQuestionId(), diagnose);
                }
            }
        }

        Sheet sheet = exercise.getSheet();
        int type = sheet != null ? sheet.getType() : 0;
        final int sheetType = type;

        if (SheetTypes.isPrimeManualSheet(getSheetType())) {
            // Assumes a prime manual sheet always comes with a PrimeManualExerciseReport;
            // otherwise the cast throws.
            List<PrimeManualUserAnswer> primeManualUserAnswers = ((PrimeManualExerciseReport) report).getPrimeManualUserAnswers();
            essayQuestionPage.showPrimeManualAnalysis(exerciseId, sheetType, isManualMode, report.getReportType(), questions,
                    exercise.getUserAnswers(), diagnoseMap, report.getAnalyses(), primeManualUserAnswers);
        } else if (SheetTypes.isManualSheet(getSheetType())) {
            // Collects only answers with a positive teacher id. The teachers are fetched before
            // the manual analysis is shown.
            List<Integer> teacherIds = new ArrayList<Integer>();
            final List<ManualUserAnswer> manualUserAnswers = ((ManualExerciseReport) report).getVipCoachUserAnswers();
            if (!CollectionUtils.isEmpty(manualUserAnswers)) {
                for (ManualUserAnswer manualUserAnswer : manualUserAnswers) {
                    if (manualUserAnswer.getTeacherId() > 0) {
                        teacherIds.add(manualUserAnswer.getTeacherId());
                    }
                }
            }

            new TeacherRequest().getTeachers(teacherIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResponseObserver<List<Teacher>>() {
                @Override
                public void onNext(List<Teacher> teachers) {
                    super.onNext(teachers);
                    essayQuestionPage.showManualAnalysis(exerciseId, sheetType, isManualMode, report.getReportType(), questions,
                            exercise.getUserAnswers(), diagnoseMap, report.getAnalyses(), manualUserAnswers, teachers);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // 教师信息加载错误时, 直接把批改答案显示出来
                    essayQuestionPage.showManualAnalysis(exerciseId, sheetType, isManualMode, report.getReportType(), questions,
                            exercise.getUserAnswers(), diagnoseMap, report.getAnalyses(), manualUserAnswers, null);
                }
            });
        } else {
            essayQuestionPage.showAnalysis(exerciseId, type, isManualMode, report.getReportType(), questions,
                    exercise.getUserAnswers(), diagnoseMap, report.getAnalyses());
        }
    }

    // A missing sheet is replaced by a blank Sheet carrying the solution's name, so both pages
    // always get a non-null sheet.
    public void setupMaterials(final PaperSolution paperSolution) {
        Sheet sheet = exercise.getSheet();
        if (sheet == null) {
            sheet = new Sheet();
            sheet.setName(paperSolution.getName());
        }
        essayMaterialPage.setData(paperSolution, sheet);
        final List<ShenlunQuestion> questionVOs = QuestionUtils.convert(paperSolution.getQuestions());

        // The question provider resolves an id by a linear search over the solution's questions
        // and returns null when none matches.
        ExerciseEventUtils.bindQuestionProvider(this, exercise, true, id -> {
            if (paperSolution != null && !CollectionUtils.isEmpty(paperSolution.getQuestions())) {
                for (final BaseQuestion vo : paperSolution.getQuestions()) {
                    if (vo.getId() == id.longValue()) {
                        return vo;
                    }
                }
            }
            return null;
        });
        essayQuestionPage.setQuestions(questionVOs, sheet);
        setQuestionPageIndex();
        // Logs the first question as shown, since the page starts on it.
        if (CollectionUtils.isNotEmpty(questionVOs) && questionVOs.get(0) != null) {
            ExerciseEventUtils.logQuestionShown(this, questionVOs.get(0).getId(), tiCourse);
        }
    }

    // A cached card is bound at once. Otherwise the observer is registered before loadCard starts,
    // so the loaded card is not missed.
    public void loadQuestionCard(long questionId) {
        if (analysisViewModel.hasCard(questionId)) {
            quickAskHelper.bindQuestionCard(questionId, analysisViewModel.getCard(questionId));
        } else {
            analysisViewModel.getCardData(questionId).observe(this,
                    card -> quickAskHelper.bindQuestionCard(questionId, card));
            analysisViewModel.loadCard(questionId);
        }
    }

    // Sheet type 176 opens the question page on tab 2; every other type, including 0, opens it on
    // tab 0.
    public void setQuestionPageIndex() {
        if (getSheetType() != 176) {
            essayQuestionPage.setDefaultTab(0);
        } else {
            essayQuestionPage.setDefaultTab(2);
        }
    }

    // For fragment sheets with a non-empty name, scrolls the material page to the same position.
    // onMaterialSlide does the reverse, keeping the two pages in step.
    public final void onQuestionSlide(int position) {
        final Sheet sheet = exercise.getSheet();
        // 同步滑动材料页
        if (SheetTypes.isFragmentSheet(getSheetType())
                && !StringUtils.isEmpty(sheet.getName())) {
            essayMaterialPage.scrollToMaterial(position);
        }
    }

    public final void onMaterialSlide(int position) {
        final Sheet sheet = exercise.getSheet();
        // 同步滑动题目页
        if (SheetTypes.isFragmentSheet(getSheetType())
                && !StringUtils.isEmpty(sheet.getName())) {
            essayQuestionPage.scrollToQuestion(position);
        }
    }

    // Prefers the loaded exercise's id and falls back to exerciseId. It passes 4 in manual mode
    // and 3 otherwise, then loads the card for the first analysis if there is one.
    public final void initQuickAsk() {
        quickAskHelper = new QuickAskHelper(this, findViewById(android.R.id.content),
                "shenlun", exercise == null ? exerciseId : exercise.getId(),
                isManualMode() ? 4 : 3);
        analysisViewModel = new ViewModelProvider(this).get(QuestionCardViewModel.class);
        analysisViewModel.init(exercise == null ? exerciseId : exercise.getId(),
                exercise == null ? null : exercise.getSheet(),
                isManualMode() ? 4 : 3,
                Arrays.asList(1, 2), report.getAnalyses());
        if (report.getAnalyses() != null && report.getAnalyses().length > 0 && report.getAnalyses()[0] != null) {
            loadQuestionCard(report.getAnalyses()[0].getQuestionId());
        }
    }

    public final void showMaterialView() {
        essayMaterialPage.setVisibility(View.VISIBLE);
        essayQuestionPage.setVisibility(View.GONE);
        qmSwitchView.selectMaterial();
    }

    public final void showQuestionView() {
        essayMaterialPage.setVisibility(View.GONE);
        essayQuestionPage.setVisibility(View.VISIBLE);
        qmSwitchView.selectQuestion();
    }

    @Override
    public void onBackPressed() {
        VipVideoView video = VipVideoView.Manager.getInstance().getPlayingVideo();
        if (video != null && video.isFullScreen()) {
            video.exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An invalid id ends the screen before window setup and loading.
        if (!isValidExercise()) {
            ToastUtils.show("非法调用");
            finish();
            return;
        }
        // Draws behind a transparent status bar. The padding keeps the exercise bar below it.
        WindowUtils.setupTranslucent(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
        WindowUtils.setLightMode(getWindow());
        WindowUtils.addStatusBarPadding(exerciseBar);
        loadData();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every video held by the shared manager when the screen goes away.
        VipVideoView.Manager.getInstance().releaseAll();
    }

    @Override
    public void updateState(final boolean f, final long time) {
        ReservationSourceHelper.updateState(this, f, time);
    }
}
