/*
 * Runs a microphone check: on the first resume it asks for the record-audio permission, and on
 * grant it creates a live engine, enters a loopback test room, starts the engine's mic test and
 * feeds the input level to the volume view on a timer. A permission denial or the retry button
 * leads to a non-cancelable failure dialog. That dialog either closes the host activity with a
 * result code or restarts the permission request. Test state lives in the engine, timer and
 * isTesting fields, and onDestroy tears all of them down.
 */
package com.vallenix.android.module.video.device.test;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.common.FbAppConfig;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.video.databinding.DeviceTestMicrophoneFragmentBinding;
import com.vallenix.truman.data.Ticket;
import com.vallenix.android.truman.engine.CallbackListener;
import com.vallenix.android.truman.engine.LiveEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import unnamed.DeviceTestViewModel;
import unnamed.JsonUtils;
import unnamed.LiveEngineManager;
import unnamed.PermissionRequest;
import unnamed.TestRoomConfig;
import unnamed.ToastUtils;
import unnamed.UserSession;

public final class DeviceTestMicrophoneFragment extends FbFragment {
    /**
     * Assigned in createView, so setVolumeLevel and onViewCreated can only run after the view has
     * been created.
     */
    public DeviceTestMicrophoneFragmentBinding binding;

    /**
     * Fetched from the host activity's provider, so any other fragment using that owner gets the
     * same instance.
     */
    public DeviceTestViewModel viewModel;
    /**
     * Null before createEngine and after releaseEngine; stopMicTest checks for null before
     * stopping.
     */
    public LiveEngine engine;
    /**
     * Non-null only while polling is active; stopMicTest cancels it and resets it to null.
     */
    public CountDownTimer volumeTimer;
    /**
     * Set once the permission callback has fired, so later resumes do not prompt again.
     */
    public boolean permissionChecked;
    public boolean isTesting;

    // Polls the microphone input level every 100 ms while the test runs
    public void startVolumeTimer() {
        // Prevents a second timer from being created if the test is started again while one is
        // already polling.
        if (volumeTimer == null) {
            // A total length of Integer.MAX_VALUE ms (about 24.8 days) makes the timer run until
            // stopMicTest cancels it, so onFinish has nothing to do.
            volumeTimer = new CountDownTimer(Integer.MAX_VALUE, 100) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Reads the engine on every tick, which is why stopMicTest cancels the timer
                    // before it releases the engine.
                    setVolumeLevel(engine.getTestSpeechInputLevel());
                }

                @Override
                public void onFinish() {
                }
            };
            volumeTimer.start();
        }
    }

    public void requestRecordPermission() {
        PermissionRequest request = PermissionRequest.with(this);
        request.permission(Manifest.permission.RECORD_AUDIO);
        request.request(granted -> onRecordPermissionResult(this, granted));
    }

    public static void onRecordPermissionResult(DeviceTestMicrophoneFragment fragment, boolean result) {
        // Set for both outcomes, so a denial is not re-prompted by onResume; the user can only
        // retry through the dialog.
        fragment.permissionChecked = true;
        if (result) {
            fragment.startMicTest();
        } else {
            fragment.showErrorDialog(fragment.viewModel.getPermissionDeniedMessage());
        }
    }

    // Enters a local test room so the engine can capture microphone input
    public boolean enterTestRoom() {
        // The version name passed here is empty when the package lookup fails.
        Ticket ticket = new Ticket(getAppVersionName());
        ticket.setId(UserSession.getInstance().getUser().getId());
        ticket.setType(7);
        ticket.setUserType(2);
        ticket.setHost("127.0.0.1");
        ticket.setTcpPort(1024);
        ticket.setRtpPort(1025);
        ticket.setRtcpPort(1026);
        ticket.setSignature("test");
        ticket.setSess("test");
        // The ticket goes to the engine as JSON, and any non-negative return code counts as
        // success.
        return engine.enterRoom(JsonUtils.toJson(ticket)) >= 0;
    }

    public String getAppVersionName() {
        String versionName = "";
        PackageManager packageManager = requireContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(requireContext().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public void createEngine() {
        // Assigns a new engine to the field, configured with the serialized test room config.
        engine = LiveEngineManager.getInstance().createEngine(requireActivity(), FbAppConfig.getInstance().getProductId(), FbAppConfig.getInstance().getClientType(), 0, JsonUtils.toJson(TestRoomConfig.create()));
        engine.addCallbackListener(new CallbackListener() {
            @Override
            public void onRunAsync(long delayMilliseconds) {
                // Async work scheduled by the engine is executed by passing the requested delay
                // back to the engine itself.
                engine.invokeAsync(delayMilliseconds);
            }
        });
    }

    public void releaseEngine() {
        if (engine != null) {
            // After destroying the engine, the field is cleared so that repeated calls and
            // stopMicTest do nothing.
            LiveEngineManager.getInstance().destroyEngine(engine);
            engine = null;
        }
    }

    public void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle("麦克风测试失败");
        builder.setMessage(message);
        builder.setNegativeButton("退出测试");
        builder.setPositiveButton("重新测试");
        // Not cancelable, so the user has to choose either exit or retry.
        builder.setCancelable(false);
        builder.setDialogManager(getDialogManager());
        builder.setListener(new AlertDialog.Listener() {
            @Override
            public void onNegativeClick() {
                // Reports result code -100 to the launching activity before closing it.
                getHostActivity().setResult(-100);
                getHostActivity().finish();
            }

            @Override
            public void onPositiveClick() {
                // A retry goes back through the permission request instead of calling startMicTest
                // directly.
                DeviceTestMicrophoneFragment.this.requestRecordPermission();
            }
        });
        builder.create().show();
    }

    public void startMicTest() {
        createEngine();
        // On failure the new engine is released right away and isTesting stays false, so nothing
        // is left half-started.
        if (enterTestRoom()) {
            engine.startTestMic();
            startVolumeTimer();
            isTesting = true;
        } else {
            ToastUtils.show("进入测试房间失败，可尝试退出重进");
            releaseEngine();
        }
    }

    public void stopMicTest() {
        if (volumeTimer != null) {
            volumeTimer.cancel();
            volumeTimer = null;
        }
        // Stops the mic test before destroying the engine.
        if (engine != null) {
            engine.stopTestMic();
            releaseEngine();
        }
        isTesting = false;
    }

    public void setVolumeLevel(int level) {
        binding.volumeView.setVolumeLevel(level);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer and engine together with the fragment, so neither outlives it.
        stopMicTest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume asks; after that, requests come from the dialog's retry button.
        if (!permissionChecked) {
            requestRecordPermission();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(getHostActivity()).get(DeviceTestViewModel.class);
        // Both listeners forward to static handlers that are instrumented for click tracking.
        binding.retryButton.setOnClickListener(view1 -> onRetryClick(DeviceTestMicrophoneFragment.this, view1));
        binding.startTestButton.setOnClickListener(view1 -> onStartTestClick(DeviceTestMicrophoneFragment.this, view1));
    }

    @SensorsDataInstrumented
    public static void onRetryClick(DeviceTestMicrophoneFragment fragment, View view) {
        // Stops a running test before showing the failure dialog; the dialog's retry then starts a
        // fresh test through the permission path.
        if (fragment.isTesting) {
            fragment.stopMicTest();
        }
        fragment.showErrorDialog(fragment.viewModel.getTestFailedMessage());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public static void onStartTestClick(DeviceTestMicrophoneFragment fragment, View view) {
        fragment.viewModel.startTest();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DeviceTestMicrophoneFragmentBinding.inflate(inflater);
        // Returns null instead of a root view when inflation produced no binding.
        return binding == null ? null : binding.getRoot();
    }
}
