/*
 * Runs a microphone check and reports whether the user heard their own voice. Tapping start builds
 * a Live session from a fixed Ticket, enters it, and on success starts mic testing and a 100 ms
 * handler loop that redraws the mic icon from the input level. The user's success or fail tap
 * stops the mic, releases the session, sets result code 2 or 1 and swaps to a result view. The
 * `testing` flag is shared state: it gates the polling loop, cleanup in onDestroy, the
 * quit-confirm dialog on back, and the broadcast handlers. Dialog clicks and recording-failure
 * events arrive as broadcasts.
 */
package com.vallenix.android.uni.activity.profile;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.common.fragment.dialog.FbAlertDialogFragment;
import com.vallenix.android.module.video.engine.Callback;
import com.vallenix.android.module.video.engine.CoreDispatcher;
import com.vallenix.android.module.video.engine.Live;
import com.vallenix.android.uni.R;
import com.vallenix.truman.data.Ticket;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

import unnamed.UserSession;
import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogButtonClickIntent;
import unnamed.ToastUtils;
import unnamed.EventLogger;

public class AudioTestActivity extends BaseActivity {
    @BindView
    ImageView micView;
    @BindView
    TextView testTip;
    @BindView
    TextView testNotStartTitle;
    @BindView
    TextView testingTip;
    @BindView
    TextView testingTitle;
    @BindView
    TextView testStartBtn;
    @BindView
    ViewGroup testSuccessBtn;
    @BindView
    ViewGroup testFailBtn;
    @BindView
    ViewGroup testResultBtnGroup;
    @BindView
    ViewGroup testFailBtnGroup;
    @BindView
    TextView confirmBtn;
    @BindView
    TextView retestBtn;

    /**
     * True from a successful startTest until a result tap, quit or permission reset; while true,
     * `live` is non-null and a level poll is pending.
     */
    private boolean testing = false;
    private CoreDispatcher dispatcher;
    private Callback callback;
    /**
     * Null except between initLiveSession and releaseLive; the callback handler relies on this
     * null check to drop late tasks.
     */
    private Live live = null;
    /**
     * Set only by enterRoom, from the sign of its return value, and read by startTest right after.
     */
    private boolean micAvailable = false;

    /**
     * Carries what=0 messages whose obj is the sampled input level; created with the no-arg
     * Handler constructor, so it runs on the thread that called onCreate.
     */
    private Handler levelHandler;
    private static HashMap<Integer, Integer> volumeIcons;
    static {
        // Eleven icons keyed 0 to 10; updateMicLevel clamps levels so only these keys are ever
        // looked up.
        volumeIcons = new HashMap<>();
        volumeIcons.put(0, R.drawable.mic_blue_volume_0);
        volumeIcons.put(1, R.drawable.mic_blue_volume_1);
        volumeIcons.put(2, R.drawable.mic_blue_volume_2);
        volumeIcons.put(3, R.drawable.mic_blue_volume_3);
        volumeIcons.put(4, R.drawable.mic_blue_volume_4);
        volumeIcons.put(5, R.drawable.mic_blue_volume_5);
        volumeIcons.put(6, R.drawable.mic_blue_volume_6);
        volumeIcons.put(7, R.drawable.mic_blue_volume_7);
        volumeIcons.put(8, R.drawable.mic_blue_volume_8);
        volumeIcons.put(9, R.drawable.mic_blue_volume_9);
        volumeIcons.put(10, R.drawable.mic_blue_volume_10);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audio_test;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLevelHandler();
        initStartView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers leaving without a result tap: the mic is stopped and the session freed; if the
        // test already ended, live may be null and nothing is done.
        if (testing) {
            stopTesting();
            releaseLive();
        }
    }

    private void initLevelHandler() {
        levelHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Each delivered message draws one level and schedules the next, which forms the
                // loop; it ends when testing turns false or stopTesting removes pending what=0
                // messages.
                if (msg.what == 0 && testing) {
                    updateMicLevel(msg);
                    pollMicLevel();
                }
            }
        };
    }

    /**
     * Idle layout used on create, before a retest and after the record-permission dialog; rebinds
     * the start button, which showSuccessView repurposes to finish.
     */
    private void initStartView() {
        micView.setImageResource(R.drawable.mic_gray);
        testingTip.setVisibility(View.GONE);
        testingTitle.setVisibility(View.GONE);
        testNotStartTitle.setVisibility(View.VISIBLE);
        testNotStartTitle.setText(getString(R.string.in_class_audio_test_request));
        testTip.setVisibility(View.VISIBLE);
        testTip.setText(getString(R.string.in_class_audio_test_start_tip));
        testResultBtnGroup.setVisibility(View.GONE);
        testFailBtnGroup.setVisibility(View.GONE);

        testStartBtn.setVisibility(View.VISIBLE);
        testStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTest();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Negative levels show icon 0, levels of 9 and above show icon 10, 0 to 8 show their own; e.g.
     * 5 gives icon 5, 12 gives icon 10, -1 gives icon 0.
     */
    private void updateMicLevel(Message msg) {
        int level = (Integer) msg.obj;
        if (level < 0) {
            micView.setImageResource(volumeIcons.get(0));
        } else if (level >= 9) {
            micView.setImageResource(volumeIcons.get(10));
        } else {
            micView.setImageResource(volumeIcons.get(level));
        }
    }

    private void startTest() {
        // initLiveSession sets micAvailable synchronously through enterRoom, so the check below
        // sees this attempt's outcome.
        EventLogger.getInstance().onEvent(getActivity(), "fb_my_voice_test_start");
        initLiveSession();
        if (micAvailable) {
            live.startTestMic();
            // testing must be true before pollMicLevel, which does nothing otherwise.
            testing = true;
            pollMicLevel();
            showTestingView();
        } else {
            ToastUtils.show("初始化失败");
            // The Live object was created even though entering failed, so it is still released
            // here.
            releaseLive();
        }
    }

    /**
     * Listeners are set on each call; both result taps stop and release only if still testing, so
     * a second tap just redraws the result view.
     */
    private void showTestingView() {
        testingTip.setVisibility(View.VISIBLE);
        testingTip.setText(getString(R.string.in_class_audio_testing_tip));
        testNotStartTitle.setVisibility(View.GONE);
        testingTitle.setVisibility(View.VISIBLE);
        testingTitle.setText(getString(R.string.in_class_audio_test_is_sound_available));
        testTip.setVisibility(View.VISIBLE);
        testTip.setText(getText(R.string.in_class_audio_test_if_no_sound_tip));
        testStartBtn.setVisibility(View.GONE);
        testResultBtnGroup.setVisibility(View.VISIBLE);
        testSuccessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.getInstance().onEvent(getActivity(), "fb_my_voice_test_ok");
                if (testing) {
                    testing = false;
                    stopTesting();
                    releaseLive();
                }

                // InClassEnvironmentTestActivity.onActivityResult stores 2 as normal and 1 as
                // abnormal.
                setResult(2);
                showSuccessView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        testFailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.getInstance().onEvent(getActivity(), "fb_my_voice_test_not_ok");
                if (testing) {
                    testing = false;
                    stopTesting();
                    releaseLive();
                }

                setResult(1);
                showFailView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The start button is reused as a close button; the icon is pinned to full volume.
     */
    private void showSuccessView() {
        testingTip.setVisibility(View.GONE);
        testingTitle.setVisibility(View.GONE);
        testNotStartTitle.setVisibility(View.VISIBLE);
        testNotStartTitle.setText(getString(R.string.in_class_audio_test_normal));
        testTip.setVisibility(View.INVISIBLE);
        testResultBtnGroup.setVisibility(View.GONE);
        testFailBtnGroup.setVisibility(View.GONE);
         // Pins the mic icon to its full-volume image for the success view.
         micView.setImageResource(R.drawable.mic_blue_volume_10);

        testStartBtn.setVisibility(View.VISIBLE);
        testStartBtn.setText(getString(R.string.in_class_audio_test_ok));
        testStartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * testTip keeps the visibility the testing view gave it, so the abnormal tip is shown.
     */
    private void showFailView() {
        testingTip.setVisibility(View.GONE);
        testingTitle.setVisibility(View.GONE);
        testNotStartTitle.setVisibility(View.VISIBLE);
        testNotStartTitle.setText(getString(R.string.in_class_audio_test_abnormal));
        testTip.setText(getString(R.string.in_class_audio_test_abnormal_tip));
        testResultBtnGroup.setVisibility(View.GONE);
        testFailBtnGroup.setVisibility(View.VISIBLE);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        retestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.getInstance().onEvent(getActivity(), "fb_my_voice_retest");
                // Resets the layout first; if startTest then fails to enter the room, the start
                // view stays with a toast.
                initStartView();
                startTest();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        micView.setImageResource(R.drawable.audio_test_abnormal);
    }

    /**
     * Needs a non-null live, so callers run it before releaseLive.
     */
    private void stopTesting() {
        live.stopTestMic();
        levelHandler.removeMessages(0);
    }

    private void releaseLive() {
        // A second call does nothing because live is nulled after release.
        if (live != null) {
            live.release();
            live = null;
        }
    }

    /**
     * The level is read now and drawn 100 ms later; e.g. a level of 3 sampled at t=0 redraws at
     * t=100, when the next sample is taken.
     */
    private void pollMicLevel() {
        if (testing) {
            Message msg = levelHandler.obtainMessage(0, live.getSpeechInputLevel());
            levelHandler.sendMessageDelayed(msg, 100);
        }
    }

    /**
     * Order matters: the callback must exist before the dispatcher and registration use it, and
     * live must be initialised before enterRoom.
     */
    private void initLiveSession() {
        initCallback();
        dispatcher = new CoreDispatcher(callback);
        live = new Live(getBaseContext());
        live.init(dispatcher);
        live.registerCallback(callback, 1);

        // Every field but the user id is fixed; enterRoom's result alone decides micAvailable.
        Ticket ticket = new Ticket("6.15.19");
        ticket.setId(UserSession.getInstance().getCurrentUser().getId());
        ticket.setType(1);
        ticket.setUserType(2);
        ticket.setHost("127.0.0.1");
        ticket.setTcpPort(1024);
        ticket.setRtpPort(1025);
        ticket.setRtcpPort(1026);
        ticket.setSignature("test");
        ticket.setSess("test");
        enterRoom(ticket);
    }

    /**
     * Dispatches on the main looper; tasks arriving after releaseLive are ignored because live is
     * null.
     */
    private void initCallback() {
        callback = new Callback(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (live == null) {
                    return;
                }

                // A what=2 message carries a Long task handle that is handed back to live for
                // asynchronous execution.
                if (msg.what == 2) {
                    Long task = (Long) msg.obj;
                    live.invokeAsync(task);
                }
            }
        }, "test");
    }

    private void enterRoom(Ticket ticket) {
        long enterRoom = live.enterRoom(ticket);
        // Any negative return marks the mic unavailable; zero and above count as success.
        if (enterRoom < 0) {
            micAvailable = false;
        } else {
            micAvailable = true;
        }
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig()
                .register("DIALOG_BUTTON_CLICKED", this)
                .register("audio_record_failed", this);
    }

    @Override
    public void onBroadcast(Intent data) {
        boolean handled = false;
        if (data.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonClickIntent event = new DialogButtonClickIntent(data);
            // Quit confirmed: stops and releases before finishing; marked handled so the base
            // class does not also see it.
            if (event.isFrom(this, ConfirmQuitTestDialog.class)) {
                if (testing) {
                    stopTesting();
                    releaseLive();
                    testing = false;
                }
                finish();
                handled = true;
            } else if (event.isFrom(this, RecordNotPermitDialog.class)) {
                if (testing) {
                    stopTesting();
                    releaseLive();
                    testing = false;
                }
                initStartView();
            }
        } else if (data.getAction().equals("audio_record_failed")) {
            // Only shows the dialog; cleanup waits for the dialog's button click.
            dialogManager.show(RecordNotPermitDialog.class);
        }

        if (!handled) {
            super.onBroadcast(data);
        }
    }

    @Override
    public void onBackPressed() {
        // Backing out mid-test asks first; the answer comes back through onBroadcast.
        if (testing) {
            dialogManager.show(ConfirmQuitTestDialog.class);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Quit confirmation shown on back during a test; its button click is matched by class in
     * onBroadcast.
     */
    public static class ConfirmQuitTestDialog extends FbAlertDialogFragment {
        @Override
        public String getMessage() {
            return getString(R.string.in_class_audio_test_quit_tip);
        }
    }

    public static class RecordNotPermitDialog extends FbAlertDialogFragment {
        @Override
        public String getMessage() {
            // Names the other app in the message when it is installed, otherwise uses the generic
            // text.
            String msg;
            final PackageManager pm = getActivity().getPackageManager();
            ApplicationInfo info;
            try {
                // Flag 0 requests no extra info; the label is then read from the returned
                // ApplicationInfo.
                info = pm.getApplicationInfo("com.vallenix.android.servant", 0);
                String name = (String) pm.getApplicationLabel(info);
                msg = getString(R.string.in_class_audio_test_record_not_permit_msg_with_name);
                msg = String.format(msg, name);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                msg = getString(R.string.in_class_audio_test_record_not_permit_msg);
            }

            return msg;
        }

        @Override
        public CharSequence getTitle() {
            // getCustomTitle returns null here; subclasses may override it or getButtonText.
            return getCustomTitle();
        }

        @Override
        public CharSequence getPositiveButtonText() {
            return getButtonText();
        }

        protected String getButtonText() {
            return getString(R.string.btn_know);
        }

        protected String getCustomTitle() {
            return null;
        }
    }
}
