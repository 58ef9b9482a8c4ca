/*
 * Shows decoded YUV frames in a YUVGLSurfaceView by moving them from a shared queue to the surface
 * on a background DrawThread. setRenderVideo turns the feature on or off, and enqueueFrame accepts
 * frames only while it is on and started, trimming any backlog before adding. The started flag
 * records the wish to render and survives onPause, so onResume can start a fresh thread on the
 * same queue. Style setters store their value and pass it to the thread running at that time, and
 * each new thread gets the stored background color and scale type.
 */
package com.vallenix.android.module.video.refact.webrtc.explore.view.yuv;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import java.util.function.Consumer;
import unnamed.RenderCallback;
import unnamed.RenderLifecycle;
import unnamed.UiExecutor;
import com.vallenix.android.servant.R;
import unnamed.YUVFrame;

public class YUVVideoView extends FbLinearLayout implements RenderLifecycle, RenderCallback {

    @BindView
    YUVGLSurfaceView surfaceView;
    @BindView
    View loadingView;

    private DrawThread drawThread;
    /**
     * Outlives each DrawThread, so frames left here are drawn by the next thread after a restart.
     */
    private LinkedBlockingQueue<YUVFrame> frameQueue = new LinkedBlockingQueue<>();
    /**
     * True between startRendering and stopRendering, whether or not the view is paused.
     */
    private boolean started;
    private int bgColor = Color.TRANSPARENT;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private int radius;
    /**
     * Set by setRenderVideo; enqueueFrame drops frames while it is false.
     */
    private boolean renderVideoOn;

    public YUVVideoView(Context context) {
        super(context);
    }

    public YUVVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YUVVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.video_webrtc_yuv_view, this);
        ButterKnife.bind(this);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        if (drawThread != null) {
            drawThread.setScaleType(scaleType);
        }
    }

    public void setRadius(int radius) {
        this.radius = radius;
        if (drawThread != null) {
            drawThread.setRadius(radius);
        }
    }

    public void setRenderVideo(boolean renderVideo) {
        renderVideoOn = renderVideo;
        log("renderVideoSwitch: " + renderVideo);
        if (renderVideo) {
            // A second true call while started does nothing, so no extra thread is created.
            if (!started ) {
                surfaceView.setVisibility(View.VISIBLE);
                startRendering();
            }
        } else {
            // Hides the surface and loading view and clears started, so a later onResume will not
            // restart drawing.
            surfaceView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            stopRendering();
        }
    }

    public void enqueueFrame(YUVFrame frame) {

        if (!renderVideoOn) {
            return;
        }

        if (!started ) {
            return;
        }
        try {
            //丢帧
            List<YUVFrame> dropFrame = new ArrayList<>();
            // With more than five frames waiting, the three oldest are kept and the rest dropped
            // before the new frame is added: seven queued become three, then four with the new
            // frame.
            if (frameQueue.size() > 5) {
                int index = 0;
                for (YUVFrame i : frameQueue) {
                    index++;
                    if (index > 3) {
                        dropFrame.add(i);
                    }
                }
            }
            frameQueue.removeAll(dropFrame);
            // The queue is built without a capacity limit, so put does not wait.
            frameQueue.put(frame);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        if (drawThread != null) {
            drawThread.setBgColor(bgColor);
        }
    }

    public void startRendering() {
        // Set first because startDrawThread returns early while started is false.
        started = true;
        startDrawThread();
    }

    public void stopRendering() {
        started = false;
        stopDrawThread();
    }

    @Override
    public void onPause() {
        // started is left as it is, so onResume can restart the thread.
        stopDrawThread();
        surfaceView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        surfaceView.setVisibility(View.VISIBLE);
        if (started) {
            startDrawThread();
        }
    }

    private void startDrawThread() {
        if (surfaceView == null) {
            return;
        }
        if (!started ) {
            return;
        }
        // A thread that has not been asked to stop is kept, not replaced.
        if (drawThread != null && !drawThread.isStopped()) {
            return;
        }
        // The new thread reads the current background color and scale type, and its loading
        // changes go to showLoading.
        drawThread = new DrawThread(frameQueue, surfaceView, bgColor, scaleType, loading -> showLoading(loading));
        drawThread.start();
    }


    private void showLoading(Boolean loading) {
        log("loading: " + loading);
    }

    private void stopDrawThread() {
        if (drawThread != null) {
            // Only raises the flag, so the old thread leaves its loop within one 100 ms poll; the
            // reference is cleared at once, so a new thread can start meanwhile.
            drawThread.requestStop();
            drawThread = null;
        }
    }

    /**
     * Worker loop that takes frames from the shared queue and hands each to the surface. It
     * reports loading when frames stop for over a second and hidden when they resume, and stopping
     * works through the stopped flag.
     */
    static class DrawThread extends Thread implements RenderCallback {

        private Paint paint;
        private YUVGLSurfaceView surfaceView;
        private LinkedBlockingQueue<YUVFrame> frameQueue;
        /**
         * volatile because requestStop writes it from another thread while run reads it.
         */
        private volatile boolean stopped;
        private long lastFrameTime = 0;
        /**
         * Starts true, so the first frame posts the hidden callback once.
         */
        private boolean showingLoading = true;
        private Consumer<Boolean> loadingCallback;
        private int bgColor;
        private Rect srcRect = new Rect();
        private Rect dstRect = new Rect();
        private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
        private int radius = 0;

        public DrawThread(LinkedBlockingQueue<YUVFrame> frameQueue,
                   YUVGLSurfaceView surfaceView,
                   int bgColor,
                   ImageView.ScaleType scaleType,
                   Consumer<Boolean> loadingCallback) {
            setName(String.format("DrawThread %s", hashCode()));
            this.loadingCallback = loadingCallback;
            this.bgColor = bgColor;
            // Only CENTER_INSIDE is kept from the constructor argument; any other type becomes
            // CENTER_CROP.
            if (scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                this.scaleType = scaleType;
            } else {
                this.scaleType = ImageView.ScaleType.CENTER_CROP;
            }
            this.frameQueue = frameQueue;
            this.surfaceView = surfaceView;
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
        }

        public void setBgColor(int bgColor) {
            this.bgColor = bgColor;
        }

        public void setScaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        @Override
        public void run() {
            super.run();
            while (!stopped) {
                try {
                    // The timeout lets the loop recheck stopped at least every 100 ms when no
                    // frames come.
                    YUVFrame frame = frameQueue.poll(100, TimeUnit.MILLISECONDS);
                    if (stopped) {
                        break;
                    }
                    if (frame == null) {
                        // Loading shows once no frame has been drawn for over 1000 ms; for
                        // example, a last frame at 5000 and an empty poll at 6050 give 1050 >
                        // 1000.
                        if (!showingLoading && System.currentTimeMillis() - lastFrameTime > 1000) {
                            log("show loading:" + frameQueue.size());
                            showingLoading = true;
                            // Callbacks are posted through UiExecutor rather than run on this
                            // thread.
                            UiExecutor.getInstance().post(() -> notifyLoading());
                        }
                        continue;
                    }
                    if (showingLoading) {
                        showingLoading = false;
                        UiExecutor.getInstance().post(() -> notifyLoadingHidden());
                    }
                    drawFrame(frame);
                    // Taken after the draw, so the gap counts from the end of the last drawn
                    // frame.
                    lastFrameTime = System.currentTimeMillis();
                } catch (InterruptedException e) {
                    // An interrupt is printed and the loop goes on; only stopped ends it.
                    e.printStackTrace();
                }
            }
        }

        private void notifyLoading() {
            loadingCallback.accept(true);
        }

        private void notifyLoadingHidden() {
            loadingCallback.accept(false);
        }

        private void drawFrame(YUVFrame frame) {
            surfaceView.updateFrame(frame.format, frame.width, frame.height, frame.y, frame.u, frame.v);
        }

        public void requestStop() {
            stopped = true;
        }

        public boolean isStopped() {
            return stopped;
        }
    }
}
