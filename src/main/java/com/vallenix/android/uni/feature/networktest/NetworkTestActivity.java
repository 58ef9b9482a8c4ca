/*
 * Runs a network check screen: tapping the test button starts a TestThread, which builds a
 * LiveTestRunner that fetches a ticket, enters a live room and, once engine message 10 arrives,
 * collects values reported by the engine for 30 seconds. The runner reports fail, poor or pass to
 * the activity's main-thread handler, which switches between the testing, available and
 * unavailable panels and stores a normal or abnormal status. The shared fields testing and
 * changeCount tie the pieces together. A connectivity receiver counts network losses only while
 * testing is set, and any such loss turns a pass into unavailable.
 */
package com.vallenix.android.uni.feature.networktest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.truman.data.Ticket;
import com.vallenix.android.module.video.engine.CoreDispatcher;
import com.vallenix.android.module.video.engine.Live;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.common.DeviceConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import unnamed.CookieRepository;
import com.vallenix.android.uni.R;
import com.vallenix.android.uni.activity.profile.AudioTestActivity;
import com.vallenix.android.uni.activity.profile.InClassEnvironmentTestActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import okhttp3.Cookie;

import unnamed.ApiConfig;
import unnamed.PermissionChecker;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import unnamed.AppPrefsManager;
import unnamed.TicketRequest;
import unnamed.EventLogger;

public class NetworkTestActivity extends BaseActivity {
    /**
     * Read once when the activity is constructed; the only ticket request on this screen uses this
     * value.
     */
    private String apiUrl = ApiConfig.getInstance().getApiUrl();
    @BindView
    TitleBar titleBar;
    @BindView
    ImageView statusImageView;
    @BindView
    TextView statusTextView;
    @BindView
    View testArea;
    @BindView
    View testBtn;
    @BindView
    View unavailableArea;
    @BindView
    View unavailableCloseView;
    @BindView
    View unavailableRetestView;
    @BindView
    View availableArea;
    @BindView
    View availableOkBtn;
    /**
     * Created in onCreate with no Looper argument, so it runs on the main thread; messages the
     * runner sends from other contexts are handled there, where views may be touched.
     */
    Handler handler;
    TestThread testThread;
    /**
     * True from startTest until onTestFinished; gates both the connectivity counting and the
     * dialog-driven failure in onBroadcast.
     */
    boolean testing;
    /**
     * Number of connectivity broadcasts that arrived with no network during the current test;
     * startTest resets it to 0.
     */
    int changeCount;
    BroadcastReceiver connectivityReceiver;
    AnimationDrawable statusAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHandler();
        initTitleBar();
        resetUi();
        registerConnectivityReceiver();
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .register("DIALOG_BUTTON_CLICKED", this)
                .register("audio_record_failed", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent dialogResult = new DialogButtonClickIntent(intent);
            // Ends the test only while one is running, so closing the record-permission dialog
            // outside a test, or after a result, changes nothing. startTest leaves testing true
            // when it shows this dialog, which lets this branch report the failure.
            if (dialogResult.isFrom(this, AudioTestActivity.RecordNotPermitDialog.class) && testing) {
                onTestFinished(false);
            }
        } else if (intent.getAction().equals("audio_record_failed")) {
            dialogManager.show(AudioTestActivity.RecordNotPermitDialog.class);
        }
        super.onBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the runner's timer, ticket request and live engine so none of them report to
        // this activity after it is gone.
        if (testThread != null) {
            testThread.cancel();
        }
        //取消注册广播
        unregisterReceiver(connectivityReceiver);
    }

    private void registerConnectivityReceiver() {
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts outside a test are ignored, so network losses before the button is
                // tapped don't affect the result.
                if (!testing) {
                    return;
                }
                // Count connectivity losses while a test is running
                if (!DeviceConfig.getInstance().isNetworkAvailable()) {
                    changeCount++;
                }
            }
        };
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, filter);
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case LiveTestRunner.MSG_START_TEST: {
                        showTesting();
                        return true;
                    }
                    case LiveTestRunner.MSG_FAIL: {
                        onTestFinished(false);
                        return true;
                    }
                    // On this screen a poor result is handled exactly like a failure.
                    case LiveTestRunner.MSG_POOR: {
                        onTestFinished(false);
                        return true;
                    }
                    case LiveTestRunner.MSG_PASS: {
                        onTestFinished(true);
                        return true;
                    }
                    case LiveTestRunner.MSG_STATUS_ANIMATION: {
                        startStatusAnimation();
                        return false;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    private void initTitleBar() {
        titleBar.setTitle(R.string.network_test_title);
        testBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTest();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void startTest() {
        EventLogger.getInstance().onEvent(getActivity(), "fb_my_network_test_start");
        // Stops any previous run first so two runners never report into the same handler; the old
        // runner's timer and engine are released.
        cancelTestThread();
        testing = true;
        changeCount = 0;
        // Without the record permission no runner starts, and testing stays true so the dialog's
        // button click, handled in onBroadcast, ends the test as unavailable.
        if (!PermissionChecker.getInstance().hasPermission("android.permission.RECORD_AUDIO")) {
            dialogManager.show(AudioTestActivity.RecordNotPermitDialog.class);
            return;
        }
        handler.sendEmptyMessage(LiveTestRunner.MSG_START_TEST);
        testThread = new TestThread();
        testThread.start();
    }

    private void cancelTestThread() {
        if (testThread != null) {
            testThread.cancel();
        }
    }

    private void onTestFinished(boolean success) {
        cancelTestThread();
        stopStatusAnimation();
        testing = false;
        // Both conditions must hold: for example, a pass with changeCount 1 still shows the
        // unavailable panel and stores the abnormal status.
        boolean available = success && changeCount == 0;
        if (available) {
            showAvailable();
        } else {
            showUnavailable();
        }
        if (available) {
            AppPrefsManager.getInstance().getEnvironmentTestPrefs().setNetworkTestStatus(InClassEnvironmentTestActivity.normalStatus);
        } else {
            AppPrefsManager.getInstance().getEnvironmentTestPrefs().setNetworkTestStatus(InClassEnvironmentTestActivity.abnormalStatus);
        }
    }

    private void startStatusAnimation() {
        statusImageView.setImageResource(R.drawable.network_status_check);
        // The cast relies on network_status_check being an animation drawable; the reference is
        // kept so stopStatusAnimation can stop it.
        statusAnimation = (AnimationDrawable) statusImageView.getDrawable();
        statusAnimation.start();
    }

    private void stopStatusAnimation() {
        // Drops an animation start still queued from showTesting's 500 ms delay; without this, a
        // test ending inside that delay would have its result image replaced by the running
        // animation.
        handler.removeMessages(LiveTestRunner.MSG_STATUS_ANIMATION);
        if (statusAnimation != null) {
            statusAnimation.stop();
            statusAnimation = null;
        }
    }

    private void resetUi() {
        statusImageView.setImageResource(R.drawable.network_status_default);
        statusTextView.setText(R.string.network_test_status_default);
        testArea.setVisibility(View.VISIBLE);
        availableArea.setVisibility(View.GONE);
        unavailableArea.setVisibility(View.GONE);
        testBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTest();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showTesting() {
        statusImageView.setImageResource(R.drawable.network_status_0);
        // The animation begins half a second after the static first frame is shown, through
        // MSG_STATUS_ANIMATION on the same handler.
        handler.sendEmptyMessageDelayed(LiveTestRunner.MSG_STATUS_ANIMATION, 500);
        statusTextView.setText(R.string.network_test_status_testing);
        testArea.setVisibility(View.GONE);
        availableArea.setVisibility(View.GONE);
        unavailableArea.setVisibility(View.GONE);
    }

    private void showUnavailable() {
        EventLogger.getInstance().onEvent(getActivity(), "fb_my_network_test_fail_pageshow");
        statusImageView.setImageResource(R.drawable.network_status_unavailable);
        statusTextView.setText(R.string.network_test_status_unavailable);
        testArea.setVisibility(View.GONE);
        availableArea.setVisibility(View.GONE);
        unavailableArea.setVisibility(View.VISIBLE);
        unavailableCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkTestActivity.this.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        unavailableRetestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTest();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showAvailable() {
        EventLogger.getInstance().onEvent(getActivity(), "fb_my_network_test_succ_pageshow");
        statusImageView.setImageResource(R.drawable.network_status_available);
        statusTextView.setText(R.string.network_test_status_available);
        testArea.setVisibility(View.GONE);
        availableArea.setVisibility(View.VISIBLE);
        unavailableArea.setVisibility(View.GONE);
        availableOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetworkTestActivity.this.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.network_test;
    }

    /**
     * Only creates and starts the runner; once start2 returns the thread ends, and the runner
     * continues through callbacks delivered on the main looper.
     */
    class TestThread extends Thread {
        LiveTestRunner runner;
        /**
         * cancel and runTestCycle both synchronize on this thread object, so a cancel either lands
         * before any runner exists, and then none is created, or releases the runner that was
         * created.
         */
        volatile boolean cancelled = false;

        public TestThread() {
            super("NetworkTestThread");
        }

        @Override
        public void run() {
            super.run();
            runTestCycle();
        }

        public synchronized void cancel() {
            cancelled = true;
            if (runner != null) {
                runner.release();
            }
        }

        /**
         * Returns at once when cancel came first, for example startTest followed by onDestroy
         * before the thread got to run.
         */
        private synchronized void runTestCycle() {
            if (cancelled) {
                return;
            }
            // Releases any earlier runner held by this thread before replacing it.
            if (runner != null) {
                runner.release();
            }
            runner = new LiveTestRunner();
            runner.start2();
        }
    }

    class LiveTestRunner {
        /**
         * Codes sent to the activity handler; MSG_STATUS_ANIMATION is posted only by the activity
         * itself.
         */
        static final int MSG_START_TEST = 1;
        static final int MSG_FAIL = 4;
        static final int MSG_POOR = 5;
        static final int MSG_PASS = 6;
        static final int MSG_STATUS_ANIMATION = 100;

        private Live live = null;
        private CountDownTimer timer;

        private CoreDispatcher dispatcher;
        private com.vallenix.android.module.video.engine.Callback callback;
        private TicketRequest ticketTask;

        /**
         * sampleCount and volumeSum accumulate the float values carried by engine message 980;
         * start2 resets both.
         */
        private int sampleCount;
        private float volumeSum;

        public LiveTestRunner() {
        }

        /**
         * Can run more than once: the timer and ticket request are cancelled again, and live is
         * released only while non-null. Nulling live makes the callback handler drop later engine
         * messages.
         */
        public void release() {
            if (timer != null) {
                timer.cancel();
            }
            if (ticketTask != null) {
                ticketTask.cancel();
            }
            if (live != null) {
                live.release();
                live = null;
            }
        }

        public void start2() {
            sampleCount = 0;
            volumeSum = 0;

            setupLive();
        }

        private void sendFailMessage() {
            handler.sendEmptyMessage(MSG_FAIL);
        }

        private void sendPoorMessage() {
            handler.sendEmptyMessage(MSG_POOR);
        }

        private void sendPassMessage() {
            handler.sendEmptyMessage(MSG_PASS);
        }

        private void startTimeout() {
            if (timer != null) {
                timer.cancel();
            }
            // A single 30-second countdown: the interval equals the total, so onTick does nothing
            // and only onFinish matters.
            timer = new CountDownTimer(30000, 30000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // No samples in the whole 30 seconds counts as a failure.
                    if (sampleCount == 0) {
                        sendFailMessage();
                    } else {
                        // The average decides the result. Samples 0.1 and 0.02 average 0.06, which
                        // is above 0.03 and gives poor. An average of 0.01 gives pass. Anything
                        // above the upper threshold, just under 0.3, gives fail.
                        float avg = volumeSum / sampleCount;
                        if (avg > 0.29999998f) {
                            sendFailMessage();
                        } else if (avg > 0.03f) {
                            sendPoorMessage();
                        } else {
                            sendPassMessage();
                        }
                    }
                    // Releasing after the result is sent frees the engine and turns later engine
                    // messages into no-ops.
                    release();
                }
            };
            timer.start();
        }

        private void setupLive() {
            // The callback must exist before the dispatcher and the live engine are built, because
            // both are given it.
            createCallback();
            dispatcher = new CoreDispatcher(callback);
            live = new Live(NetworkTestActivity.this.getBaseContext());
            live.init(dispatcher);
            live.registerCallback(callback, 1);

            // The room is entered only after the ticket request succeeds; a failed request reports
            // a failure straight away.
            ticketTask = new TicketRequest(apiUrl) {
                @Override
                public void onFailed(ApiException e) {
                    super.onFailed(e);
                    sendFailMessage();
                }

                @Override
                protected void onSuccess(final EngineTestTicket ticket) {
                    super.onSuccess(ticket);
                    enterRoom(ticket.getTicket());
                }
            };
            ticketTask.call(getActivity());
        }

        private void enterRoom(Ticket ticket) {
            String sess = null;
            // Takes the value of the first cookie named sess; if none is stored, sess stays null
            // and the ticket is given null.
            for (Cookie cookie : CookieRepository.getInstance().getCookies()) {
                if (cookie.name().equals("sess")) {
                    sess = cookie.value();
                    break;
                }
            }
            ticket.setSess(sess);
            // A negative return from enterRoom is treated as an immediate failure.
            if (live.enterRoom(ticket) < 0) {
                sendFailMessage();
            }
        }

        private void createCallback() {
            // Runs on the main looper, so counting samples and creating the CountDownTimer happen
            // on the main thread.
            callback = new com.vallenix.android.module.video.engine.Callback(new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Once release has run, live is null and any late engine message is dropped.
                    if (live == null) {
                        return;
                    }
                    switch (msg.what) {
                        case 10:
                            live.applyMic();
                            // The 30-second window starts here, not when the test begins, so time
                            // spent on the ticket and the room isn't counted. A repeated message
                            // 10 restarts the window, because startTimeout cancels the previous
                            // timer.
                            startTimeout();
                            break;
                        case 2:
                            // Hands the long carried by message 2 back to the engine.
                            live.invokeAsync((long) msg.obj);
                            break;
                        case 999:
                            sendFailMessage();
                            break;
                        case 980:
                            // Each message 980 adds one float sample to the running sum that the
                            // timeout averages.
                            volumeSum += (float) msg.obj;
                            sampleCount++;
                            break;
                    }
                }
            }, "test");
        }
    }
}
