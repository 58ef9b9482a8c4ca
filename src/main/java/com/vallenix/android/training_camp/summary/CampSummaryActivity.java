/*
 * Shows one training-camp summary as a list of steps and routes each tapped step to an exercise,
 * report, article, video or card exercise. onCreate builds a CampSummaryViewModel for the camp
 * type parsed from the launch extras, observes its summary LiveData and starts the load; every
 * emission passes through showSummary, which binds the adapter and scrolls to the pending step.
 * Results from launched screens come back through onActivityResult or a router callback and become
 * view-model calls that submit steps and re-emit the summary.
 */
package com.vallenix.android.training_camp.summary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.module.share.VallenixShareFragment;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.training_camp.R;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.training_camp.summary.note.CampNote;
import com.vallenix.android.videoplayer.FbVideoPlayerView;

import unnamed.CollectionUtils;
import unnamed.ExerciseUtils;
import unnamed.PendingStepScroller;
import unnamed.CampSummaryAdapter;
import unnamed.CampRouter;
import unnamed.DataResource;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.EventLogger;

/**
 * Every pattern carries the same three path variables; parseCampType matches the segment after
 * trainingCamp (hell, sub and so on) in the launch URL, and the plain pattern falls through to
 * type 0.
 */
@Route({ "/{tiCourse}/trainingCamp/summary/{productId}/{exerciseId}",
        "/{tiCourse}/trainingCamp/hell/summary/{productId}/{exerciseId}",
        "/{tiCourse}/trainingCamp/sub/summary/{productId}/{exerciseId}",
        "/{tiCourse}/trainingCamp/ultimate/summary/{productId}/{exerciseId}",
        "/{tiCourse}/trainingCamp/mnks/summary/{productId}/{exerciseId}",
        "/{tiCourse}/trainingCamp/xingzhengzhifa/summary/{productId}/{exerciseId}",
        "/{tiCourse}/trainingCamp/vocabulary/summary/{productId}/{exerciseId}"})
public class CampSummaryActivity extends BaseActivity {
    // Filled from the {tiCourse}, {productId} and {exerciseId} placeholders of the route; the
    // three fields after them are request parameters.
    @PathVariable
    public String tiCourse;
    @PathVariable
    public int productId;
    @PathVariable
    public long exerciseId;
    @RequestParam
    public int courseId;
    @RequestParam
    public int productType;
    @RequestParam
    public int trampType;

    @BindView
    public RecyclerView recyclerView;
    @BindView
    public TitleBar titleBar;

    public CampSummaryViewModel viewModel;

    @Override
    public int getLayoutId() {
        return R.layout.camp_exercise_summary_activity;
    }

    // showSummary passes productId as campType and the type parsed from the extras as the second
    // argument.
    public CampSummaryAdapter createAdapter(int campType, final ExerciseUtils parseCampType) {
        return CampSummaryAdapter.create(campType, parseCampType);
    }

    // Dispatches a tapped step by type, so step.getType() must be non-null: a switch on a null
    // String throws NullPointerException. Report, extend and warm steps open their report when
    // already finished and otherwise start the exercise with a request code that onActivityResult
    // maps back to the view model. Types with no case, such as teacher, only reach the
    // completeStep call at the end.
    public final void handleStep(final CampSummaryViewModel viewModel, CampSummary summary, final CampReportStep step) {
        String type = step.getType();
        switch (type) {
            case "report":
                if (summary.isExerciseFinished()) {
                    openExerciseReport(summary.getExerciseId(), summary.isSubjectSummary(), productType);
                } else {
                    startExercise(summary.getExerciseId(), REQUEST_DAY_REPORT, summary);
                }
                break;
            case "news":
                CampReportStep.FeedStepItem feedStepItem = (CampReportStep.FeedStepItem) step.getItem();
                CampRouter.openArticle(this, feedStepItem.getFeedSummary());
                break;
            case "video":
                CampReportStep.VideoStepItem videoStepItem = (CampReportStep.VideoStepItem) step.getItem();
                // Only media type 0 opens a lecture video; other media types do nothing here.
                if (videoStepItem.getMediaType() == 0) {
                    CampRouter.openLectureVideo(this, videoStepItem.getPrefix(), videoStepItem.getEpisodeId());
                }
                break;
            case "extend":
                CampReportStep.ExtendExerciseStepItem extendItem = (CampReportStep.ExtendExerciseStepItem) step.getItem();
                if (extendItem.isExerciseFinished()) {
                    openExerciseReport(extendItem.getExerciseId(), summary.isSubjectSummary(), productType);
                } else {
                    startExercise(extendItem.getExerciseId(), REQUEST_EXERCISE_EXTEND, summary);
                }
                break;
            case "warm":
                CampReportStep.WarmUpExerciseStepItem warmUpExerciseStepItem = (CampReportStep.WarmUpExerciseStepItem) step.getItem();
                if (warmUpExerciseStepItem.isExerciseFinished()) {
                    openExerciseReport(warmUpExerciseStepItem.getExerciseId(), summary.isSubjectSummary(), productType);
                } else {
                    startExercise(warmUpExerciseStepItem.getExerciseId(), REQUEST_EXERCISE_WARM, summary);
                }
                break;

            // The result comes back through the router callback, not onActivityResult: RESULT_OK
            // marks the card exercise done, and any other result reloads with no pending step
            // through resetPendingStep.
            case "cardExercise":
                CampReportStep.CardExerciseStepItem cardStepItem = (CampReportStep.CardExerciseStepItem) step.getItem();
                RouteRequest.RouteRequestBuilder routeRequestBuilder = new RouteRequest.RouteRequestBuilder();
                routeRequestBuilder.url(String.format("/reciteExercise/%s", cardStepItem.getExerciseId()));
                routeRequestBuilder.param("fromShiZhenTrainingCamp", Boolean.TRUE);
                routeRequestBuilder.requestCode(REQUEST_CARD_EXERCISE);
                RouteRequest routeRequest = routeRequestBuilder.build();
                Router.getInstance().startForResult(this, routeRequest, (ActivityResult result) -> {
                    if (viewModel != null && result.getResultCode() == RESULT_OK) {
                        viewModel.onCardExerciseFinished();
                    } else {
                        if (viewModel != null) {
                            viewModel.resetPendingStep();
                        }
                    }
                });
                break;
        }

        // Runs right after launching, before any result arrives; completeStep returns without
        // submitting unless the step is already finished and the next step is still locked. News
        // steps are skipped here; onNewsFinished completes them.
        if (!TextUtils.equals(step.getType(), "news")) {
            viewModel.completeStep(summary, step);
        }
    }

    // Called for every emission: a null or failed resource shows a network-error toast and closes
    // the screen, one that is neither failed nor successful is ignored, and a successful one with
    // data binds the title, share action and list.
    public final void showSummary(DataResource resource) {
        if (resource == null || resource.isFailed()) {
            ToastUtils.showShort(R.string.network_error);
            finish();
            return;
        }

        if (!resource.isSuccess()) {
            return;
        }

        final CampSummary summary = (CampSummary) resource.getData();
        if (summary == null) {
            return;
        }
        titleBar.setTitle(summary.getName());
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                shareCampSummary(summary);
            }
        });

        if (summary.getSteps() == null) {
            titleBar.setRightButtonVisible(false);
        }

        // The adapter is created on the first successful emission and reused after that, so later
        // emissions only call setData.
        CampSummaryAdapter adapter = (CampSummaryAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            adapter = createAdapter(productId, CampSummaryUtils.parseCampType(getIntent().getExtras()));
            recyclerView.setAdapter(adapter);
        }
        if (summary != null) {
            summary.trampType = trampType;
        }
        adapter.setData(summary, campReportStep -> {
            handleStep(viewModel, summary, campReportStep);
            return Boolean.TRUE;
        }, this::shareCampSummary);

        scrollToPendingStep(recyclerView, summary);
    }

    // onActivityResult switches on these codes; REQUEST_CARD_EXERCISE goes to the router instead,
    // whose callback handles that result.
    private static final int REQUEST_EXERCISE_EXTEND = 1995;
    private static final int REQUEST_DAY_REPORT = 1997;
    private static final int REQUEST_EXERCISE_WARM = 1994;
    private static final int REQUEST_FEED = 1992;
    private static final int REQUEST_CARD_EXERCISE = 2001;
    private static final int REQUEST_NOTE = 1993;
    // The shenlun course opens the mixed exercise flow keyed by productId with the shared loading
    // dialog; any other course reads the camp spec type and sheet time from summary, so summary
    // must be non-null there.
    public final void startExercise(long exerciseId, int requestCode, CampSummary summary) {
        if(TextUtils.equals("shenlun", tiCourse)){
            CampRouter.openMixExercise(this, productId, exerciseId, loadingDialog, requestCode);
        } else {
            CampRouter.openExercise(this, tiCourse, exerciseId, requestCode, summary.getCampSummarySpec().getType(), summary.getSheetTime());
        }
    }

    // Uses the same shenlun split as startExercise. Subject summaries open a router URL built from
    // tiCourse, the exercise id, a fixed from value and the productType argument; all other
    // reports use courseId.
    public final void openExerciseReport(long exerciseId, boolean subjectSummary, int productType) {
        if(TextUtils.equals("shenlun", tiCourse)) {
            CampRouter.openMixReport(this, productId, exerciseId, loadingDialog);
        } else if(subjectSummary){
            Router.getInstance().open(this, String.format("/%s/camp/subject/exercise/%s/report?from=%s&productType=%d", tiCourse, exerciseId, 22, productType));
        } else {
            CampRouter.openReport(this, tiCourse, courseId, exerciseId);
        }
    }

    // Only a pending index strictly between 0 and the step count scrolls, so 0 or the -1 set by
    // resetPendingStep leaves the list in place. The target position is the step's index plus one:
    // pending step 2 scrolls to position 3. Speed per pixel is 100 divided by densityDpi, which is
    // 0.25 on a 400 dpi screen.
    public final void scrollToPendingStep(RecyclerView recyclerView, CampSummary summary){
        if(!CollectionUtils.isNotEmpty(summary.getSteps())
                || summary.getStepPendingToOpen() <= 0
                || summary.getStepPendingToOpen() >= summary.getSteps().size()){
            return;
        }

        CampReportStep reportStep = summary.getSteps().get(summary.getStepPendingToOpen());
        if(reportStep != null && recyclerView.getLayoutManager() != null){
            PendingStepScroller scroller = new PendingStepScroller(this){

                @Override
                public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return 100f / displayMetrics.densityDpi;
                }
            };
            scroller.setTargetPosition(reportStep.getStepIndex() + 1);
            recyclerView.getLayoutManager().startSmoothScroll(scroller);
        }
    }

    @Override
    public void finish() {
        if(viewModel != null && viewModel.getSummaryData().getValue() != null
                && viewModel.getSummaryData().getValue().getData() instanceof CampSummary){
            CampSummary summary = (CampSummary) viewModel.getSummaryData().getValue().getData();
            if(CollectionUtils.isNotEmpty(summary.getSteps()) && viewModel.getCurrentStepIndex() >= summary.getSteps().size() - 1){
                Intent intent = new Intent();
                intent.putExtra("exercise_id", exerciseId);
                setResult(RESULT_OK, intent);
            }
        }

        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_EXERCISE_WARM:
                if (viewModel != null && resultCode == RESULT_OK) {
                    viewModel.onWarmUpFinished();
                }
                break;
            case REQUEST_DAY_REPORT:
                if (viewModel != null && resultCode == RESULT_OK) {
                    viewModel.onReportFinished();
                }
                break;
            case REQUEST_EXERCISE_EXTEND:
                if (viewModel != null && resultCode == RESULT_OK) {
                    viewModel.onExtendFinished();
                }
                break;
            case REQUEST_FEED:
                if(viewModel != null){
                    viewModel.onNewsFinished();
                }
                break;

            case REQUEST_NOTE:
                if(viewModel != null && resultCode == RESULT_OK){
                    // data is read without a null check, so an OK note result must carry an
                    // Intent. A returned note is patched into the summary already held; without
                    // one, the whole summary is reloaded.
                    CampNote note = (CampNote) data.getSerializableExtra(CampNote.class.getName());

                    if(note == null){
                        viewModel.loadSummary();
                    } else {
                        viewModel.updateNote(note);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        FbVideoPlayerView videoPlayerView = FbVideoPlayerView.Companion.getManager().getCurrentPlayer();
        if(videoPlayerView == null || !videoPlayerView.isFullScreen()) {
            super.onBackPressed();
        } else {
            videoPlayerView.exitFullScreen();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View container = findViewById(R.id.container);
        container.setBackgroundResource(CampSummaryUtils.parseCampType(getIntent().getExtras()).getBackgroundRes());
        // With no item animator, RecyclerView plays no add, remove or change animations when
        // setData rebinds rows.
        recyclerView.setItemAnimator(null);
        viewModel = CampSummaryUtils.createViewModel(getIntent().getExtras(), tiCourse, courseId, productId, exerciseId);
        loadingDialog.show(CampSummaryActivity.this, getString(R.string.progress_loading));
        // The dialog stays up for emissions that are neither success nor failure and is dismissed
        // on a null, successful or failed one.
        viewModel.getSummaryData().observe(this, resource -> {
            if (resource == null || resource.isSuccess() || resource.isFailed()) {
                loadingDialog.dismiss();
            }
            showSummary(resource);
        });

        viewModel.loadSummary();
    }

    @Override
    public void onDestroy() {
        CampSummaryAdapter adapter = (CampSummaryAdapter) recyclerView.getAdapter();
        if(adapter != null){
            adapter.release();
        }
        FbVideoPlayerView.Companion.getManager().release();
        super.onDestroy();
    }

    // Uses the share URL as the image and the summary name as both title and description, then
    // shows the share dialog and logs an event. It always returns true, so it also fits the
    // adapter's share callback.
    public final boolean shareCampSummary(final CampSummary summary) {
        String name = summary.getShareUrl();
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setFrom(408);
        shareInfo.setImageUrl(name);
        shareInfo.setTitle(summary.getName());
        shareInfo.setDescription(summary.getName());
        Bundle shareBundle = new Bundle();
        shareBundle.putSerializable(ShareInfo.class.getName(), shareInfo);
        getDialogManager().showFragment(VallenixShareFragment.class, shareBundle);
        EventLogger.log(10013207L);
        return true;
    }

    @Override
    public void onPause() {
        CampSummaryAdapter adapter = (CampSummaryAdapter) recyclerView.getAdapter();
        if(adapter != null){
            adapter.pause();
            adapter.stop();
        }
        super.onPause();
    }
}
