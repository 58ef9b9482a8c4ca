/*
 * Shows the outcome of one PK match: after checking the route arguments it fetches the PK result
 * and, when there is an exercise and the status is not 2004, the exercise report, then renders on
 * the main thread. The status code picks the layout: final statuses render scores, counts, times,
 * sounds and share and solution buttons; status 2001 renders a waiting view and subscribes to PK
 * pushes; anything else shows the empty view. A push for this pkId with status 1008 unsubscribes
 * and reloads, moving the screen from waiting to final. When opened with from 21, as the shared
 * link built here is, the bottom buttons are rewired to open solutions only. Sharing hands the
 * intent extras plus a ShareInfo to the nested fragment, which logs the chosen channel.
 */
package com.vallenix.android.module.pk.activity.result;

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

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.module.pk.R;
import com.vallenix.android.module.pk.data.PKResult;
import com.vallenix.android.module.pk.data.PkInfo;
import com.vallenix.android.module.pk.data.PkRspInfo;
import com.vallenix.android.module.share.VallenixShareFragment;
import com.vallenix.android.module.share.ShareInfo;
import com.vallenix.android.module.share.utils.ShareHelper;
import com.vallenix.android.module.share.utils.ShareUtils;
import com.vallenix.android.network.api.AbstractApi;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Response;

import unnamed.ApiRequest;
import unnamed.ExerciseReportApi;
import unnamed.ImageLoader;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.NameProvider;
import io.reactivex.Observable;
import unnamed.ObservableHelper;
import unnamed.PkManager;
import unnamed.PkResultApi;
import unnamed.ImageOptions;
import unnamed.ResponseObserver;
import unnamed.Router;
import unnamed.RouteRequest;
import unnamed.SharePrepareTask;
import unnamed.ShareResultListener;
import unnamed.ShareSupport;
import unnamed.SoundPlayer;
import unnamed.EventLogger;
import unnamed.StringUtils;
import com.opensource.svgaplayer.SVGADrawable;
import unnamed.TimeFormatter;
import unnamed.WaitTimeFormatter;
import unnamed.WindowUtils;
import unnamed.CollectionUtils;

@Route("/{course}/pk/result")
public class PKResultActivity extends BaseActivity {
    @BindView
    public TitleBar titleBar;
    @BindView
    public NestedScrollView scrollView;
    @BindView
    public ImageView pkResultView;
    @BindView
    public TextView pkInfoView;

    @BindView
    public TextView solutionWrongView;
    @BindView
    public TextView solutionAllView;

    @BindView
    public ImageView myAvatarView;
    @BindView
    public TextView myNameView;
    @BindView
    public MagicIntView myScoreView;
    @BindView
    public ImageView myPKWinSignView;

    @BindView
    public ImageView rivalAvatarView;
    @BindView
    public TextView rivalNameView;
    @BindView
    public MagicIntView rivalScoreView;
    @BindView
    public ImageView rivalPKWinSignView;

    @BindView
    public TextView myRightCountView;
    @BindView
    public TextView rivalRightCountView;

    @BindView
    public TextView myAnswerTimeView;
    @BindView
    public TextView rivalAnswerTimeView;

    @PathVariable
    public String course;
    @RequestParam
    public int pkId;
    @RequestParam
    public long sheetId;
    @RequestParam
    public long exerciseId;
    @RequestParam
    public int pkType;
    @RequestParam
    public String token;
    /**
     * Caller marker; 21 switches the screen to solution-only buttons and is the value
     * buildResultUrl writes into shared links.
     */
    @RequestParam
    public int from;

    @BindView
    public TextView waitResultTipView;
    @BindView
    public TextView predictWaitTimeView;

    @BindView
    public SVGAImageView pkResultAnimView;

    @BindView
    public LinearLayout emptyContainer;

    @BindView
    public ConstraintLayout solutionBar;
    @BindView
    public TextView startPKBtn;
    @BindView
    public TextView actionBtn;

    /**
     * Written inside the loading stream and read on the main thread after observeOn; null until
     * the first load finishes and replaced on each reload.
     */
    public PKResult pkResult;
    /**
     * Stays null when exerciseId is 0, when the result status is 2004, or before loading;
     * setupSolutionViews then greys out both solution links.
     */
    public ExerciseReport exerciseReport;

    /**
     * Only set once status 2001 registers for pushes; onDestroy and the replay button remove
     * pkListener from the shared PkManager instance.
     */
    public PkManager pkManager;
    public PkManager.PkListener pkListener;

    /**
     * Status-to-icon table read by getResultIcon; statuses missing here, such as 2004, fall back
     * to the wait icon.
     */
    public static Map<Integer, Integer> resultIconMap = new HashMap<Integer, Integer>() {
        {
            put(2002, R.drawable.pk_result_icon_victory);
            put(2003, R.drawable.pk_result_icon_defeat);
            put(2005, R.drawable.pk_result_icon_deuce);
            put(2001, R.drawable.pk_result_icon_wait);
        }
    };

    @Override
    public void setupWindow() {
        // Colour 0 keeps the status bar fully transparent so the layout draws beneath it.
        WindowUtils.setStatusBarTransparent(getWindow());
        WindowUtils.setStatusBarColor(getWindow(), 0);
    }

    /**
     * Click events go to one of two event ids chosen by pkType 1 or 2; any other pkType, including
     * 0, logs nothing.
     */
    public final void trackResultClick(String clickType) {
        if (pkType == 1) {
            trackEvent("10010809", "随机pk结果页点击", clickType);
        } else if (pkType == 2) {
            trackEvent("10010810", "职位pk结果页点击", clickType);
        }
    }

    /**
     * Same pkType split as trackResultClick, for page exposure; called once per load from
     * showResultByCurrentStatus.
     */
    public final void trackResultExposure(String exposureType) {
        if (pkType == 1) {
            trackEvent("10010807", "随机pk结果页展示", exposureType);
        } else if (pkType == 2) {
            trackEvent("10010808", "职位pk结果页展示", exposureType);
        }
    }

    /**
     * An empty value logs the bare event id; otherwise the label and value go in as a one-entry
     * parameter map.
     */
    public final void trackEvent(String eventId, String keyNameFormat, String keyValueFormat) {
        if (StringUtils.isEmpty(keyValueFormat)) {
            EventLogger.getInstance().logEvent(this, eventId);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put(keyNameFormat, keyValueFormat);
            EventLogger.getInstance().logEvent(this, eventId, map);
        }
    }

    /**
     * Logs the formatted wait time shown while the result is pending (status 2001), again only for
     * pkType 1 or 2.
     */
    public final void trackWaitTimeExposure(String exposureType) {
        if (pkType == 1) {
            trackEvent("10010813", "随机pk提交后预计等待时间", exposureType);
        } else if (pkType == 2) {
            trackEvent("10010814", "职位pk提交后预计等待时间", exposureType);
        }
    }

    /**
     * Runs last in showResult so that, for from 21, it overrides the share and replay handlers set
     * just before; for any other from it changes nothing.
     */
    public final void setupSolutionButtons() {
        if (from != 21) {
            return;
        }
        titleBar.getRightImgageView().setVisibility(View.INVISIBLE);
        solutionBar.setVisibility(View.INVISIBLE);
        actionBtn.setText(R.string.pk_report_btn_solution_wrong);
        // The action button reuses the solution links' own listeners through callOnClick, so it
        // opens something only once setupSolutionViews has attached them; it prefers
        // wrong-question solutions when the report has any.
        actionBtn.setOnClickListener(v -> {
            if (exerciseReport != null && exerciseReport.hasWrongQuestion()) {
                solutionWrongView.callOnClick();
            } else {
                solutionAllView.callOnClick();
            }
            EventLogger.logClick(10010817L, "type", "错题解析");
        });
        startPKBtn.setText(R.string.pk_report_btn_solution_all);
        // The replay button no longer starts a match here; it opens all solutions instead.
        startPKBtn.setOnClickListener(v -> {
            solutionAllView.callOnClick();
            EventLogger.logClick(10010817L, "type", "全部解析");
        });
    }

    /**
     * pkId, sheetId and from must all be positive; exerciseId may be 0, in which case no exercise
     * report is fetched.
     */
    public final boolean isArgsValid() {
        return pkId > 0 && sheetId > 0 && from > 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Invalid arguments end the screen before any request is made, so later methods can rely
        // on pkId, sheetId and from.
        if (!isArgsValid()) {
            ToastUtils.showShort(R.string.illegal_call);
            finish();
            return;
        }

        loadData();
    }

    /**
     * Also called again from onPkInfoReceived; each run shows the loading dialog and overwrites
     * pkResult and, when fetched, exerciseReport.
     */
    public final void loadData() {
        loadingHelper.show(LoadingDataDialog.class);
        // Both requests run one after the other inside one stream through blockingFirst, so the
        // report request starts only after the PK result arrived and can use its status.
        ObservableHelper.create(() -> {
            pkResult = requestPkResult(course, sheetId, token).blockingFirst();
            // For example exerciseId 9 with status 2002 fetches the report, while status 2004 or
            // exerciseId 0 leaves exerciseReport unchanged, which is null on the first load.
            if (exerciseId > 0 && pkResult.getStatus() != 2004) {
                exerciseReport = requestExerciseReport(course, exerciseId, token).blockingFirst();
            }
            // The Boolean only reports whether a result object came back; onNext turns false into
            // the empty view.
            return pkResult != null;
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        super.onNext(success);
                        if (!success) {
                            showEmpty();
                            return;
                        }
                        showResultByCurrentStatus();
                    }

                    @Override
                    public void onComplete() {
                        // The dialog is hidden on completion or on error, whichever ends the
                        // stream.
                        super.onComplete();
                        loadingHelper.hide(LoadingDataDialog.class);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        loadingHelper.hide(LoadingDataDialog.class);
                        // An error from the stream shows the empty view instead of a partial
                        // result.
                        showEmpty();
                    }
                });
    }

    /**
     * Statuses 2002, 2003, 2004 and 2005 render the full result; 2001 renders the pending layout
     * and waits for a push; any other status shows only the empty view.
     */
    public final void showResultByCurrentStatus() {
        switch (pkResult.getStatus()) {
            case 2003:
            case 2002:
            case 2005:
            case 2004:
                trackResultExposure("展示结果");
                showResult(pkResult);
                break;

            // Pending result: the page is drawn with the predicted wait time, then the screen
            // subscribes for the push that announces the final outcome.
            case 2001:
                trackResultExposure("未展示结果");
                showResult(pkResult);
                registerPkListener();
                break;

            default:
                trackResultExposure("未展示结果");
                showEmpty();
                break;
        }
    }

    /**
     * Hides the whole result scroll area; used for unknown statuses, failed loads and non-final
     * pushes.
     */
    public final void showEmpty() {
        scrollView.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Creates a fresh listener on each call; onPkInfoReceived removes it before reloading so a
     * reload that still finds 2001 does not leave two listeners on PkManager.
     */
    public final void registerPkListener() {
        pkManager = PkManager.getInstance();
        pkListener = new PkManager.PkListener() {
            @Override
            public void onMessage(int type, PkRspInfo data) {
                // Only message type 204 is handled; its payload is cast to PkInfo and processed on
                // the main thread because views are touched.
                if (type == 204) {
                    runOnUiThread(() -> onPkInfoReceived((PkInfo) data));
                }
            }

            @Override
            public void onError(int status, String msg) {
                // A PK error is answered with another refresh rather than with any change on
                // screen.
                pkManager.refresh();
            }

            @Override
            public void onCancel(int type, String msg) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(Throwable ex, @Nullable Response response) {
                // A transport failure replaces the pending view with the empty view.
                runOnUiThread(() -> showEmpty());
            }
        };
        pkManager.addListener(pkListener);
        pkManager.refresh();
    }

    public final void onPkInfoReceived(PkInfo info) {
        if (info.pkId != pkId) {
            // 忽略非本局的推送
            return;
        }
        // A push for this pkId with any status other than 1008 shows the empty view and keeps the
        // listener; 1008 triggers a full reload, which then renders the final status.
        if (info.status != 1008) {
            showEmpty();
            return;
        }
        // Unsubscribe first; the reload registers a new listener only if the status is still 2001.
        pkManager.removeListener(pkListener);
        loadData();
    }

    /**
     * Sets the win markers, message text and sound per status, then the icon and player panels,
     * then the buttons; 2004 shares the defeat visuals with 2003 but, outside pkType 2 and 0,
     * shows the give-up tip instead.
     */
    public void showResult(PKResult result) {
        emptyContainer.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
        pkInfoView.setVisibility(View.VISIBLE);

        if (result.getStatus() == 2002) {
            myPKWinSignView.setVisibility(View.VISIBLE);
            rivalPKWinSignView.setVisibility(View.GONE);
            playStarAnimation();

            // 职位jam
            if (pkType == 2 || pkType == 0) {
                // pkType 2 and 0 get the ranking sentence, with the position name from
                // getPkPositionName and the new rank filling the two placeholders in that order.
                pkInfoView.setText(String.format("击败对手，在%s排名中升至%d名！", getPkPositionName(), result.getMyNewRank()));
            } else {
                pkInfoView.setText(getString(R.string.pk_victory_praise));
            }
            SoundPlayer.play(this, R.raw.pk_win);
        } else if (result.getStatus() == 2003
                || result.getStatus() == 2004) {
            myPKWinSignView.setVisibility(View.GONE);
            rivalPKWinSignView.setVisibility(View.VISIBLE);
            // 职位jam
            if (pkType == 2 || pkType == 0) {
                pkInfoView.setText(
                        String.format("惜败，在%s排名中降至%d名！", getPkPositionName(), result.getMyNewRank()));
            } else {
                pkInfoView.setText(getString(result.getStatus() == 2003
                        ? R.string.pk_defeat_encourage : R.string.pk_give_up_tip));
            }
            SoundPlayer.play(this, R.raw.pk_fail);
        } else if (result.getStatus() == 2005) {
            // 职位jam
            playStarAnimation();
            if (pkType == 2 || pkType == 0) {
                pkInfoView.setText(
                        String.format("激战之后，在%s排名中保持在%d名！", getPkPositionName(), result.getMyNewRank()));
            } else {
                pkInfoView.setText(getString(R.string.pk_result_deuce));
            }
            SoundPlayer.play(this, R.raw.pk_deuce);
        } else if (result.getStatus() == 2001) {
            // INVISIBLE rather than GONE keeps the message's space while the result is pending.
            pkInfoView.setVisibility(View.INVISIBLE);
        }
        pkResultView.setImageResource(getResultIcon(result.getStatus()));
        bindResultViews();

        // Pending results hide sharing and the solution bar; the action button opens all solutions
        // directly, without setupSolutionViews.
        if (result.getStatus() == 2001) {
            titleBar.getRightImgageView().setVisibility(View.GONE);
            actionBtn.setText("先看一下题目解析");
            actionBtn.setOnClickListener(v -> {
                trackResultClick("全部解析");
                openSolution(exerciseId, 0, false, from, token);
            });
            solutionBar.setVisibility(View.GONE);
        } else {
            titleBar.getRightImgageView().setVisibility(View.VISIBLE);
            titleBar.setRightClickListener(new TitleBar.RightClickListener() {
                @Override
                public void onRightClick() {
                    shareResult();
                }
            });
            actionBtn.setText("记录到圈子");
            actionBtn.setOnClickListener(v -> {
                EventLogger.logClick(10010815L);
                shareResult();
            });
            solutionBar.setVisibility(View.VISIBLE);
            // Only final results wire the solution links; setupSolutionButtons relies on them for
            // from 21.
            setupSolutionViews();
        }
        // Replay routes to the match screen for the same course, mapping pkType 0 to 2, then drops
        // the push listener and closes this screen.
        startPKBtn.setOnClickListener(v -> {
            trackResultClick("再来一局");
            Router router = Router.getInstance();
            ensureLogin();
            RouteRequest.Builder builder = new RouteRequest.Builder();
            builder.setPath(String.format("/%s/pk/match", course));
            builder.putParam("pkType", pkType == 0 ? 2 : pkType);
            router.route(this, builder.build());
            PkManager.getInstance().removeListener(pkListener);
            finish();
        });
        setupSolutionButtons();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pk_activity_result;
    }

    /**
     * Skips all binding once the activity is finishing or destroyed; avatars load with the
     * application context.
     */
    public final void bindResultViews() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        ImageLoader.with(getApplicationContext())
                .load(pkResult.getMyHeadUrl())
                .apply(new ImageOptions().withDefaults().placeholder(R.drawable.user_avatar_default))
                .into(myAvatarView);
        myNameView.setText(pkResult.getMyNick());
        myScoreView.setValue(pkResult.getMyScore(), true);

        ImageLoader.with(getApplicationContext())
                .load(pkResult.getRivalHeadUrl())
                .apply(new ImageOptions().withDefaults().placeholder(R.drawable.user_avatar_default))
                .into(rivalAvatarView);
        // An empty rival nickname falls back to NameProvider's default name.
        rivalNameView.setText(TextUtils.isEmpty(pkResult.getRivalNick())
                ? NameProvider.defaultName() : pkResult.getRivalNick());

        // 其他信息
        if (pkResult.getStatus() == 2001) {
            // Pending: no counts or times for either side, a dash placeholder for the rival score,
            // and the predicted wait time formatted once, logged, and shown.
            myRightCountView.setVisibility(View.GONE);
            myAnswerTimeView.setVisibility(View.GONE);

            rivalScoreView.setText("— —");
            rivalRightCountView.setVisibility(View.GONE);
            rivalAnswerTimeView.setVisibility(View.GONE);

            predictWaitTimeView.setVisibility(View.VISIBLE);
            String formatTime = WaitTimeFormatter.format(pkResult.getWaitTime());
            trackWaitTimeExposure(formatTime);
            predictWaitTimeView.setText(String.format("预计等待时间%s", formatTime));

            waitResultTipView.setVisibility(View.VISIBLE);
        } else {
            myRightCountView.setVisibility(View.VISIBLE);
            myRightCountView.setText(String.format("答对题数：%s", pkResult.getMyCorrectCount()));
            myAnswerTimeView.setVisibility(View.VISIBLE);
            myAnswerTimeView.setText(String.format("答题时间：%s",
                    TimeFormatter.formatDuration(pkResult.getMyUseTime())));

            rivalScoreView.setValue(pkResult.getRivalScore(), true);
            rivalRightCountView.setVisibility(View.VISIBLE);
            rivalRightCountView.setText(String.format("答对题数：%s", pkResult.getRivalCorrectCount()));
            rivalAnswerTimeView.setVisibility(View.VISIBLE);
            rivalAnswerTimeView.setText(String.format("答题时间：%s",
                    TimeFormatter.formatDuration(pkResult.getRivalUseTime())));

            predictWaitTimeView.setVisibility(View.GONE);
            waitResultTipView.setVisibility(View.GONE);
        }
        // pkType 0 hides both scores whatever the status, after their values were set above.
        myScoreView.setVisibility((pkType == 0) ? View.GONE : View.VISIBLE);
        rivalScoreView.setVisibility((pkType == 0) ? View.GONE : View.VISIBLE);
    }

    /**
     * Looks up resultIconMap with the wait icon as fallback, e.g. 2002 gives the victory icon and
     * 2004 the wait icon.
     */
    public int getResultIcon(int status) {
        Integer icon = resultIconMap.get(status);
        return icon != null ? icon : R.drawable.pk_result_icon_wait;
    }

    /**
     * With no report both links are disabled and greyed and get no click listeners; with a report
     * the wrong-question link is enabled only when hasWrongQuestion finds one, and the
     * all-solutions link's enabled state is left as it is.
     */
    public final void setupSolutionViews() {
        if (exerciseReport == null) {
            solutionWrongView.setEnabled(false);
            solutionWrongView.setTextColor(getResources().getColor(R.color.text_white_dark));
            solutionAllView.setEnabled(false);
            solutionAllView.setTextColor(getResources().getColor(R.color.text_white_dark));
            return;
        }
        solutionWrongView.setEnabled(exerciseReport.hasWrongQuestion());
        solutionWrongView.setOnClickListener(v -> {
            trackResultClick("错题解析");
            openSolution(exerciseId, 0, true, from, token);
        });
        solutionAllView.setOnClickListener(v -> {
            trackResultClick("全部解析");
            openSolution(exerciseId, 0, false, from, token);
        });
    }

    /**
     * Used for statuses 2002 and 2005; decodes the bundled asset on each call, and a decode
     * failure leaves the animation view untouched.
     */
    public final void playStarAnimation() {
        SVGAParser parser = new SVGAParser(this);

        parser.decodeFromAssets("pk_result_star.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                pkResultAnimView.setImageDrawable(drawable);
                pkResultAnimView.startAnimation();
            }

            @Override
            public void onError() {
                // 解析失败时不做处理
            }
        }, null);
    }

    /**
     * Every caller passes index 0; onlyError selects wrong-question solutions, and token and from
     * are forwarded. The path embeds course and exerciseId, e.g. course c and exercise 9 give
     * /c/exercise/9/solution.
     */
    public void openSolution(long exerciseId, int index, boolean onlyError, int from, String token) {
        RouteRequest.Builder builder = new RouteRequest.Builder();
        builder.setPath(String.format("/%s/exercise/%s/solution", course, exerciseId));
        builder.putParam("onlyError", onlyError);
        builder.putParam("index", index);
        builder.putParam("token", token);
        builder.putParam("from", from);
        RouteRequest request = builder.build();
        Router.getInstance().route(this, request);
    }

    /**
     * ensureLogin is called inside the block passed to ObservableHelper.create, immediately before
     * the request.
     */
    public Observable<PKResult> requestPkResult(String course, long sheetId, String token) {
        return ObservableHelper.create(
                () -> {
                    AbstractApi<ApiRequest, PKResult> api = new PkResultApi(course, sheetId, token);
                    ensureLogin();
                    return api.request(this);
                });
    }

    public Observable<ExerciseReport> requestExerciseReport(String course, long exerciseId, String token) {
        return ExerciseReportApi.getInstance().getReport(course, exerciseId, token);
    }

    /**
     * Share sheet fragment whose route fields are injected in onCreate from the arguments
     * shareResult built out of the activity's intent extras.
     */
    public static class PKResultShareFragment extends VallenixShareFragment {

        @PathVariable
        public String course;
        @RequestParam
        public long sheetId;
        @RequestParam
        public long exerciseId;
        @RequestParam
        public int pkType;

        @Override
        public ShareSupport.Task createShareTask(final int channelId) {
            // The ShareInfo from the arguments is changed in place; its image URL is rebuilt with
            // the flag channelId != 5.
            final ShareInfo info = (ShareInfo) getArguments().getSerializable(ShareInfo.class.getName());
            info.setImageUrl(ShareUtils.buildImageUrl(info.getImageUrl(),
                    channelId != 5));
            // Channel 5 with a native URL gets a prepare task that asks ShareUtils for share data
            // with body type 3, exerciseId and sheetId, then rebuilds the image URL with flag
            // false; other channels use the default task.
            if (channelId == 5
                    && !TextUtils.isEmpty(info.getNativeUrl())) {
                return new SharePrepareTask() {
                    @Override
                    public ShareInfo call() throws Exception {
                        ShareUtils.RequestBody body = new ShareUtils.RequestBody(3)
                                .add("exerciseId", exerciseId)
                                .add("sheetId", sheetId);
                        ShareUtils.requestShareInfo(course, info, body);
                        info.setImageUrl(ShareUtils.buildImageUrl(info.getImageUrl(), false));
                        return info;
                    }
                };
            }
            return super.createShareTask(channelId);
        }

        @Override
        public ShareSupport.Listener createShareListener(int channelId) {
            // Wraps the default listener, then logs the channel name under one of two event ids:
            // pkType 1 uses the first, every other pkType, including 0, the second.
            return new ShareResultListener(super.createShareListener(channelId)) {
                @Override
                public void onShareResult(int channelId, String exceptionMsg) {
                    super.onShareResult(channelId, exceptionMsg);
                    HashMap<String, String> map = new HashMap<>();
                    if (PKResultShareFragment.this.pkType == 1) {
                        map.put("随机pk分享渠道", ShareHelper.CHANNEL_NAMES.get(channelId));
                        EventLogger.getInstance().logEvent(PKResultShareFragment.this.getActivity(), "10010811", map);
                    } else {
                        map.put("职位pk分享渠道", ShareHelper.CHANNEL_NAMES.get(channelId));
                        EventLogger.getInstance().logEvent(PKResultShareFragment.this.getActivity(), "10010812", map);
                    }

                }
            };
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Fills course, sheetId, exerciseId and pkType from the arguments after
            // super.onCreate.
            Router.getInstance().inject(getArguments(), this);
        }
    }

    /**
     * Builds a ShareInfo with a native link back to this screen and the result's share image;
     * pkResult must already be loaded, since getShareUrl is read from it.
     */
    public void shareResult() {
        trackResultClick("分享");
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setJumpText("查看PK战绩");
        shareInfo.setFrom(402);
        shareInfo.setNativeUrl(buildResultUrl(course, pkId, pkType, exerciseId, sheetId));
        shareInfo.setImageUrl(pkResult.getShareUrl());

        // Copying the intent extras lets the fragment's route fields be injected from the same
        // values this activity received.
        Bundle b = new Bundle(getIntent().getExtras());
        b.putSerializable(ShareInfo.class.getName(), shareInfo);
        loadingHelper.startFragment(PKResultShareFragment.class, b);
    }

    /**
     * token is not part of the link and from is fixed at 21. Example: course c, pkId 7, pkType 1,
     * exerciseId 9, sheetId 5 give /c/pk/result?pkId=7&pkType=1&exerciseId=9&sheetId=5&from=21.
     */
    public String buildResultUrl(String course, int pkId, int pkType, long exerciseId, long sheetId) {
        return new StringBuilder(String.format("/%s/pk/result", course))
                .append("?pkId=").append(pkId)
                .append("&pkType=").append(pkType)
                .append("&exerciseId=").append(exerciseId)
                .append("&sheetId=").append(sheetId)
                .append("&from=").append(21)
                .toString();
    }

    /**
     * Returns an empty name when there is no position or it has no metas.
     */
    public final String getPkPositionName() {
        if (pkResult.getPkPosition() == null || CollectionUtils.isEmpty(pkResult.getPkPosition().getMetas())) {
            return "";
        }
        //只取后两项，最后一项为rank
        int size = pkResult.getPkPosition().getMetas().size();
        if (size == 1) {
            // 只有一层
            return pkResult.getPkPosition().getMetas().get(0).getPositionName();
        }
        // [0-9]* also matches an empty string, so an empty last name counts as a rank too.
        // Example: metas A, B, 12 give B; metas A, B also give B.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (pattern.matcher(pkResult.getPkPosition().getMetas().get(size - 1).getPositionName()).matches()) {
            // 最后一项为rank
            return pkResult.getPkPosition().getMetas().get(size - 2).getPositionName();
        }
        return pkResult.getPkPosition().getMetas().get(size - 1).getPositionName();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the push listener so PkManager stops calling back into this destroyed activity.
        PkManager.getInstance().removeListener(pkListener);
    }
}
