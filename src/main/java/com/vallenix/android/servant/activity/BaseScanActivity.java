/*
 * Base for full-screen camera scan screens that ties the camera to the activity and surface
 * lifecycles. Each onResume builds a new CameraManager and opens it at once if the surface
 * survived, or else from surfaceCreated. Opening it then creates the decode handler and lays out
 * the tip texts around the framing rectangle. onPause stops the handler and closes the camera,
 * while hasSurface carries the surface state across pauses. Subclasses supply the mode, the
 * handler and the tip strings, and get a beep and vibration on each decodeSuccess.
 */
package com.vallenix.android.servant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.vallenix.android.common.util.AnimUtils;
import com.vallenix.android.common.util.L;
import com.vallenix.android.common.util.UIUtils;
import com.vallenix.android.servant.R;
import com.vallenix.android.servant.delegate.view.ViewfinderViewDelegate;
import com.vallenix.android.servant.scan.BaseScanHandler;
import com.vallenix.android.servant.scan.BeepManager;
import com.vallenix.android.servant.scan.CameraManager;
import com.vallenix.android.servant.scan.ViewfinderView;

import java.io.IOException;

public abstract class BaseScanActivity extends com.vallenix.android.uni.activity.base.BaseActivity implements SurfaceHolder.Callback {
    public static final int MODE_QR = 0;
    public static final int MODE_ANSWER = 1;

    /**
     * True from surfaceCreated until surfaceDestroyed; it can stay true across a pause, which
     * tells onResume the surface already exists.
     */
    private boolean hasSurface = false;
    private CameraManager cameraManager;
    private BaseScanHandler<?> handler;
    private BeepManager beepManager;
    /**
     * Forwards the subclass mode to the viewfinder view it is attached to in onCreate.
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
        // full screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_scan);

        viewfinderDelegate.delegate(viewfinder());
    }

    @Override
    protected void onPause() {
        if (handler != null) {
            // The handler is stopped and dropped before the camera closes, so resuming always
            // builds a new one.
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
        // Without a surface the callback is removed here, and onResume adds it again.
        if (!hasSurface) {
            surfaceView().getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new manager is made on each resume and given to the viewfinder before the camera
        // opens.
        cameraManager = new CameraManager(this);
        viewfinder().setCameraManager(cameraManager);

        handler = null;

        SurfaceHolder surfaceHolder = surfaceView().getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera();
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag guard keeps initCamera to one call per surface, even if the callback fires
        // again.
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

    private void initCamera() {
        // An already open camera is left alone, so a second call does nothing; if opening throws,
        // a toast is shown and the activity finishes without a handler.
        if (!cameraManager.isOpen()) {
            try {
                cameraManager.openDriver(surfaceView().getHolder());

                if (handler == null) {
                    handler = onCreateHandler();
                }

                // Tips are laid out only after the driver opens, since their padding reads the
                // camera framing rectangle.
                initTipView();
            } catch (IOException e) {
                L.e(this, e);
                UIUtils.toast(R.string.open_camera_failed);
                finish();
            }
        }
    }

    private void initTipView() {
        topTip().setText(topTipResId());
        bottomTip().setText(bottomTipResId());

        // Top padding is the framing rectangle's left edge minus 50, and bottom padding is its
        // right edge plus 20; a left of 120 and a right of 600 give 70 and 620.
        final int PADDING_TIP_TOP = cameraManager.getFramingRect(getMode()).left - 50;
        containerTipTop().setPadding(0, PADDING_TIP_TOP, 0, 0);

        final int PADDING_TIP_BOTTOM = cameraManager.getFramingRect(getMode()).right + 20;
        bottomTip().setPadding(0, PADDING_TIP_BOTTOM, 0, 0);
        // help view
        helpView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.performScaleAnimation(helpView());
                onHelpClicked();
            }
        });
    }

    private TextView bottomTip() {
        return (TextView) findViewById(R.id.text_scan_tip_bottom);
    }

    private TextView topTip() {
        return (TextView) findViewById(R.id.text_scan_tip_top);
    }

    private ViewGroup containerTipTop() {
        return (ViewGroup) findViewById(R.id.container_scan_tip);
    }

    private void onHelpClicked() {
        // The help screen is started by a class name string, so a wrong name fails only when the
        // help view is tapped.
        Intent intent = new Intent().setClassName(this, "com.vallenix.android.uni.scan.ScanHelpActivity");
        startActivity(intent);
    }

    private View helpView() {
        return findViewById(R.id.image_help);
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public BaseScanHandler<?> getHandler() {
        return handler;
    }

    /**
     * handle scan result
     */
    public void decodeSuccess(Bundle bundle) {
        // The beep manager is created on the first successful decode and reused afterwards; this
        // base ignores the bundle.
        if (beepManager == null) {
            beepManager = new BeepManager(this);
        }
        beepManager.playBeepSoundAndVibrate();
    }

    protected ViewfinderView viewfinder() {
        return (ViewfinderView) findViewById(R.id.viewfinder_view);
    }

    private SurfaceView surfaceView() {
        return (SurfaceView) findViewById(R.id.surface_view);
    }

    protected abstract int getMode();

    protected abstract BaseScanHandler<?> onCreateHandler();

    protected abstract int topTipResId();

    protected abstract int bottomTipResId();

}
