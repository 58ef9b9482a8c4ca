/*
 * Shows the outcome of a PK match for one answer sheet, built from the route's path variable and
 * request parameters. On create it checks those parameters, then fetches the result (and, when
 * exerciseId > 0, an exercise report) behind a loading dialog and picks a layout from the result's
 * status. A pending status (2001) shows a partial view and registers a socket listener; a matching
 * push with status 1008 removes that listener and repeats the whole load. Finished statuses fill
 * both players' panels and wire the share and solution buttons, and the nested dialog fragment
 * handles share channels and their events.
 */
package com.vallenix.android.uni.feature.pk.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.module.pk.data.PkInfo;
import com.vallenix.android.module.pk.data.PkRspInfo;
import com.vallenix.android.module.share.VallenixShareFragment;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.share.utils.ShareUtils;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.uni.feature.pk.data.PKResult;
import com.vallenix.android.module.pk.activity.result.ExerciseReport;
import com.live.puzzle.R;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.HashMap;
import java.util.regex.Pattern;

import okhttp3.Response;

import unnamed.ToastUtils;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.CourseManager;
import unnamed.EventLogger;
import unnamed.TimeFormatter;
import unnamed.PKResultApi;
import unnamed.PkSocketManager;
import unnamed.PkNickUtils;
import unnamed.PkTimeUtils;
import unnamed.AsyncShareInfoSupplier;
import unnamed.ShareCallbackWrapper;
import unnamed.ShareHandler;
import com.vallenix.android.module.share.utils.ShareHelper;
import unnamed.ResponseObserver;
import unnamed.RxUtils;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.PkShareHelper;
import unnamed.StatsManager;
import unnamed.ExerciseReportLoader;
import unnamed.SolutionLauncher;
import unnamed.WindowUtils;
import unnamed.DialogWindowUtils;
import unnamed.CollectionUtils;
import unnamed.StringUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import unnamed.MainThreadSchedulers;

@Route("/{course}/pk/result")
public class PKResultActivity extends BaseCourseActivity {
    /**
     * Views bound from the layout returned by getLayoutId; every method below assumes they are
     * bound before onCreate's body runs.
     */
    @BindView
    ImageView whiteBackBtn;
    @BindView
    NestedScrollView scrollView;
    @BindView
    SVGAImageView pkResultAnimView;
    @BindView
    ImageView pkResultView;
    @BindView
    TextView pkInfoView;
    @BindView
    LinearLayout emptyContainer;
    @BindView
    ImageView myPKWinSignView;
    @BindView
    ImageView myAvatarView;
    @BindView
    TextView myNameView;
    @BindView
    MagicIntView myScoreView;
    @BindView
    TextView myRightCountView;
    @BindView
    TextView myAnswerTimeView;
    @BindView
    ImageView rivalPKWinSignView;
    @BindView
    ImageView rivalAvatarView;
    @BindView
    TextView rivalNameView;
    @BindView
    MagicIntView rivalScoreView;
    @BindView
    TextView rivalRightCountView;
    @BindView
    TextView rivalAnswerTimeView;
    @BindView
    ConstraintLayout solutionBar;
    @BindView
    TextView solutionWrongView;
    @BindView
    TextView solutionAllView;
    @BindView
    TextView startPKBtn;
    @BindView
    ImageView shareBtn;
    @BindView
    TextView actionBtn;
    @BindView
    TextView predictWaitTimeView;
    @BindView
    TextView waitResultTipView;


    /**
     * Course prefix taken from the route path; it goes into the match route, the share link and
     * the result API call.
     */
    @PathVariable
    private String course;
    /**
     * Match kind: pkType 1 and 2 drive the analytics calls, pkType 0 hides both score views, and
     * pkType 0 or 2 switches the tip text to the ranking sentence.
     */
    @RequestParam
    private int pkType;
    @RequestParam
    private int pkId;
    @RequestParam
    private int sheetId;
    @RequestParam
    private String token;
    @RequestParam
    private int exerciseId;
    /**
     * Entry source; it must be positive to pass isParamsValid, the value 21 switches the page to
     * the shared-link layout, and it is forwarded to the solution page.
     */
    @RequestParam
    private int from;

    /**
     * Set on each fetch and read by all display methods; it is only non-null there because onNext
     * runs showResultByStatus only when the fetch returned true.
     */
    private PKResult pkResult;
    /**
     * Loaded only during a fetch with exerciseId > 0 and a status other than 2004, and otherwise
     * left as it was; null here greys out the solution buttons.
     */
    private ExerciseReport exerciseReport;
    /**
     * Shared singleton socket manager; this page only adds and removes its own listener on it and
     * calls connect.
     */
    private PkSocketManager pkStatusPoller;
    private PkSocketManager.Listener pkStatusListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only pkId, sheetId and from are required to be positive; exerciseId may be 0, in which
        // case no report is loaded.
        if (!isParamsValid()) {
            ToastUtils.show(R.string.illegal_call);
            finish();
            return;
        }

        whiteBackBtn.setOnClickListener(v -> onBackPressed());

        loadPKResult();
    }

    private boolean isParamsValid() {
        return pkId > 0 && sheetId > 0 && from > 0;
    }

    private void loadPKResult() {
        // The dialog is shown before each load, including the reload started by onPkInfo, so every
        // path has to end in onComplete or onError to dismiss it.
        mContextDelegate.showDialog(BaseActivity.LoadingDataDialog.class);
        // fetchPKResult runs through RxUtils.fromCallable, and its result is handled on the main
        // thread. The loading dialog is dismissed in onComplete, or in onError.
        RxUtils.fromCallable(this::fetchPKResult).observeOn(MainThreadSchedulers.mainThread()).subscribe(new ResponseObserver<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                super.onNext(result);
                // A null result from the API becomes false here and shows the empty container; the
                // dialog is still dismissed later by onComplete.
                if (!result) {
                    showEmptyState();
                    return;
                }
                showResultByStatus();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mContextDelegate.dismissDialog(BaseActivity.LoadingDataDialog.class);
                showEmptyState();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mContextDelegate.dismissDialog(BaseActivity.LoadingDataDialog.class);
            }
        });

    }

    /**
     * Runs as the callable of the Rx chain, so it does blocking network work and only stores the
     * results in fields; the UI reads them later in onNext on the main thread.
     */
    private Boolean fetchPKResult() throws Exception {
        pkResult = new PKResultApi(course, sheetId, token).syncCall(getActivity());
        // The report load is skipped for status 2004, so on that status the solution buttons fall
        // back to the disabled state unless a report is still held from an earlier load.
        if (exerciseId > 0 && pkResult != null && pkResult.getStatus() != 2004) {
            exerciseReport = ExerciseReportLoader.getInstance().loadReport(CourseManager.getInstance().getCurrentCourse(), exerciseId, token);
        }
        return pkResult != null;
    }

    /**
     * Called for each load that returns status 2001; the listener is added before connect so the
     * first pushed message is not missed.
     */
    private void startPolling() {
        pkStatusPoller = PkSocketManager.getInstance();
        pkStatusListener = new PkSocketManager.Listener() {
            @Override
            public void onMessage(int type, PkRspInfo pkRspInfo) {
                // 204: pk status update
                if (type == 204) {
                    runOnUiThread(() -> forwardPkInfo(pkRspInfo));
                }
            }

            private void forwardPkInfo(PkRspInfo pkRspInfo) {
                onPkInfo((PkInfo) pkRspInfo);
            }

            @Override
            public void onOpen() {}

            // A closed socket is reconnected right away, so polling keeps going until the listener
            // is removed in onPkInfo, onStartPKClick or onDestroy.
            @Override
            public void onClosed(int code, String msg) {
                pkStatusPoller.connect();
            }

            @Override
            public void onClosing(int from, String message) {
            }

            private void showEmptyOnFailure() {
                showEmptyState();
            }

            // A socket failure replaces the partial result view with the empty container, but the
            // listener stays registered.
            @Override
            public void onFailure(Throwable e, @Nullable Response response) {
                runOnUiThread(() -> showEmptyOnFailure());
            }
        };
        pkStatusPoller.addListener(pkStatusListener);
        pkStatusPoller.connect();
    }

    /**
     * Pushes for other matches share the same singleton socket, so they are ignored by comparing
     * pkId.
     */
    private void onPkInfo(PkInfo pkInfo) {
        if (pkInfo.pkId != pkId) {
            return;
        }

        // Any status other than 1008 for this match shows the empty state and keeps listening, so
        // a later 1008 can still bring the result back.
        if (pkInfo.status != 1008){
            showEmptyState();
            return;
        }

        // The listener is removed before reloading; if the reload returns 2001 again, startPolling
        // registers a fresh listener rather than a second copy.
        pkStatusPoller.removeListener(pkStatusListener);
        loadPKResult();
    }

    private void showResultByStatus() {
        // Status 2001 shows the partial view and starts waiting for pushes, 2002 to 2005 show the
        // full view, and any other value is logged as not shown and gives the empty state.
        switch (pkResult.getStatus()) {
            // result not available yet, wait for the pushed status
            case 2001:
                logPageShow("未展示结果");
                showResultView();
                startPolling();
                break;
            case 2002:
            case 2003:
            case 2004:
            case 2005:
                logPageShow("展示结果");
                showResultView();
                break;
            default:
                logPageShow("未展示结果");
                showEmptyState();
        }
    }

    /**
     * Sets the banner image, win marks and tip text by status, binds both players' data, then
     * wires the bottom buttons; setupFromResultMode runs last so it can override those buttons for
     * links opened from a share.
     */
    private void showResultView() {
        emptyContainer.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        pkInfoView.setVisibility(View.VISIBLE);
        // 2002: won, 2003/2004: lost, 2005: draw, 2001: pending
        if (pkResult.getStatus() == 2002) {
            myPKWinSignView.setVisibility(View.VISIBLE);
            rivalPKWinSignView.setVisibility(View.GONE);
            pkResultView.setImageResource(2131232565);
            playResultAnim();
            // For pkType 0 or 2 the tip is built from the position name and new rank; for example
            // position name "A" and rank 5 give a sentence with "A" and 5 filled in, and an empty
            // position name leaves that slot blank.
            if (pkType != 2 && pkType != 0) {
                pkInfoView.setText(getString(com.vallenix.android.servant.R.string.pk_result_tip_win));
            } else {
                pkInfoView.setText(String.format("击败对手，在%s排名中升至%d名！", getPkPositionName(), pkResult.getMyNewRank()));
            }
        } else if (pkResult.getStatus() == 2003 || pkResult.getStatus() == 2004) {
            myPKWinSignView.setVisibility(View.GONE);
            rivalPKWinSignView.setVisibility(View.VISIBLE);
            pkResultView.setImageResource(2131232563);
            if (pkType != 2 && pkType != 0) {
                pkInfoView.setText(getString(pkResult.getStatus() == 2003
                        ? com.vallenix.android.servant.R.string.pk_result_tip_defeat : com.vallenix.android.servant.R.string.pk_result_tip_give_up));
            } else {
                pkInfoView.setText(String.format("惜败，在%s排名中降至%d名！", getPkPositionName(), pkResult.getMyNewRank()));
            }
        } else if (pkResult.getStatus() == 2005) {
            pkResultView.setImageResource(2131232564);
            playResultAnim();
            if (pkType != 2 && pkType != 0) {
                pkInfoView.setText(getString(com.vallenix.android.servant.R.string.pk_result_tip_deuce));
            } else {
                pkInfoView.setText(String.format("激战之后，在%s排名中保持在%d名！", getPkPositionName(), pkResult.getMyNewRank()));
            }
        } else if (pkResult.getStatus() == 2001) {
            pkResultView.setImageResource(2131232566);
            pkInfoView.setVisibility(View.INVISIBLE);
        }

        bindResultData();

        // A pending result has nothing to share or review by wrong answers yet, so only the
        // full-analysis action is offered and the solution bar is hidden.
        if (pkResult.getStatus() == 2001) {
            shareBtn.setVisibility(View.GONE);
            actionBtn.setText("先看一下题目解析");
            actionBtn.setOnClickListener(this::onViewAnalysisClick);
            solutionBar.setVisibility(View.GONE);
        } else {
            shareBtn.setVisibility(View.VISIBLE);
            shareBtn.setOnClickListener(this::onShareClick);
            PkShareHelper.getInstance().decorateShareButton(actionBtn);
            actionBtn.setOnClickListener(this::onActionShareClick);
            solutionBar.setVisibility(View.VISIBLE);

            setupSolutionButtons();
        }
        startPKBtn.setOnClickListener(this::onStartPKClick);

        setupFromResultMode();
    }

    private void onViewAnalysisClick(View v) {
        logPageClick("全部解析");
        openSolutionPage(exerciseId, 0, 0, from, token);
    }

    private void onShareClick(View v) {
        share();
    }

    private void onActionShareClick(View v) {
        EventLogger.log(10010815L, new Object[0]);
        share();
    }

    /**
     * A pkType of 0 is sent to the match page as 2; every other value is passed through unchanged
     * before this page closes.
     */
    private void onStartPKClick(View v) {
        logPageClick("再来一局");
        Router.getInstance().open(getActivity(), new RouteRequest.RouteRequestBuilder()
                .path(String.format("/%s/pk/match", course))
                .param("pkType", pkType == 0 ? 2 : pkType).build());
        PkSocketManager.getInstance().removeListener(pkStatusListener);
        finish();
    }

    /**
     * Pages opened from a shared link (from == 21, which share() writes into its link) hide
     * sharing and route both bottom buttons to the solution views.
     */
    private void setupFromResultMode() {
        // 21: opened from a shared result link
        if (from != 21) {
            return;
        }

        shareBtn.setVisibility(View.INVISIBLE);
        solutionBar.setVisibility(View.INVISIBLE);
        actionBtn.setText(com.vallenix.android.servant.R.string.pk_result_enter_solution);
        actionBtn.setOnClickListener(this::onEnterSolutionClick);
        startPKBtn.setText(com.vallenix.android.servant.R.string.pk_result_all_solution);
        startPKBtn.setOnClickListener(this::onSolutionAllButtonClick);
    }

    private void onEnterSolutionClick(View view) {
        // This simulates a tap on the solution views, which only have listeners after
        // setupSolutionButtons ran with a non-null report on a non-pending status; otherwise
        // callOnClick finds no listener and nothing opens.
        if (exerciseReport != null && exerciseReport.hasWrongQuestion()) {
            solutionWrongView.callOnClick();
        } else {
            solutionAllView.callOnClick();
        }
        EventLogger.log(10010817L, new Object[]{"type", "错题解析"});
    }

    private void onSolutionAllButtonClick(View view) {
        solutionAllView.callOnClick();
        EventLogger.log(10010817L, new Object[]{"type", "全部解析"});
    }

    private void share() {
        logPageClick("分享");
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setJumpText("查看PK战绩");
        // With course "abc", pkId 7, pkType 2, exerciseId 3 and sheetId 9 this builds
        // "/abc/pk/result?pkId=7&pkType=2&exerciseId=3&sheetId=9&from=21"; the token is not part
        // of the link.
        shareInfo.setNativeUrl(new StringBuilder(String.format("/%s/pk/result", course))
                .append("?pkId=").append(pkId)
                .append("&pkType=").append(pkType)
                .append("&exerciseId=").append(exerciseId)
                .append("&sheetId=").append(sheetId)
                .append("&from=").append(21)
                .toString());
        shareInfo.setImageUrl(pkResult.getShareUrl());
        // These argument keys and types must match what PKResultShareFragment reads back:
        // exerciseId is stored as a long and sheetId under "sheet_id".
        Bundle args = new Bundle();
        args.putSerializable(ShareInfo.class.getName(), shareInfo);
        args.putInt(PKResultShareFragment.pkTypeKey, pkType);
        args.putString("coursePrefix", course);
        args.putInt("sheet_id", sheetId);
        args.putLong("exerciseId", exerciseId);
        mContextDelegate.showDialogWithArgs(PKResultShareFragment.class, args);
    }

    /**
     * Played only for statuses 2002 and 2005; a parse error is ignored, leaving the animation view
     * empty.
     */
    private void playResultAnim() {
        SVGAParser parser = new SVGAParser(this);
        parser.parse("pk_result_star.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity);
                pkResultAnimView.setImageDrawable(svgaDrawable);
                pkResultAnimView.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }

    private void bindResultData() {
        // Guards against binding after the activity is closing, since this can run from an async
        // callback or a reload after a push.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        ImageLoader.with(getApplicationContext()).load(pkResult.getMyHeadUrl()).apply(
                new ImageOptions().circleCrop().placeholder(2131232515)
        ).into(myAvatarView);
        myNameView.setText(pkResult.getMyNick());
        myScoreView.setValue(pkResult.getMyScore(), true);

        ImageLoader.with(getApplicationContext()).load(pkResult.getRivalHeadUrl()).apply(
                new ImageOptions().circleCrop().placeholder(2131232515)
        ).into(rivalAvatarView);
        rivalNameView.setText(TextUtils.isEmpty(pkResult.getRivalNick()) ?
                PkNickUtils.defaultRivalNick() : pkResult.getRivalNick());

        // While pending, the rival score shows a dash placeholder and the predicted wait time is
        // formatted, logged and shown instead of both players' counts and times.
        if (pkResult.getStatus() == 2001) {
            myRightCountView.setVisibility(View.GONE);
            myAnswerTimeView.setVisibility(View.GONE);
            rivalScoreView.setText("— —");
            rivalRightCountView.setVisibility(View.GONE);
            rivalAnswerTimeView.setVisibility(View.GONE);
            predictWaitTimeView.setVisibility(View.VISIBLE);
            String waitTime = PkTimeUtils.formatWaitTime(pkResult.getWaitTime());
            logWaitTimeShow(waitTime);
            predictWaitTimeView.setText(String.format("预计等待时间%s", waitTime));
            waitResultTipView.setVisibility(View.VISIBLE);
        } else {
            myRightCountView.setVisibility(View.VISIBLE);
            myRightCountView.setText(String.format("答对题数：%s", pkResult.getMyCorrectCount()));
            myAnswerTimeView.setVisibility(View.VISIBLE);
            myAnswerTimeView.setText(String.format("答题时间：%s", TimeFormatter.formatDuration(pkResult.getMyUseTime())));

            rivalScoreView.setValue(pkResult.getRivalScore(), true);
            rivalRightCountView.setVisibility(View.VISIBLE);
            rivalRightCountView.setText(String.format("答对题数：%s", pkResult.getRivalCorrectCount()));
            rivalAnswerTimeView.setVisibility(View.VISIBLE);
            rivalAnswerTimeView.setText(String.format("答题时间：%s", TimeFormatter.formatDuration(pkResult.getRivalUseTime())));
            predictWaitTimeView.setVisibility(View.GONE);
            waitResultTipView.setVisibility(View.GONE);
        }

        // A pkType of 0 hides both score views even though their values were set above.
        if (pkType == 0) {
            myScoreView.setVisibility(View.GONE);
        } else {
            myScoreView.setVisibility(View.VISIBLE);
        }
        if (pkType == 0) {
            rivalScoreView.setVisibility(View.GONE);
        } else {
            rivalScoreView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks a display name from the position metas: an empty string when there are none, the only
     * entry when there is one, else the last entry unless it matches digits only, in which case
     * the second to last.
     */
    private String getPkPositionName() {
        if (pkResult.getPkPosition() == null || CollectionUtils.isEmpty(pkResult.getPkPosition().getMetas())) {
            return "";
        }
        int size = pkResult.getPkPosition().getMetas().size();
        if (size == 1) {
            return pkResult.getPkPosition().getMetas().get(0).getPositionName();
        } else {
            // The pattern "[0-9]*" also matches an empty string, so an empty last name also falls
            // back to the second to last entry; for example metas named "A", "B", "12" give "B",
            // and "A", "B" give "B".
            Pattern pattern = Pattern.compile("[0-9]*"); // 匹配是否为数字
            if (pattern.matcher(pkResult.getPkPosition().getMetas().get(size - 1).getPositionName()).matches()) {
                // 最后一级为数字，取倒数第二级
                return pkResult.getPkPosition().getMetas().get(size - 2).getPositionName();
            }
            return pkResult.getPkPosition().getMetas().get(size - 1).getPositionName();
        }
    }

    /**
     * Callers pass mode 0 for all questions and 1 for wrong questions only, always with paperId 0;
     * the course comes from CourseManager, not from the course field.
     */
    protected void openSolutionPage(int examId, int paperId, int mode, int from, String token) {
        SolutionLauncher.open(getActivity(), CourseManager.getInstance().getCurrentCourse(), examId, paperId, mode, from, token);
    }

    private void setupSolutionButtons() {
        // Without a report both solution views are disabled, greyed and left without listeners,
        // which also makes the shared-link buttons do nothing.
        if (exerciseReport == null) {
            solutionWrongView.setEnabled(false);
            solutionWrongView.setTextColor(getResources().getColor(R.color.text_white_dark));
            solutionAllView.setEnabled(false);
            solutionAllView.setTextColor(getResources().getColor(R.color.text_white_dark));
            return;
        }

        // The wrong-question view is enabled only when the report has wrong questions, while the
        // full-analysis view stays enabled.
        solutionWrongView.setEnabled(exerciseReport.hasWrongQuestion());
        solutionWrongView.setOnClickListener(this::onWrongSolutionClick);
        solutionAllView.setOnClickListener(this::onAllSolutionClick);
    }

    private void onWrongSolutionClick(View view) {
        logPageClick("错题解析");
        openSolutionPage(exerciseId, 0, 1, from, token);
    }

    private void onAllSolutionClick(View view) {
        logPageClick("全部解析");
        openSolutionPage(exerciseId, 0, 0, from, token);
    }

    /**
     * Hides the result content but leaves the loading dialog alone; callers on the load path
     * dismiss it themselves.
     */
    private void showEmptyState() {
        scrollView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Only pkType 1 and 2 have page events; any other type logs nothing, and the same rule holds
     * for the click and wait-time logs below.
     */
    private void logPageShow(String status) {
        if (pkType == 1) {
            logEvent("10010807", "随机pk结果页展示", status);
        } else if (pkType == 2) {
            logEvent("10010808", "职位pk结果页展示", status);
        }
    }

    private void logPageClick(String target) {
        if (pkType == 1) {
            logEvent("10010809", "随机pk结果页点击", target);
        } else if (pkType == 2) {
            logEvent("10010810", "职位pk结果页点击", target);
        }
    }

    private void logWaitTimeShow(String time) {
        if (pkType == 1) {
            logEvent("10010813", "随机pk提交后预计等待时间", time);
        } else if (pkType == 2) {
            logEvent("10010814", "职位pk提交后预计等待时间", time);
        }
    }

    /**
     * An empty value sends the bare event key; otherwise the value is attached under the sub-key
     * as a single attribute.
     */
    private void logEvent(String eventKey, String subEventKey, String value) {
        if (StringUtils.isEmpty(value)) {
            StatsManager.getInstance().onEvent(this, eventKey);
        } else {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put(subEventKey, value);
            StatsManager.getInstance().onEventWithAttrs(this, eventKey, eventMap);
        }
    }

    @Override
    public void setStatusBar() {
        WindowUtils.makeTranslucent(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), Color.TRANSPARENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this page's listener from the shared socket manager so pushes stop reaching a
        // destroyed activity.
        PkSocketManager.getInstance().removeListener(pkStatusListener);
    }

    @Override
    public int getLayoutId() {
        return 2131493661;
    }

    /**
     * Share dialog shown by share(); it reads back the ShareInfo and extra values that share() put
     * in its arguments.
     */
    public static class PKResultShareFragment extends VallenixShareFragment {
        public static String pkTypeKey = "key.pk.type";
        private int pkType;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // pkType defaults to 0 when missing; any value other than 1 is reported under the
            // second event key in onShared.
            pkType = getArguments().getInt(pkTypeKey, 0);
        }

        @Override
        public int[] getShareChannels() {
            return PkShareHelper.getInstance().getPkShareChannels();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            DialogWindowUtils.adjust(getActivity(), dialog, false);
            return dialog;
        }

        @Override
        public ShareHandler.Callback createShareCallback(int channel) {
            // Wraps the base callback so the default share handling runs first, then logs the
            // channel name under an event chosen by pkType.
            return new ShareCallbackWrapper(super.createShareCallback(channel)) {
                @Override
                public void onShared(int channel, String id) {
                    super.onShared(channel, id);
                    HashMap eventMap = new HashMap<>();
                    if (pkType == 1) {
                        eventMap.put("随机pk分享渠道", ShareHelper.CHANNEL_NAMES.get(channel));
                        StatsManager.getInstance().onEventWithAttrs(getActivity(), "10010811", eventMap);
                    } else {
                        eventMap.put("职位pk分享渠道", ShareHelper.CHANNEL_NAMES.get(channel));
                        StatsManager.getInstance().onEventWithAttrs(getActivity(), "10010812", eventMap);
                    }
                }
            };
        }

        @Override
        public ShareHandler.InfoProvider createShareInfoSupplier(int channel) {
            // The ShareInfo from the arguments is changed in place: its image URL is rebuilt with
            // true before any channel-specific handling.
            ShareInfo info = (ShareInfo) getArguments().getSerializable(ShareInfo.class.getName());
            info.setImageUrl(ShareUtils.buildImageUrl(info.getImageUrl(), true));
            // Channel 5 with a native link gets an async supplier that requests share data for
            // this exerciseId and sheetId, then rebuilds the image URL with false; every other
            // channel uses the base supplier.
            if (channel == 5 && !TextUtils.isEmpty(info.getNativeUrl())) {
                return new AsyncShareInfoSupplier() {
                    @Override
                    public ShareInfo loadShareInfo() throws Exception {
                        String coursePrefix = getArguments().getString("coursePrefix");
                        ShareUtils.RequestBody requestBody = new ShareUtils.RequestBody(3)
                                .add("exerciseId", getArguments().getLong("exerciseId"))
                                .add("sheetId", getArguments().getInt("sheet_id"));
                        ShareUtils.requestShareInfo(coursePrefix, info, requestBody);
                        info.setImageUrl(ShareUtils.buildImageUrl(info.getImageUrl(), false));
                        return info;
                    }
                };
            }
            return super.createShareInfoSupplier(channel);
        }
    }
}
