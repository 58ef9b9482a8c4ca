/*
 * Shows the latest jam returned by the server: its subject, time span, a description that may
 * contain one clickable lecture link, an award text, the user's position, an enrollment count, and
 * an action area whose layout depends on the user's progress and the server time. onCreate starts
 * a background load of the latest-jam record, the jam details, history and position info; when the
 * load succeeds, render draws the page and server-time sync and the enrollment-count request
 * begin. Each server-time tick calls renderStatus, which rebuilds the action area, so a state
 * change set through enroll, onActivityResult or onBroadcast shows up on the next redraw.
 * Enrolling goes through MkdsEnrollApi directly or through a position-selection screen, depending
 * on remote config and the jam's enroll mode. On back, the enrollment state is returned to the
 * caller as the activity result.
 */
package com.vallenix.android.uni.feature.mkds.activity;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import unnamed.StringUtils;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.json.JsonMapper;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.alarm.AlarmScheduler;
import com.vallenix.android.uni.api.mokao.MkdsEnrollApi;
import com.vallenix.android.uni.api.mokao.MkdsEnrollNumberApi;
import com.vallenix.android.uni.constant.CourseSetUrl;
import com.vallenix.android.uni.data.alarm.AlarmInfo;
import com.vallenix.android.uni.feature.mkds.ActivityUtils;
import com.vallenix.android.uni.feature.mkds.data.MkdsInfo;
import com.vallenix.android.uni.feature.mkds.data.MkdsLatestInfo;
import com.vallenix.android.uni.feature.mkds.data.MkdsPositionInfo;
import com.vallenix.android.uni.feature.mkds.logic.MkdsEnrollLogic;
import com.vallenix.android.uni.feature.mkds.logic.MkdsHistoryLogic;
import com.vallenix.android.uni.feature.mkds.logic.MkdsInfoLogic;
import com.vallenix.android.uni.feature.mkds.logic.MkdsLatestLogic;
import com.vallenix.android.uni.feature.mkds.utils.MkdsClickableSpan;
import com.vallenix.android.uni.feature.statistics.Statistics;
import com.vallenix.android.dialog.ProgressDialogFragment;
import com.vallenix.android.uni.fragment.dialog.ShareDialogFragment;
import com.vallenix.android.uni.logic.CourseSetManager;
import com.vallenix.android.uni.logic.MkdsPreCacheLogic;
import com.vallenix.android.uni.logic.RemoteConfigLogic;
import com.vallenix.android.uni.synchronize.ServerTimeSynchronizer;
import com.vallenix.android.uni.ui.bar.BackAndFinishBar;
import com.vallenix.android.uni.util.BroadcastUtils;
import com.vallenix.android.uni.util.DefaultShareAgent;
import com.vallenix.truman.util.TimeUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MkdsDetailActivity extends BaseActivity {

    /**
     * Result extras the caller receives from onBackPressed and that onActivityResult reads from
     * the position-selection screen.
     */
    public static final String EXTRA_NAME_ENROLL_RESULT = "enroll_result";
    public static final String EXTRA_NAME_POSITION_NAME = "position_name";

    public static final int EXTRA_VALUE_ENROLL_SUCCEEDED = 1;
    public static final int EXTRA_VALUE_ENROLL_FAILED = 0;
    public static final int REQUEST_CODE_ENROLL_RESULT = 1;

    /**
     * Intent extras read in onCreate; "from" and "count.enter" only choose which statistics event
     * an enroll or enter click logs.
     */
    public static final String KEY_FROM = "from";
    public static final int FROM_UNKNOWN = 0;
    public static final int FROM_HOME = 1;
    public static final int FROM_FUNCTION_LIST = 2;
    public static final int FROM_MKDS_HISTORY = 3;
    public static final int FROM_BANNER = 4;
    public static final int FROM_PUSH = 5;

    public static final String KEY_COUNT = "count.enter";
    public static final String KEY_MKDS_DATA = "mkds.data";

    private static final String LOG_TAG = MkdsDetailActivity.class.getSimpleName();

    @ViewId(R.id.title_bar)
    BackAndFinishBar titleBar;

    @ViewId(R.id.mkds_detail_title)
    TextView titleView;
    @ViewId(R.id.mkds_detail_time_normal)
    TextView normalTimeView;

    @ViewId(R.id.mkds_detail_time)
    ViewGroup timeContainer;
    @ViewId(R.id.mkds_detail_desc)
    TextView descView;

    @ViewId(R.id.mkds_detail_award_area)
    ViewGroup awardArea;
    @ViewId(R.id.mkds_detail_award_desc)
    TextView awardDescView;

    @ViewId(R.id.mkds_detail_status_conainter)
    ViewGroup actionContainer;

    @ViewId(R.id.position_info_container)
    LinearLayout positionInfoContainer;
    @ViewId(R.id.enrollposition_type)
    TextView positionTypeView;
    @ViewId(R.id.position_name)
    TextView positionNameView;

    @ViewId(R.id.main_container)
    ViewGroup mainContainer;

    @ViewId(R.id.checked_right_view)
    View titleBarRightView;
    /**
     * Built in onCreate before any data exists; its getters read mkdsInfo only when a share target
     * is tapped, and the share button is wired only in render, after loading succeeds.
     */
    private ShareDialogFragment.ShareDialogDelegate shareDelegate;

    /**
     * Both are written on the loader's background thread and read on the UI thread from
     * onPostExecute onward; most render methods dereference them without null checks.
     */
    private MkdsInfo mkdsInfo;
    private MkdsLatestInfo mkdsLatestInfo;

    private LayoutInflater layoutInflater;
    /**
     * Starts as device time and is replaced by server time on each synchronizer tick;
     * renderSingleStatus compares the jam's start and end times against this value.
     */
    private long serverTime = System.currentTimeMillis();
    /**
     * Position text shown when enrolled: the position name for enroll mode 1 or the position id
     * string for mode 2, or the name returned from the selection screen.
     */
    private String positionDesc;

    private ServerTimeSynchronizer serverTimeSynchronizer;
    /**
     * -1 means the count is unknown, either not yet loaded or failed; renderEnrollNumber then
     * hides the count view.
     */
    private int enrollNumber = -1;
    private int from;
    private int enterNumber;

    private AsyncTask dataLoader;

    /**
     * Set from each inflate call. inflate with a root attaches the layout and returns that root,
     * so this holds actionContainer; its only role is to show that a status layout exists, which
     * renderEnrollNumber needs before it looks up the count view.
     */
    private View actionView = null;

    /**
     * Shown while loadEnrollNumber runs.
     */
    public static class LoadingDialog extends ProgressDialogFragment {
        @Override
        protected String getMessage() {
            return null;
        }
    }

    /**
     * Shown while enroll's network call runs; the message comes from the mkds_dialog_enroll
     * string.
     */
    public static class EnrollDialog extends FbProgressDialogFragment {
        @Override
        protected String getMessage() {
            return getString(R.string.mkds_dialog_enroll);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mkds_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The source defaults to FROM_UNKNOWN, which matches no case in the enroll-click
        // statistics switch, so no source event is logged.
        from = getIntent().getIntExtra(KEY_FROM, FROM_UNKNOWN);
        enterNumber = getIntent().getIntExtra(KEY_COUNT, 0);
        initShareDelegate();
        initView();
        // Network data starts loading only after the views are bound and the main container is
        // hidden.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, while the loader is still running;
        // onPostExecute then does the time sync and count request itself, so they are skipped here
        // to avoid doing them twice. Later resumes restart the sync and refresh the count.
        if (dataLoader == null || dataLoader.getStatus() != AsyncTask.Status.RUNNING) {
            syncServerTime();
            loadEnrollNumber();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the loader and stopping the synchronizer keeps their callbacks from touching
        // the views after the activity is gone.
        if (dataLoader != null) {
            dataLoader.cancel(true);
        }
        if(serverTimeSynchronizer != null){
            serverTimeSynchronizer.stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Success here means the position-selection screen finished with RESULT_OK and an
        // enroll_result of 1; any other outcome leaves the state unchanged.
        if (requestCode == REQUEST_CODE_ENROLL_RESULT && resultCode == RESULT_OK
                && data.getIntExtra(EXTRA_NAME_ENROLL_RESULT, EXTRA_VALUE_ENROLL_FAILED) == EXTRA_VALUE_ENROLL_SUCCEEDED) {
            mkdsLatestInfo.setJamEnrolled(true);
            // Uses renderSingleStatus directly, so the action area switches to an enrolled layout
            // at once, without waiting for a server-time tick.
            renderSingleStatus();
            String positionName = data.getStringExtra(EXTRA_NAME_POSITION_NAME);
            // An empty name keeps the position loaded earlier by the background task.
            if (!StringUtils.isEmpty(positionName))
                positionDesc = positionName;
            renderPositionInfo();
        }
    }

    private void renderPositionInfo() {
        // The position row stays hidden until both records are loaded, the user is enrolled and a
        // position text is known.
        if (null == mkdsInfo || null == mkdsLatestInfo || !mkdsLatestInfo.isJamEnrolled() || StringUtils.isEmpty(positionDesc)) {
            positionInfoContainer.setVisibility(View.GONE);
            return;
        }
        // enroll mode: 0 = all, 1 = by location, 2 = by position
        switch (mkdsInfo.getEnrollMode()) {
            // Any mode other than 1 or 2 changes nothing here, so the row keeps its last
            // visibility.
            case 0:
                positionInfoContainer.setVisibility(View.GONE);
                break;
            case 1:
                positionTypeView.setText(getResources().getString(R.string.mkds_location));
                positionInfoContainer.setVisibility(View.VISIBLE);
                positionNameView.setText(positionDesc);
                break;
            case 2:
                positionTypeView.setText(getResources().getString(R.string.mkds_position));
                positionInfoContainer.setVisibility(View.VISIBLE);
                positionNameView.setText(positionDesc);
                break;
        }
    }

    private void initView() {
        // Hidden until render fills it, so a half-filled page never shows while data loads.
        mainContainer.setVisibility(View.GONE);
    }

    private void loadData() {
        // Only one loader runs at a time; starting a new one cancels any earlier task.
        if (dataLoader != null) {
            dataLoader.cancel(true);
        }
        mContextDelegate.showDialog(LoadingDataDialog.class);
        dataLoader = new AsyncTask<Void, Integer, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    mkdsLatestInfo = MkdsLatestLogic.getInstatnce().getFromServerSync();
                    // A jam id of 0 means there is no current jam, which counts as a load failure.
                    if (mkdsLatestInfo == null || mkdsLatestInfo.getJamId() == 0) {
                        return false;
                    }
                    // The version is passed with the id, so getFromServerIfNeeded can decide
                    // whether a new fetch is needed.
                    mkdsInfo = MkdsInfoLogic.getInstatnce().getFromServerIfNeeded(mkdsLatestInfo.getJamId(), mkdsLatestInfo.getJamVersion());
                    // A reminder is scheduled only if the user is already enrolled and, by device
                    // time, the preview window before the start has not yet begun; addNotify skips
                    // jams that already have an alarm.
                    if (mkdsLatestInfo.isJamEnrolled() && System.currentTimeMillis() < mkdsInfo.getStartTime() - MkdsInfo.PREVIEW_QUESTION_TIME) {
                        addNotify(mkdsInfo);
                    }
                    MkdsHistoryLogic.getInstatnce().getFromServerIfNeeded();
                    if (null == mkdsInfo) {
                        return false;
                    }
                    // The position shown depends on the enroll mode: mode 1 shows the position
                    // name, mode 2 shows the position id string, and mode 0 leaves positionDesc
                    // unset.
                    MkdsPositionInfo mkdsPositionInfo = MkdsEnrollLogic.getInstatnce().getMkdsCurrentPositionInfo(mkdsInfo.getId());
                    if (mkdsPositionInfo != null) {
                        if (mkdsInfo.getEnrollMode() == 1) {
                            positionDesc = mkdsPositionInfo.getPositionName();
                        } else if (mkdsInfo.getEnrollMode() == 2) {
                            positionDesc = mkdsPositionInfo.getPositionIdStr();
                        }

                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean succ) {
                super.onPostExecute(succ);
                // On failure the user gets a toast and the activity finishes instead of showing a
                // half-empty page.
                if (!succ) {
                    UIUtils.toast(getActivity(), R.string.load_data_fail);
                    finish();
                    return;
                }
                render();
                // Time sync and the count request begin only after render has set the layout
                // inflater and filled the page, because their callbacks inflate action layouts and
                // update the count view.
                syncServerTime();
                loadEnrollNumber();
                renderPositionInfo();
                mContextDelegate.dismissDialog(LoadingDataDialog.class);
            }
        }.execute();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Subscribes to "mkds.action.submit", which onBroadcast handles.
        return super.onCreateBroadcastConfig().addConfig("mkds.action.submit", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if ("mkds.action.submit".equals(intent.getAction())) {
            int mkdsId = intent.getIntExtra("mkdsId", 0);
            MkdsInfo currMkds = mkdsInfo;
            // Only a broadcast for the jam shown here marks it created and submitted; the action
            // area changes to the wait-report layout on the next render.
            if (currMkds != null && currMkds.getId() == mkdsId) {
                mkdsLatestInfo.setJamCreated(true);
                mkdsLatestInfo.setJamSubmitted(true);
            }
            return;
        }

        // Other actions go to the base class.
        super.onBroadcast(intent);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // Reports enrolled only if the data was loaded and the user is enrolled, so a back press
        // during loading returns failed.
        boolean isEnrollSucceeded = mkdsLatestInfo != null && mkdsLatestInfo.isJamEnrolled();
        data.putExtra(EXTRA_NAME_ENROLL_RESULT, isEnrollSucceeded ? EXTRA_VALUE_ENROLL_SUCCEEDED : EXTRA_VALUE_ENROLL_FAILED);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }


    private void syncServerTime(){
        // Stops any earlier synchronizer first, so only one source of ticks updates serverTime and
        // redraws the status.
        if (serverTimeSynchronizer != null) {
            serverTimeSynchronizer.stop();
            serverTimeSynchronizer = null;
        }
        if (serverTimeSynchronizer == null) {
            serverTimeSynchronizer = new ServerTimeSynchronizer(new ServerTimeSynchronizer.IServerTimeSynchronizer() {
                @Override
                public void onTick(long time) {
                    serverTime = time;
                    renderStatus();
                }

                @Override
                public void onStop() {

                }
            });
            serverTimeSynchronizer.start();
        }
    }

    private void initShareDelegate() {
        final DefaultShareAgent shareAgent = new DefaultShareAgent();
        shareDelegate = new ShareDialogFragment.ShareDialogDelegate() {
            @Override
            public void onWeChatSessionClick() {
                shareAgent.shareWechatMessage(getTitle(), getDescription(), getJumpUrl());
            }

            @Override
            public void onWeChatTimelineClick() {
                shareAgent.shareWechatTimeline(getDescription(), getJumpUrl());
            }

            @Override
            public void onWeiboShareClick(String targetPkg, String targetActivity) {
                shareAgent.shareWeibo(getDescription(), getJumpUrl(), targetPkg, targetActivity);
            }

            @Override
            public void onOtherShareClick(String targetPkg, String targetActivity) {
                shareAgent.shareOther(getDescription(), getJumpUrl(), targetPkg, targetActivity);
            }

            private String getTitle() {
                // The subject is put into the share title and description through the %s in each
                // format string.
                return String.format("大家一起来报名%s", mkdsInfo.getSubject());
            }

            private String getDescription() {
                return String.format("最新%s正在报名中,快来参加,看看你能拿多少分!", mkdsInfo.getSubject());
            }

            private String getJumpUrl() {
                return CourseSetUrl.mkdsWebPage();
            }
        };
    }

    private void render() {
        // The inflater is fetched once here; the status methods use it when they inflate action
        // layouts.
        if (layoutInflater == null) {
            layoutInflater = (LayoutInflater) getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        }

        titleView.setText(mkdsInfo.getSubject());

        renderTime();

        // mobileDesc is used only when both jam descriptions are empty; otherwise the linked
        // version wins and the plain one is the fallback.
        if (StringUtils.isEmpty(mkdsInfo.getJamDesc()) && StringUtils.isEmpty(mkdsInfo.getJamDescWithLink())) {
            descView.setText(mkdsInfo.getMobileDesc());
        } else {
            String desc = mkdsInfo.getJamDescWithLink();
            if (StringUtils.isEmpty(desc)) {
                desc = mkdsInfo.getJamDesc();
            }
            if(desc == null){
                desc = "";
            }
            int lectureId = 0;
            int titleIndexStart = 0;
            int titleIndexEnd = 0;
            // replace an embedded lecture link marker with its title, which becomes a clickable span
            String pattern = "###ke://lectures/(\\d+)#(.*)###";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(desc);
            if (m.find()) {
                int start = m.start(0);
                int end = m.end(0);
                lectureId = Integer.valueOf(m.group(1));
                String title = m.group(2);
                String part1 = desc.substring(0, start);
                String part2 = desc.substring(end,desc.length());
                desc = part1 + title + part2;

                titleIndexStart = start;
                titleIndexEnd = titleIndexStart + title.length();
            }
            
            // With no marker, the range stays empty and no span is set.
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(desc);
            MkdsClickableSpan span = new MkdsClickableSpan(lectureId);
            // Without a match both indices stay 0, so no span is set and the span made with
            // lecture id 0 is never attached.
            if (titleIndexEnd > titleIndexStart) {
                stringBuilder.setSpan(span, titleIndexStart, titleIndexEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            descView.setText(stringBuilder, TextView.BufferType.SPANNABLE);
            // LinkMovementMethod is what lets the clickable span receive taps inside the TextView.
            descView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The award section shows only when an award text exists.
        if (StringUtils.isEmpty(mkdsInfo.getAwardDesc())) {
            awardArea.setVisibility(View.GONE);
        } else {
            awardArea.setVisibility(View.VISIBLE);
            awardDescView.setText(mkdsInfo.getAwardDesc());
        }

        // The first status draw happens here; after that, server-time ticks redraw it.
        renderStatus();

        titleBarRightView.setBackgroundResource(R.drawable.selector_bar_item_share);
        titleBar.rightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Statistics.getInstance().onEvent(MkdsDetailActivity.this.getBaseContext(),"fb_mkds_detail_share");
                mContextDelegate.showFragment(ShareDialogFragment.class).setDelegate(shareDelegate);
            }
        });
        mainContainer.setVisibility(View.VISIBLE);
    }

    private void loadEnrollNumber() {
        // Reads mkdsInfo, so this must run only after a successful load; onPostExecute, onResume
        // and a successful enroll call it.
        final MkdsInfo jams = mkdsInfo;
        mContextDelegate.showDialog(LoadingDialog.class);
        new MkdsEnrollNumberApi(jams.getCoursePrefix(), jams.getId()) {
            @Override
            protected void onSuccess(Integer result) {
                super.onSuccess(result);
                enrollNumber = result;
                renderEnrollNumber();
            }

            @Override
            protected void onFailed(ApiException exception) {
                super.onFailed(exception);
                // A failure sets the sentinel but does not redraw; the count view keeps its
                // current state until the next status render hides it.
                enrollNumber = -1;
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                mContextDelegate.dismissDialog(LoadingDialog.class);
            }
        }.call(getActivity());
    }

    private void renderEnrollNumber() {
        // Nothing to update until a status layout has been inflated; each render method calls this
        // again after inflating.
        if (actionView != null) {
            if (enrollNumber == -1) {
                // INVISIBLE instead of GONE keeps the count's space in the layout.
                findViewById(R.id.mkds_enroll_number).setVisibility(View.INVISIBLE);
            } else {
                TextView mkdsEnrollNumberView = (TextView) findViewById(R.id.mkds_enroll_number);
                mkdsEnrollNumberView.setVisibility(View.VISIBLE);
                SpannableStringBuilder spanText = new SpannableStringBuilder(getString(R.string.mkds_enroll_number, enrollNumber));
                // Colors the number, assuming it begins at index 2 of the formatted string; for a
                // count of 123 the span runs from 2 to 3 + 2 + 1 = 6.
                spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_yellow)),2, String.valueOf(enrollNumber).length() + 2 + 1 , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mkdsEnrollNumberView.setText(spanText);
            }
        }
    }

    private void renderStatus() {
        // A zero time means no usable time, so the status is not drawn.
        if (serverTime == 0)
            return;
        renderSingleStatus();
    }

    private void renderSingleStatus() {
        // The synchronized server time decides the status.
        long currTime = serverTime;
        // Order of checks for an enrolled user: report ready shows the report; submitted waits for
        // the report; exam created enters the exam until the end time, then waits for the report;
        // otherwise enrolled before the preview window, enter exam until LATE_TIME after the
        // start, and not attended after that. A user who is not enrolled can enroll until the
        // start time and after that sees not attended.
        if (mkdsLatestInfo.isJamEnrolled()) {
            if (mkdsLatestInfo.isReportCreated()) {
                renderEnterReport();
            } else if (mkdsLatestInfo.isJamSubmitted()) {
                renderWaitReport();
            } else if (mkdsLatestInfo.isJamCreated()) {
                if (currTime > mkdsInfo.getEndTime())
                    renderWaitReport();
                else
                    renderEnterExam();
            } else {
                if (currTime < mkdsInfo.getStartTime() - MkdsInfo.PREVIEW_QUESTION_TIME) {
                    renderEnrolled();
                } else if (currTime < mkdsInfo.getStartTime() + MkdsInfo.LATE_TIME) {
                    renderEnterExam();
                } else {
                    renderNotAttend();
                }
            }
        } else {
            if (currTime < mkdsInfo.getStartTime()) {
                renderEnrollAvailable();
            } else {
                renderNotAttend();
            }
        }
    }

    private void renderEnrollAvailable() {
        // Each status view replaces the previous one, so the container holds one action layout at
        // a time.
        actionContainer.removeAllViews();
        actionView = layoutInflater.inflate(R.layout.view_mkds_action_enroll, actionContainer);

        renderEnrollNumber();
        View enrollActionView = findViewById(R.id.mkds_action_enroll);
        enrollActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the source choice and, for FROM_HOME, an enter count of 1 or 2 pick an
                // event; other values log nothing.
                switch (from) {
                    case FROM_BANNER:
                        Statistics.getInstance().onEvent("mkds_enroll_page", "attend", "from_banner");
                        break;
                    case FROM_FUNCTION_LIST:
                        Statistics.getInstance().onEvent("fb_mkds_sign_page_sign_from_mkds_table");
                        break;
                    case FROM_HOME:
                        if (enterNumber == 1) {
                            Statistics.getInstance().onEvent("fb_mkds_sign_page_sign_from_first_popup");
                        } else if (enterNumber == 2) {
                            Statistics.getInstance().onEvent("fb_mkds_sign_page_sign_from_second_popup");
                        }
                        break;
                    case FROM_MKDS_HISTORY:
                        Statistics.getInstance().onEvent("fb_mkds_sign_page_sign_from_mkds_page");
                        break;
                    case FROM_PUSH:
                        Statistics.getInstance().onEvent("mkds_enroll_page", "attend", "from_push");
                        break;
                }

                // With position info turned off remotely, every jam is enrolled directly, whatever
                // its enroll mode.
                if (!RemoteConfigLogic.getInstance().isPositionInfoEnable()) {
                    enroll();
                } else {
                    switch (mkdsInfo.getEnrollMode()) {
                        case 0:
                            enroll();
                            break;
                        case 1:
                        case 2:
                            // Modes 1 and 2 first open the selection screen; the enrollment
                            // outcome returns through onActivityResult.
                            ActivityUtils.toMkdsPostSelectForResult(MkdsDetailActivity.this, mkdsInfo);
                            break;
                    }
                }
            }
        });
    }

    private void enroll()
    {
        mContextDelegate.showDialog(EnrollDialog.class);
        new MkdsEnrollApi(mkdsInfo.getCoursePrefix(), mkdsInfo.getId()) {
            @Override
            protected void onSuccess(Void aVoid) {
                // After success the count is reloaded, the enrolled flag is set locally, other
                // screens are told through a broadcast, the status is redrawn, pre-caching is
                // triggered, and a start reminder is scheduled.
                super.onSuccess(aVoid);
                loadEnrollNumber();
                mkdsLatestInfo.setJamEnrolled(true);
                BroadcastUtils.mkdsEnroll(mkdsInfo.getId());
                renderStatus();
                MkdsPreCacheLogic.getInstance().tryCacheIfNeed(true);
                addNotify(mkdsInfo);
            }

            @Override
            protected boolean onHttpStatusException(HttpStatusException exception) {
                // 403 and 404 get their own toasts and count as handled; other status codes go to
                // the base class.
                boolean handled = true;
                switch(exception.getStatusCode()){
                    case 403:
                        Toast.makeText(MkdsDetailActivity.this.getBaseContext(), R.string.mkds_enroll_fail_expired, Toast.LENGTH_SHORT).show();
                        break;
                    case 404:
                        Toast.makeText(MkdsDetailActivity.this.getBaseContext(), R.string.mkds_enroll_fail_not_exists, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        handled = false;
                }
                return handled ? true : super.onHttpStatusException(exception);

            }

            @Override
            protected void onFailed(ApiException exception) {
                super.onFailed(exception);
                // Shows the generic failure toast after the base handling.
                Toast.makeText(MkdsDetailActivity.this.getBaseContext(), R.string.mkds_enroll_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                // The enroll dialog is dismissed in onFinish, so it closes on success and on
                // failure.
                mContextDelegate.dismissDialog(EnrollDialog.class);
            }
        }.call(getActivity());
    }

    private void renderEnrolled() {
        actionContainer.removeAllViews();
        actionView = layoutInflater.inflate(R.layout.view_mkds_action_enrolled, actionContainer);

        renderEnrollNumber();
    }

    private void renderEnterExam() {
        actionContainer.removeAllViews();
        actionView = layoutInflater.inflate(R.layout.view_mkds_action_enter_exam, actionContainer);

        renderEnrollNumber();
        // The enter-exam statistics event depends only on whether the page was opened from
        // history.
        actionView.findViewById(R.id.mkds_action_enter_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (from == FROM_MKDS_HISTORY) {
                    Statistics.getInstance().onEvent(MkdsDetailActivity.this.getBaseContext(), "fb_mkds_history_page_enter");
                } else {
                    Statistics.getInstance().onEvent(MkdsDetailActivity.this.getBaseContext(), "fb_mkds_exam_enroll_page_enter");
                }

                ActivityUtils.toMkdsQuestion(getActivity(), mkdsInfo);
            }
        });
    }

    private void renderWaitReport() {
        actionContainer.removeAllViews();
        actionView = layoutInflater.inflate(R.layout.view_mkds_action_wait_report, actionContainer);

        renderEnrollNumber();
    }

    private void renderEnterReport() {
        actionContainer.removeAllViews();
        actionView = layoutInflater.inflate(R.layout.view_mkds_action_report, actionContainer);

        renderEnrollNumber();
        // The report is opened by the jam's course id and jam id.
        actionView.findViewById(R.id.mkds_action_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toMkdsReport(getActivity(), mkdsInfo.getCourseId(), mkdsInfo.getId());
            }
        });
    }

    private void renderNotAttend() {
        actionContainer.removeAllViews();
        actionView = layoutInflater.inflate(R.layout.view_mkds_action_not_enroll, actionContainer);

        renderEnrollNumber();
    }

    // Schedules a reminder 5 minutes before the exam starts, unless one already exists.
    // The alarm extra info has the form "<courseSet>||<mkdsInfo json>".
    private void addNotify(MkdsInfo mkdsInfo) {
        boolean isExist = false;
        List<AlarmInfo> existsAlarms = AlarmScheduler.getInstance().getAlarmsByType(3);
        for (AlarmInfo alarm : existsAlarms) {
            if (StringUtils.isEmpty(alarm.getExtraInfo())) {
                continue;
            }
            String[] extraInfoArray = alarm.getExtraInfo().split("\\|\\|");
            if (extraInfoArray.length <= 1) {
                continue;
            }
            String json = extraInfoArray[1];
            MkdsInfo info = JsonMapper.getDeserializer().fromJson(json, MkdsInfo.class);
            if (mkdsInfo != null && info.getId() == mkdsInfo.getId()) {
                isExist = true;
                break;
            }
        }

        if (!isExist) {
            String courseSet = CourseSetManager.getInstance().getCurrCourseSetPrefix();
            String json = JsonMapper.toJson(mkdsInfo);
            String extraInfo = courseSet + "||" + json;
            // 5 * 60 * 1000 = 300000 ms, so the alarm fires five minutes before the start time.
            AlarmScheduler.getInstance().add(mkdsInfo.getStartTime() - 5 * 60 * 1000, true, 3, 100, extraInfo);
        }
    }

    private void renderTime()
    {
        // The time text is formatted from the jam's start and end times.
        normalTimeView.setText(TimeUtils.formatPeriodUseDotDefault2(mkdsInfo.getStartTime(), mkdsInfo.getEndTime()));
        timeContainer.setVisibility(View.VISIBLE);
        normalTimeView.setVisibility(View.VISIBLE);
    }
}
