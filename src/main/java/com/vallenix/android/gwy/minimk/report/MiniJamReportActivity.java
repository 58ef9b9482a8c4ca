/*
 * Shows the report for one exercise. onCreate registers renders, requests the report for tiCourse,
 * exerciseId and token on the IO scheduler, and on success builds an ordered list of render data
 * that RenderAdapter turns into cards inside contentView. The answer card and the bottom bar open
 * solution routes built from the same tiCourse and exerciseId. The loaded report is kept in a
 * field so that the title bar's right button can later open a share dialog, and showShareDialog
 * does nothing until that field is set. A failed request closes the activity.
 */
package com.vallenix.android.gwy.minimk.report;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.gwy.minimk.TiApis;
import com.vallenix.android.gwy.question.exercise.report.AnswerCardRender;
import com.vallenix.android.gwy.question.exercise.report.KeypointRender;
import com.vallenix.android.gwy.question.exercise.report.ScoreRender;
import com.vallenix.android.gwy.question.exercise.report.ScoreStatisticsRender;
import com.vallenix.android.module.share.ShareDialog;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.share.utils.ShareUtils;
import com.vallenix.android.question.common.data.MixReport;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.BottomBarHelper;
import unnamed.RenderAdapter;
import unnamed.ShareHandler;
import com.vallenix.android.module.share.utils.ShareHelper;
import unnamed.Router;
import java.util.function.Function;
import unnamed.CollectionUtils;
import unnamed.NumberFormatter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.IoSchedulers;


/**
 * 小模考报告页面。
 */
public class MiniJamReportActivity extends BaseActivity {

    /**
     * Set from the route that opens this page; used in the report request and in every route and
     * share link this page builds.
     */
    @PathVariable
    String tiCourse;
    @RequestParam
    long exerciseId;
    @RequestParam
    String token;

    /**
     * onCreate uses titleBar right after super.onCreate, so it relies on the views being bound by
     * then.
     */
    @BindView
    TitleBar titleBar;
    @BindView
    ScrollView scrollView;
    @BindView
    LinearLayout contentView;
    @BindView
    ViewGroup bottomBar;
    /**
     * Created and given its registrations in onCreate, before onSuccess calls render on it.
     */
    private RenderAdapter adapter;
    /**
     * Null until the request succeeds; showShareDialog checks it and buildShareInfo reads it.
     */
    private MixReport report;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pairs data classes with render classes ahead of adapter.render in onSuccess.
        adapter = new RenderAdapter();
        adapter.register(TitleRender.Data.class, TitleRender.class);
        adapter.register(ScoreStatisticsRender.Data.class, ScoreStatisticsRender.class);

        titleBar.setTitle("\u5c0f\u6a21\u8003\u62a5\u544a");
        // Kept hidden while loading; onSuccess decides whether to show it.
        titleBar.setRightButtonVisible(false);
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                showShareDialog();
            }
        });
        // The progress dialog stays until onSuccess dismisses it; on failure the activity finishes
        // instead.
        getDialogManager().showProgress(this, "");
        // The request runs on the IO scheduler, and callbacks run on the main thread because
        // onSuccess touches views.
        TiApis.create().report(tiCourse, exerciseId, token)
                .subscribeOn(IoSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserverNew<MixReport>(this) {
                    @Override
                    public void onSuccess(final MixReport report) {
                        // Stored first so the share dialog can read it once the button appears.
                        MiniJamReportActivity.this.report = report;
                        // sharing is only offered when no token was passed in
                        titleBar.setRightButtonVisible(CollectionUtils.isEmpty(token));
                        // Entries are rendered in list order: title, score, statistics, key
                        // points, answer card.
                        List<Object> dataList = new ArrayList<>();

                        dataList.add(new TitleRender.Data(report));
                        // Score has one decimal, the full mark follows a slash, and the ratio is
                        // score over full mark: 72.5 out of 100 gives "72.5", "/100" and 0.725.
                        dataList.add(new ScoreRender.Data("\u5f97\u5206",
                                "" + NumberFormatter.format((float) report.getScore(), 1),
                                "/" + report.getFullMark(),
                                (float) (report.getScore() / report.getFullMark()),
                                (float) report.getDifficulty()));
                        dataList.add(new ScoreStatisticsRender.Data(report));
                        dataList.add(new KeypointRender.Data(report));

                        List answers = CollectionUtils.toList(report.getAnswers());
                        // Tapping a question in the answer card calls openSolutionAt with that
                        // question's index.
                        dataList.add(new AnswerCardRender.Data(
                                report.chapters,
                                answers,
                                report.getQuestionAnalyses(),
                                integer -> openSolutionAt(integer)));

                        // Builds a view for each entry of dataList into contentView.
                        adapter.render(getActivity(), getActivity(), contentView, dataList);

                        // The first click handler opens all solutions and the second opens only
                        // the wrong ones.
                        BottomBarHelper.bind(bottomBar, report, view -> openSolution(view), view -> openErrorSolution(view));
                        getDialogManager().dismissProgress();
                    }

                    // With tiCourse "gwy", exerciseId 12 and index 3 this opens
                    // "/gwy/exercise/12/solution?index=3".
                    private void openSolutionAt(Integer index) {
                        Router.getInstance().open(
                                getActivity(),
                                String.format("/%s/exercise/%s/solution?index=%s",
                                        tiCourse, exerciseId, index));
                    }

                    private void openSolution(View view) {
                        Router.getInstance().open(
                                getActivity(),
                                String.format("/%s/exercise/%s/solution",
                                        tiCourse, exerciseId));

                    }

                    // Same route as openSolution, with onlyError=true added.
                    private void openErrorSolution(View view) {
                        Router.getInstance().open(
                                getActivity(),
                                String.format("/%s/exercise/%s/solution?onlyError=true",
                                        tiCourse, exerciseId));

                    }

                    // The base observer handles the error first; the page then closes because
                    // there is nothing to show.
                    @Override
                    public void onFailed(Throwable e) {
                        super.onFailed(e);
                        finish();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.question_report_activity;
    }

    /**
     * Returns early while report is null, since buildShareInfo reads it.
     */
    private void showShareDialog() {
        if (report == null) {
            return;
        }
        // The dialog calls this function with a channel type to get that channel's content
        // provider; buildShareInfo runs through the supplier handed to ShareHelper.
        Function<Integer, ShareHandler.InfoProvider> contentFunction = this::createShareConfig;
        ShareDialog dialog = new ShareDialog(this, dialogManager, contentFunction, ShareDialog.DEFAULT_CHANNELS);
        dialog.show(false);
    }

    private ShareHandler.InfoProvider createShareConfig(Integer type) {
        return ShareHelper.createInfoProvider(() -> buildShareInfo(type), type);
    }

    /**
     * Every channel gets an image URL built from the report's share URL with true. Type 5 also
     * gets a jump text, a native route back to this report, server-filled info keyed by sheetId
     * and exerciseId, and an image URL rebuilt with false. from is 404 for every type.
     */
    private ShareInfo buildShareInfo(Integer type) throws Exception {
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setImageUrl(ShareUtils.buildImageUrl(report.getShareUrl(), true));
        if (type == 5) {
            shareInfo.setJumpText("\u67e5\u770b\u62a5\u544a\u8be6\u60c5");
            shareInfo.setNativeUrl(String.format("/%s/report/minimkds?exerciseId=%s", tiCourse, exerciseId));
            ShareUtils.RequestBody requestBody = new ShareUtils.RequestBody(2).add("sheetId", report.getSheetId()).add("exerciseId", report.getExerciseId());
            // Any exception from this call leaves buildShareInfo through its throws clause.
            ShareUtils.requestShareInfo(tiCourse, shareInfo, requestBody);
            // Set after the request, so it replaces the image set above and any image the request
            // may have set.
            shareInfo.setImageUrl(ShareUtils.buildImageUrl(report.getShareUrl(), false));
        }
        shareInfo.setFrom(404);
        return shareInfo;
    }
}
