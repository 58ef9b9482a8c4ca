/*
 * Base activity for camera scanning screens: it keeps the screen on, opens the camera once a
 * preview surface exists, and passes decoding to a handler that the subclass supplies. onResume
 * calls startCamera and onPause calls stopCamera, so a new CameraManager and handler are built on
 * each resume. The hasSurface flag, set and cleared by the SurfaceHolder callbacks, decides
 * whether the camera opens at once or waits for surfaceCreated. Decode results arrive through
 * decodeSuccess and onScanFailed, which subclasses extend, and canceling the scan-failed dialog
 * sends the user home.
 */
package com.vallenix.android.servant.activity.scan;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.vallenix.android.common.broadcast.BroadcastConfig;
import com.vallenix.android.common.broadcast.intent.DialogCancelIntent;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.base.BaseCourseActivity;
import com.vallenix.android.servant.delegate.view.ViewfinderViewDelegate;
import com.vallenix.android.servant.fragment.dialog.AlertDialogFragment;
import com.vallenix.android.servant.scan.BaseScanHandler;
import com.vallenix.android.servant.scan.BeepManager;
import com.vallenix.android.servant.scan.CameraManager;
import com.vallenix.android.servant.scan.ViewfinderView;
import com.vallenix.android.uni.util.ActivityUtils;

import java.io.IOException;

public abstract class BaseScanActivity extends BaseCourseActivity implements SurfaceHolder.Callback {

    /**
     * Scan modes returned by getMode; the mode picks the framing rectangle and is handed to the
     * viewfinder delegate.
     */
    public static final int MODE_QR = 0;
    public static final int MODE_ANSWER = 1;

    private CameraManager cameraManager;
    private BaseScanHandler<?> handler;
    private BeepManager beepManager;

    /**
     * True while the preview surface exists; set in surfaceCreated and cleared in
     * surfaceDestroyed, it outlives a pause so that a resume can open the camera directly.
     */
    private boolean hasSurface = false;

    /**
     * Forwards the subclass's getMode result to the viewfinder, so the delegate always reports the
     * current mode.
     */
    private ViewfinderViewDelegate viewfinderDelegate = new ViewfinderViewDelegate() {
        @Override
        public int getMode() {
            return BaseScanActivity.this.getMode();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Runs after super.onCreate, since viewfinder() finds the view by id and gets null until a
        // layout holding that id is in place.
        viewfinderDelegate.delegate(viewfinder());
    }

    protected abstract BaseScanHandler<?> onCreateHandler();

    protected abstract int getMode();

    protected void startCamera() {
        cameraManager = new CameraManager(this);
        viewfinder().setCameraManager(cameraManager);

        // Clearing the handler makes initCamera build a new one through onCreateHandler once the
        // camera reopens.
        handler = null;

        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists.
            // Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera();
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceView().getHolder().addCallback(this);
            // The push-buffer type is required for a camera preview surface on older Android
            // versions; newer versions ignore it.
            surfaceView().getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    protected void stopCamera() {
        // The handler is quit and dropped before the driver closes; the next startCamera builds a
        // fresh one.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }

        cameraManager.closeDriver();

        // The callback is removed only when no surface exists; with a live surface it stays
        // installed, so later surface events still reach this activity.
        if (!hasSurface) {
            surfaceView().getHolder().removeCallback(this);
        }
    }

    @Override
    protected void onPause() {
        stopCamera();
        super.onPause();
    }

    @Override
    protected void onResume() {
        startCamera();
        super.onResume();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The hasSurface check keeps a repeated callback from opening the camera a second time.
        if (holder != null && !hasSurface) {
            hasSurface = true;
            initCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;

    }

    /**
     * Returns early when the camera is already open, so the calls from startCamera and
     * surfaceCreated open it only once. On IOException the error is logged, a toast is shown and
     * the activity finishes.
     */
    private void initCamera() {
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceView().getHolder());
            cameraManager.closeTorch();
            // Keeps an existing handler; right after startCamera it is null, so one is created
            // here.
            if (handler == null) {
                handler = onCreateHandler();
            }
            initTipView();
        } catch (IOException ioe) {
            L.e(this, ioe);
            UIUtils.toast(R.string.open_camera_failed);
            finish();
        }
    }

    private void initTipView() {
        // set tip position
        Rect rect = this.cameraManager.getFramingRect(getMode());
        // Top padding comes from the framing rectangle's right coordinate plus 40 pixels; for
        // example, a right edge of 600 gives a padding of 640.
        int PADDING_TIP_BOTTOM = rect.right + 40;
        findViewById(R.id.text_scan_tip_bottom).setPadding(0, PADDING_TIP_BOTTOM, 0, 0);
        // Both buttons log a statistics event before they navigate: the left one opens home, the
        // right one opens scan help for this course.
        findViewById(R.id.checked_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStatistics().logScanHomeClick();
                ActivityUtils.toHome(BaseScanActivity.this);
            }
        });
        findViewById(R.id.checked_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStatistics().logScanHelpClick();
                ActivityUtils.toScanHelp(BaseScanActivity.this, getCourseId(), false);
            }
        });
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public BaseScanHandler<?> getHandler() {
        return handler;
    }

    protected abstract int getScanFailedMessageResId();

    /**
     * BeepManager is created on the first successful decode and reused after that; subclasses call
     * super to get the beep and vibration.
     */
    public void decodeSuccess(Bundle bundle) {
        if (beepManager == null) {
            beepManager = new BeepManager(this);
        }
        beepManager.playBeepSoundAndVibrate();
    }

    /**
     * The message text travels in the dialog arguments under "message", where
     * ScanFailedDialog.getMessage reads it back.
     */
    public void onScanFailed() {
        Bundle args = new Bundle();
        args.putString("message", getString(getScanFailedMessageResId()));
        mContextDelegate.showDialog(ScanFailedDialog.class, args);
    }

    @Override
    public BroadcastConfig onCreateBroadcastConfig() {
        return super.onCreateBroadcastConfig().addConfig(
                "DIALOG_CANCELED", this);
    }

    @Override
    public void onBroadcast(Intent intent) {
        // Only a cancel of ScanFailedDialog is consumed here: it opens home, finishes and skips
        // super. Every other broadcast goes on to super.
        if (intent.getAction().equals("DIALOG_CANCELED")) {
            DialogCancelIntent broadcast = new DialogCancelIntent(intent);
            if (broadcast.match(this, ScanFailedDialog.class)) {
                ActivityUtils.toHome(getActivity());
                finish();
                return;
            }
        }
        super.onBroadcast(intent);
    }

    protected ViewfinderView viewfinder() {
        return (ViewfinderView) findViewById(R.id.viewfinder_view);
    }

    private SurfaceView surfaceView() {
        return (SurfaceView) findViewById(R.id.surface_view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    /**
     * Failure dialog with a retry label; this class handles its cancel in onBroadcast, but not its
     * button clicks.
     */
    public static class ScanFailedDialog extends AlertDialogFragment {


        @Override
        protected String getPositiveButtonLabel() {
            return getString(R.string.scan_retry);
        }

        @Override
        protected String getMessage() {
            return getArguments().getString("message");
        }
    }
}
