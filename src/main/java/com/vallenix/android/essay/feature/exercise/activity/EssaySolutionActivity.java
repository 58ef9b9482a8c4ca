/*
 * Shows the published solution of one essay paper, picked by the paperId request parameter, and
 * lets the user switch between a material page and a question page. onCreate first rejects a
 * non-positive paperId. It then styles the status bar for the current night mode, wires the bar
 * and the switch view through initActionBar, and starts loadSolution, which fetches a
 * PaperSolution off the main thread. The fetched solution lives in the solution field. downloadPdf
 * and showScratch read that field and handle it still being null before the fetch returns. One
 * Scratch pad is created lazily and keyed per paper and per current question or material.
 */
package com.vallenix.android.essay.feature.exercise.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.ActionBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.question.data.Sheet;
import com.vallenix.android.business.question.scratch.Scratch;
import com.vallenix.android.essay.feature.exercise.ui.EssayExerciseMaterialPage;
import com.vallenix.android.essay.feature.exercise.ui.EssaySolutionQuestionPage;
import com.vallenix.android.essay.module.R;
import com.vallenix.android.essay.ui.QMSwitchView;
import com.vallenix.android.question.common.data.shenlun.question.PaperSolution;
import com.vallenix.android.question.common.pdf.PdfInfo;
import com.vallenix.android.question.common.view.ExerciseBar;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.CollectionUtils;

import unnamed.LoginHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MorePopup;
import io.reactivex.Observable;
import unnamed.PageTracker;
import unnamed.QuestionUtils;
import unnamed.ResponseObserver;
import unnamed.Router;
import unnamed.ScratchConfigs;
import unnamed.ShenlunApi;
import unnamed.DisplayUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.WindowUtils;
import io.reactivex.schedulers.Schedulers;

@Deprecated
@Route(priority = 1, value = "/legacy/shenlun/solution")
public class EssaySolutionActivity extends BaseActivity {
    /**
     * Null until loadSolution succeeds, so every reader checks it first.
     */
    public PaperSolution solution;
    /**
     * Created on the first scratch request and reused for every later one.
     */
    public Scratch scratch;

    @BindView
    public EssayExerciseMaterialPage essayMaterialPage;
    @BindView
    public EssaySolutionQuestionPage essayQuestionPage;
    @BindView
    public ExerciseBar exerciseBar;
    @BindView
    public QMSwitchView qmSwitchView;

    /**
     * Starts as "shenlun"; the route may overwrite it from its path or its query.
     */
    @PathVariable
    @RequestParam
    public String tiCourse = "shenlun";

    /**
     * Must be positive, or onCreate finishes the activity before loading anything.
     */
    @RequestParam
    public long paperId;

    /**
     * A logged-out user is sent to login instead. A logged-in user gets nothing until the solution
     * has loaded; after that the router opens the PDF link built from the course, the paper id and
     * the solution name.
     */
    public final void downloadPdf() {
        if (!UserSession.getInstance().isLogin()) {
            requireLogin();
            LoginHelper.startLogin(this, false);
        } else {
            if (solution == null) {
                return;
            }
            Router.getInstance().openUrl(this, PdfInfo.Factory.forPaperSolution(tiCourse, paperId, solution.getName()));
        }
    }

    /**
     * Joins the paper id and an item id, so paperId 42 with item 7 gives "shenlun_solution_42_7".
     * showScratch passes 0 when it cannot resolve the current item, which gives
     * "shenlun_solution_42_0".
     */
    public String buildScratchKey(long questionId) {
        return String.format("shenlun_solution_%s_%s", paperId, questionId);
    }

    /**
     * Shows the loading dialog, runs the blocking fetch on the io scheduler and handles the result
     * on the main thread. Success stores and renders the solution; an error toasts and closes the
     * screen.
     */
    public final void loadSolution() {
        dialogManager.show(LoadingDataDialog.class);
        Observable.fromCallable(() -> ShenlunApi.fetchSolution(tiCourse, paperId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<PaperSolution>() {

            @Override
            public void onNext(PaperSolution solution) {
                super.onNext(solution);
                // The dialog is dismissed in both branches so it cannot outlive the request.
                dialogManager.dismiss(LoadingDataDialog.class);
                EssaySolutionActivity.this.solution = solution;
                showSolution(EssaySolutionActivity.this.solution);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dialogManager.dismiss(LoadingDataDialog.class);
                ToastUtils.show(getString(R.string.tip_load_failed_server_error));
                // Closing on failure avoids leaving both pages without data.
                finish();
            }
        });
    }

    /**
     * Both pages share one Sheet that carries only the solution name. The material page takes the
     * whole solution, while the question page takes the converted question list. The page tag is
     * built from the solution's own id.
     */
    public void showSolution(PaperSolution solution) {
        PageTracker.setPage(this, String.format("paper_solution_%s_", solution.getId()));
        Sheet sheet = new Sheet();
        sheet.setName(solution.getName());
        essayMaterialPage.setData(solution, sheet);
        essayQuestionPage.setData(QuestionUtils.convert(solution.getQuestions()), sheet);
    }

    /**
     * Only one page is visible at a time. The switch view's selection is kept in step because
     * showScratch reads it to decide which page the pad covers.
     */
    public void showMaterialPage() {
        essayMaterialPage.setVisibility(View.VISIBLE);
        essayQuestionPage.setVisibility(View.GONE);
        qmSwitchView.selectMaterial();
    }

    public void showQuestionPage() {
        essayMaterialPage.setVisibility(View.GONE);
        essayQuestionPage.setVisibility(View.VISIBLE);
        qmSwitchView.selectQuestion();
    }

    /**
     * Overlays the pad on the page the switch view has selected. The key uses the id of the item
     * at that page's current position. The id falls back to 0 when the solution is not loaded, the
     * list is empty, or the position is past the end; for example, position 3 with three questions
     * gives 0.
     */
    public void showScratch() {
        if (scratch == null) {
            scratch = new Scratch(ScratchConfigs.DEFAULT);
        }
        if (qmSwitchView.isQuestionSelected()) {
            int currentQuestionId = 0;
            if (solution != null && !CollectionUtils.isEmpty(solution.getQuestions()) &&
                    solution.getQuestions().size() > essayQuestionPage.getCurrPosition()) {
                currentQuestionId = solution.getQuestions().get(essayQuestionPage.getCurrPosition()).getId();
            }
            scratch.show(this, essayQuestionPage, buildScratchKey(currentQuestionId));
        } else {
            int currentMaterialId = 0;
            if (solution != null && !CollectionUtils.isEmpty(solution.getMaterials()) &&
                    solution.getMaterials().size() > essayMaterialPage.getCurrPosition()) {
                currentMaterialId = solution.getMaterials().get(essayMaterialPage.getCurrPosition()).getId();
            }
            scratch.show(EssaySolutionActivity.this, essayMaterialPage, buildScratchKey(currentMaterialId));
        }
    }

    /**
     * The back item hands off to onBackPressed. The download, more and scratch items each run
     * their action and then report the click to tracking. The switch view gets one callback for
     * each page, and the material page is shown first.
     */
    public void initActionBar() {
        exerciseBar.setListener(new ActionBar.Listener() {
            @Override
            public boolean onBackClick() {
                onBackPressed();
                return true;
            }
        });
        exerciseBar.setItemClickListener(R.id.question_bar_download, view -> {
            downloadPdf();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        exerciseBar.setItemClickListener(R.id.question_bar_more, view -> {
            MorePopup.Builder builder = new MorePopup.Builder();
            // The popup hangs below its anchor, offset by 6dp converted to pixels.
            builder.create(EssaySolutionActivity.this).showAsDropDown(view, 0, DisplayUtils.dp2px(6.0f));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        exerciseBar.setItemClickListener(R.id.question_bar_scratch, view -> {
            showScratch();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        qmSwitchView.setCallbacks(
                () -> showQuestionPage(),
                () -> showMaterialPage()
        );
        showMaterialPage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.essay_solution_activity;
    }

    @Override
    public boolean isCustomStatusBar() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before any window setup; the return keeps loadSolution from running with an
        // invalid id.
        if (paperId <= 0) {
            ToastUtils.show("非法调用");
            finish();
            return;
        }
        WindowUtils.makeTransparent(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
        // Missing resources or a missing configuration count as day mode.
        Configuration configuration = getResources() == null ? null : getResources().getConfiguration();
        boolean isNight = configuration != null ? (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES : false;
        // The status bar helper is chosen from the night flag.
        if (isNight) {
            WindowUtils.setLightStatusBar(getWindow());
        } else {
            WindowUtils.setDarkStatusBar(getWindow());
        }
        // Controls are wired before the fetch starts, so data arriving later lands on configured
        // pages.
        initActionBar();
        loadSolution();
    }
}
