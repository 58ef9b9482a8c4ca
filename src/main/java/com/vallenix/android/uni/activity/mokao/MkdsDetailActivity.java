/*
 * Shows one mock-exam entry taken from an MkdsCurrent in the intent: its subject, description, a
 * time line, and an action area whose content depends on the exam status at the current server
 * time. A ServerTimeSynchronizer is restarted on every onResume, and each tick stores serverTime
 * and redraws the status and time. Nothing that depends on status is drawn until the first tick
 * makes serverTime nonzero. Enrolling calls MkdsEnrollApi behind a progress dialog; on success it
 * marks the entry enrolled, broadcasts, and redraws. A "mkds.action.submit" broadcast flags the
 * matching entry as created and submitted, and the title bar's right button opens a share dialog.
 */
package com.vallenix.android.uni.activity.mokao;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.fragment.dialog.FbProgressDialogFragment;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.api.mokao.MkdsEnrollApi;
import com.vallenix.android.uni.constant.CourseSetUrl;
import com.vallenix.android.uni.data.mokao.MkdsCurrent;
import com.vallenix.android.uni.fragment.dialog.ShareDialogFragment;
import com.vallenix.android.uni.synchronize.ServerTimeSynchronizer;
import com.vallenix.android.uni.ui.bar.BackAndFinishBar;
import com.vallenix.android.uni.util.ActivityUtils;
import com.vallenix.android.uni.util.BroadcastUtils;
import com.vallenix.android.uni.util.DefaultShareAgent;
import com.vallenix.truman.util.TimeUtils;
import com.umeng.analytics.MobclickAgent;

public class MkdsDetailActivity extends BaseActivity {

    private static final String LOG_TAG = MkdsDetailActivity.class.getSimpleName();
    public static final String KEY_MKDS_DATA = "mkds.data";

    @ViewId(R.id.title_bar) BackAndFinishBar titleBar;

    @ViewId(R.id.mkds_detail_title) TextView titleView;
    @ViewId(R.id.mkds_detail_time) ViewGroup timeContainer;
    @ViewId(R.id.mkds_detail_time_bold) TextView boldTimeView;
    @ViewId(R.id.mkds_detail_time_normal) TextView normalTimeView;
    @ViewId(R.id.mkds_detail_desc) TextView descView;

    @ViewId(R.id.checked_right_view) View titleBarRightView;
    @ViewId(R.id.mkds_detail_status_conainter) ViewGroup actionContainer;
    private LayoutInflater layoutInflater;
    /**
     * Set by readIntent and used by every render method; getCurrentJams and isMultiCourse read its
     * jams list.
     */
    private MkdsCurrent mkdsData;
    private ShareDialogFragment.ShareDialogDelegate shareDelegate;
    private ServerTimeSynchronizer serverTimeSynchronizer;
    /**
     * 0 means no synchronizer tick has arrived yet; renderStatus and renderTime do nothing while
     * it is 0.
     */
    private long serverTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mkds_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When readIntent fails, the activity is already finishing, so share setup and rendering
        // are skipped.
        if (readIntent()) {
            initShareDelegate();
            render();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //当从挺后台的状态恢复时，会再次调用onResume方法
        syncServerTime();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if (null != serverTimeSynchronizer) {
            serverTimeSynchronizer.stop();
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        // Adds the submit action to the base config so that onBroadcast receives it; any other
        // action goes to the base handler.
        return super.onCreateBroadcastConfig().
                addConfig("mkds.action.submit", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // A missing mkdsId extra defaults to 0. Entries are only flagged here and nothing is
        // redrawn; the next synchronizer tick redraws using the new flags.
        if ("mkds.action.submit".equals(intent.getAction())) {
            if (mkdsData != null) {
                int mkdsId = intent.getIntExtra("mkdsId", 0);
                for (MkdsCurrent.JamsEntity jamsEntity : mkdsData.getJams()) {
                    if (jamsEntity.getId() == mkdsId) {
                        jamsEntity.setJamCreated(true);
                        jamsEntity.setJamSubmitted(true);
                    }
                }
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void syncServerTime() {
        // Any earlier synchronizer is stopped and dropped first, so each resume ends with exactly
        // one freshly started synchronizer.
        if (serverTimeSynchronizer != null) {
            serverTimeSynchronizer.stop();
            serverTimeSynchronizer = null;
        }
        if (serverTimeSynchronizer == null) {
            serverTimeSynchronizer = new ServerTimeSynchronizer(new ServerTimeSynchronizer.IServerTimeSynchronizer() {
                @Override
                public void onTick(long time) {
                    // serverTime is stored before rendering because both renderStatus and
                    // renderTime read it.
                    serverTime = time;
                    renderStatus();
                    renderTime();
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
        // The share texts are built at click time from the current entry's subject, and every
        // target receives the URL from CourseSetUrl.mkdsWebPage.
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

            private String getTitle(){
                return String.format("大家一起来报名%s", getCurrentJams().getSubject());
            }

            // Inserts the app name and the entry's subject into a fixed sentence.
            private String getDescription() {
                return String.format("我报名参加了%s组织的%s，大家一起来报名参加吧", getString(R.string.app_name),
                        getCurrentJams().getSubject());
            }

            private String getJumpUrl() {
                return CourseSetUrl.mkdsWebPage();
            }
        };
    }

    private void render() {
        // Every action renderer inflates with layoutInflater, so it must be set before the first
        // tick. render runs in onCreate, before onResume starts the synchronizer.
        if (null == layoutInflater) {
            layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        titleView.setText(getCurrentJams().getSubject());
        // While serverTime is still 0, this call and renderStatus draw nothing; the first tick
        // fills them in.
        renderTime();
        descView.setText(getCurrentJams().getMobileDesc());
        renderStatus();

        titleBarRightView.setBackgroundResource(R.drawable.selector_bar_item_share);
        // The click shows ShareDialogFragment and passes it the delegate built in
        // initShareDelegate.
        titleBar.rightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getBaseContext(), "mkds_detail_share");
                mContextDelegate.showFragment(ShareDialogFragment.class).setDelegate(shareDelegate);
            }
        });
    }

    private void renderStatus() {
        if (serverTime != 0) {
            if (isMultiCourse()) {
                renderMultiStatus();
            } else {
                renderSingleStatus();
            }
        }
    }

    private void renderSingleStatus() {
        MkdsCurrent.JamsEntity lastExam = getCurrentJams();

        // getExamStatus maps the server time to a code, and only 1, 3, 5, 7 and 9 are handled; any
        // other code leaves the action area as it was. Code 1 shows enrolled or enroll. Code 3
        // shows enter-exam or enroll. Codes 5 and 7 show wait-report once submitted, otherwise
        // enter-exam if enrolled, otherwise not-attend. Code 9 shows the report once submitted,
        // otherwise not-attend.
        switch (lastExam.getExamStatus(serverTime)) {
            case 1:
                if (lastExam.getJamEnrolled()) {
                    renderEnrolled();
                } else {
                    renderEnrollAvailable();
                }
                break;
            case 3:
                if (lastExam.getJamEnrolled()) {
                    renderEnterExam();
                } else {
                    renderEnrollAvailable();
                }
                break;
            case 5:
            case 7:
                if (lastExam.getJamSubmitted()) {
                    renderWaitReport();
                } else if (lastExam.getJamEnrolled()) {
                    renderEnterExam();
                } else {
                    renderNotAttend();
                }
                break;
            case 9:
                if (lastExam.getJamSubmitted()) {
                    renderEnterReport();
                } else {
                    renderNotAttend();
                }
                break;
        }
    }

    // 报告已出，点击查看
    private void renderEnterReport() {
        // Each renderer clears the container first, because inflating with a parent attaches the
        // new layout to actionContainer and returns the container. Without clearing, the actions
        // would pile up on every tick.
        actionContainer.removeAllViews();

        View view = layoutInflater.inflate(R.layout.view_mkds_action_report, actionContainer);
        View reportAction = view.findViewById(R.id.mkds_action_report);
        reportAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getBaseContext(), "mkds_detail_action_enter_report");
                // The report screen is opened with the entry's course id and the entry's own id.
                ActivityUtils.toMkdsReport(getActivity(), getCurrentJams().getCourseId(), getCurrentJams().getId());
            }
        });
    }

    //无缘此次测验
    private void renderNotAttend() {
        actionContainer.removeAllViews();

        View view = layoutInflater.inflate(R.layout.view_mkds_action_not_enroll, actionContainer);
        TextView desc = (TextView)view.findViewById(R.id.mkds_action_not_enroll_desc);
        // The description string resource is formatted with the app name.
        desc.setText(getString(R.string.mkds_action_not_enroll_desc, getString(R.string.app_name)));
    }

    //进入考试
    private void renderEnterExam() {
        actionContainer.removeAllViews();

        View view = layoutInflater.inflate(R.layout.view_mkds_action_enter_exam, actionContainer);
        View enterExamAction = view.findViewById(R.id.mkds_action_enter_exam);
        enterExamAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getBaseContext(), "mkds_detail_action_enter_exam");
                // The status is computed again at click time because the button may have been
                // drawn under an earlier status. For code 3, a start time 65000 ms after
                // serverTime gives 65 seconds, which goes to the countdown screen; that screen
                // rejects values below 0 or of 600 and above. Any other code opens the questions
                // directly.
                int currentStatus = getCurrentJams().getExamStatus(serverTime);
                if (3 == currentStatus) {
                    long remainSecond = (getCurrentJams().getStartTime() - serverTime) / 1000;
                    ActivityUtils.toMkdsCountDown(getActivity(), getCurrentJams(), remainSecond);
                } else {
                    ActivityUtils.toMkdsQuestion(getActivity(), getCurrentJams());
                }
            }
        });
    }

    //考试结束，等待出报告
    private void renderWaitReport() {
        actionContainer.removeAllViews();
        layoutInflater.inflate(R.layout.view_mkds_action_wait_report, actionContainer);
    }

    //报名
    private void renderEnrollAvailable() {
        actionContainer.removeAllViews();
        View view = layoutInflater.inflate(R.layout.view_mkds_action_enroll, actionContainer);
        View action = view.findViewById(R.id.mkds_action_enroll);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getBaseContext(), "mkds_detail_action_enroll");
                // The progress dialog is shown before the request, and onFinish dismisses it
                // whether the call succeeded or failed.
                mContextDelegate.showDialog(EnrollDialog.class);
                final MkdsCurrent.JamsEntity currJams = getCurrentJams();
                new MkdsEnrollApi(currJams.getCoursePrefix(), currJams.getId()) {

                    @Override
                    protected void onSuccess(Void apiResult) {
                        super.onSuccess(apiResult);
                        // The entry is marked enrolled and the broadcast is sent before redrawing,
                        // so the time line and the actions reflect enrollment right away instead
                        // of waiting for the next tick.
                        getCurrentJams().setJamEnrolled(true);
                        BroadcastUtils.mkdsEnroll(getCurrentJams().getId());

                        renderTime();
                        renderStatus();
                    }


                    @Override
                    protected boolean onHttpStatusException(HttpStatusException e) {
                        boolean handled = true;
                        // A 403 and a 404 each show their own toast and are reported as handled.
                        // Any other status code falls through to the parent class's handling.
                        switch (e.getStatusCode()) {
                            // forbidden
                            case 403:
                                Toast.makeText(getBaseContext(), R.string.mkds_enroll_fail_expired,
                                        Toast.LENGTH_SHORT).show();
                                break;

                            // not found
                            case 404:
                                Toast.makeText(getBaseContext(), R.string.mkds_enroll_fail_not_exists,
                                        Toast.LENGTH_SHORT).show();
                                break;

                            default:
                                handled = false;
                                break;
                        }

                        if (handled) {
                            return true;
                        } else {
                            return super.onHttpStatusException(e);
                        }
                    }

                    @Override
                    protected void onFailed(ApiException exception) {
                        super.onFailed(exception);
                        // The generic failure toast is shown after the parent class's handling
                        // runs.
                        Toast.makeText(getBaseContext(), R.string.mkds_enroll_fail, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        mContextDelegate.dismissDialog(EnrollDialog.class);
                    }
                }.call(getActivity());
            }
        });
    }

    //已报名
    private void renderEnrolled() {
        actionContainer.removeAllViews();
        layoutInflater.inflate(R.layout.view_mkds_action_enrolled, actionContainer);
    }


    private void renderMultiStatus () {
    }

    private void renderTime() {
        // The time line is hidden when there is more than one entry; otherwise it is drawn only
        // once a server time is known.
        if (isMultiCourse()) {
            timeContainer.setVisibility(View.GONE);
        } else {
            if (serverTime != 0) {
                timeContainer.setVisibility(View.VISIBLE);

                MkdsCurrent.JamsEntity currJams = getCurrentJams();
                int currStatus = currJams.getExamStatus(serverTime);
                // If the entry is not enrolled, has been submitted, or has code 9, the fixed
                // start-to-end period is shown. Otherwise, codes 5 and 7 show the time elapsed
                // since the start, and other codes show a countdown to the start.
                if (!currJams.getJamEnrolled() || currJams.getJamSubmitted()) {
                    renderNormalTime();
                } else {
                    if (9 == currStatus) {
                        renderNormalTime();
                    } else {
                        // Hides the period text that renderNormalTime may have made visible on an
                        // earlier tick.
                        normalTimeView.setVisibility(View.GONE);
                        if (5 == currStatus || 7 == currStatus) {
                            renderMkdsRunTime();
                        } else {
                            renderMkdsCountdown();
                        }

                    }
                }
            }
        }
    }

    private MkdsCurrent.JamsEntity getCurrentJams() {
        // Every single-entry view reads only index 0 of the jams list.
        return mkdsData.getJams().get(0);
    }

    private void renderNormalTime() {
        boldTimeView.setText(R.string.mkds_time_tip);
        MkdsCurrent.JamsEntity currJams = getCurrentJams();
        normalTimeView.setText(TimeUtils.formatPeriod(currJams.getStartTime(), currJams.getEndTime()));
        normalTimeView.setVisibility(View.VISIBLE);
    }

    private void renderMkdsCountdown() {
        // The countdown is the start time minus serverTime in milliseconds; for example, a start
        // 30000 ms ahead formats as 30 seconds.
        boldTimeView.setText(getString(R.string.mkds_count_down,
                TimeUtils.formatCountDown(getCurrentJams().getStartTime() - serverTime)));
    }

    private void renderMkdsRunTime() {
        // The elapsed time is serverTime minus the start time, the opposite of
        // renderMkdsCountdown.
        boldTimeView.setText(getString(R.string.mkds_start_time,
                TimeUtils.formatCountDown( serverTime - getCurrentJams().getStartTime())));
    }

    private boolean isMultiCourse () {
        // More than one entry switches the screen to the multi-course path in renderStatus and
        // renderTime.
        return mkdsData.getJams().size() > 1;
    }

    private boolean readIntent() {
        boolean result;
        Intent intent = getIntent();
        // If the extra is missing, the activity shows a toast, finishes, and returns false so that
        // onCreate skips setup.
        mkdsData = intent.getParcelableExtra(KEY_MKDS_DATA);
        if (mkdsData == null) {
            Toast.makeText(getActivity(), R.string.illegal_call, Toast.LENGTH_SHORT).show();
            finish();
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Progress dialog shown by the enroll action while the request runs; its message comes from a
     * string resource.
     */
    public static class EnrollDialog extends FbProgressDialogFragment {

        @Override
        protected String getMessage() {
            return getString(R.string.mkds_dialog_enroll);
        }
    }
}
