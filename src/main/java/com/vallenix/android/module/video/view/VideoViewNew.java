/*
 * Displays video as a stream of rotated bitmaps drawn onto a SurfaceView. Producers call
 * enqueueBitmap, which trims the backlog and appends to a queue shared with a background
 * DrawThread. That thread polls the queue, draws each frame scaled and rotated onto the surface,
 * and tells the view on the main thread when to show or hide the loading indicator. A draw thread
 * starts only while surfaceHolder is set and playing is true, so the surface callbacks, visible,
 * startRendering and setRenderVideo all go through startDrawThread. hide, stopRendering and
 * surface destruction stop it. The renderVideo switch gates enqueueing and swaps the surface for
 * the not-open view.
 */
package com.vallenix.android.module.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.module.video.R;
import com.vallenix.android.module.video.data.RotationBitmap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.DebugLogger;
import unnamed.Loggable;
import unnamed.MainThreadHelper;
import unnamed.ViewHelper;
import unnamed.ProgressConsumer;
import unnamed.VideoSurface;

public class VideoViewNew extends FbLinearLayout implements Loggable, VideoSurface {
    @BindView
    public SurfaceView surfaceView;
    @BindView
    public View notOpenView;
    @BindView
    public View loadingView;

    /**
     * Set once the surface has been filled with the background and cleared when the surface is
     * destroyed. A non-null value is required before a draw thread can start.
     */
    public SurfaceHolder surfaceHolder;
    /**
     * Shared by the view and every draw thread it starts, so frames queued while no thread runs
     * are drawn by the next one.
     */
    public LinkedBlockingQueue<RotationBitmap> bitmapQueue = new LinkedBlockingQueue<>();
    public DrawThread drawThread;

    /**
     * ARGB colour used to clear the surface when it is created or resized, and drawn behind every
     * frame.
     */
    public int bgColor = 0xfff0f0f0;
    public ScaleType scaleType = ScaleType.CENTER_CROP;
    /**
     * True from startRendering until stopRendering. hide leaves it set, so visible can restart
     * drawing.
     */
    public boolean playing;

    /**
     * 渲染开关
     */
    public boolean renderVideo;

    public VideoViewNew(Context context) {
        super(context);
    }

    public VideoViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoViewNew(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, final LayoutInflater inflater, final AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.video_view_new, this);
        ButterKnife.bind(this);
        // These callbacks are the only place surfaceHolder is set or cleared.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                d("surfaceCreated");
                // 启用surfaceHolder
                fillBackground(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                fillBackground(holder);
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The holder is cleared first so no new draw thread can start. The running thread
                // is then stopped and joined so it does not lock a canvas on the destroyed
                // surface. The thread sees the stop flag after its current poll, which times out
                // after 100 ms, or after the frame it is drawing.
                surfaceHolder = null;
                // 停用surfaceHolder
                DrawThread thread = drawThread;
                stopDrawThread();
                if (thread != null) {
                    try {
                        thread.join();
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag instead of swallowing it.
                        Thread.currentThread().interrupt();
                    }
                }
            }

            // 用背景色填充一次画面
            public final void fillBackground(SurfaceHolder holder) {
                // Runs on both creation and size change, so every new surface size starts cleared
                // to bgColor before any frame arrives.
                Canvas canvas = holder.lockCanvas();
                canvas.drawColor(bgColor);
                holder.unlockCanvasAndPost(canvas);
                // 启用surfaceHolder
                surfaceHolder = holder;
                // Drawing starts here only if rendering was requested before the surface existed.
                // startDrawThread ignores the call when a live thread is already running.
                if (playing) {
                    startDrawThread();
                }
            }
        });
    }

    /**
     * Turning the switch on changes views and starts rendering only when not already playing.
     * Turning it off always shows the not-open view and stops rendering, which ends the draw
     * thread.
     */
    public void setRenderVideo(boolean renderVideo) {
        this.renderVideo = renderVideo;
        d("renderVideoSwitch: " + renderVideo);
        if (renderVideo) {
            if (!playing) {
                surfaceView.setVisibility(VISIBLE);
                loadingView.setVisibility(VISIBLE);
                notOpenView.setVisibility(GONE);
                startRendering();
            }
        } else {
            notOpenView.setVisibility(VISIBLE);
            surfaceView.setVisibility(GONE);
            loadingView.setVisibility(GONE);
            stopRendering();
        }
    }

    public void enqueueBitmap(RotationBitmap bitmap) {
        // A frame is dropped silently when rendering is off, the bitmap is null or playback is not
        // running.
        if (!renderVideo) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        if (!playing) {
            return;
        }
        try {
            // 缓存帧数超过5帧时丢弃积压的帧
            if (bitmapQueue.size() > 5) {
                // Keeps the three oldest queued frames and removes the rest before appending. For
                // example, with 6 frames queued, frames 4 to 6 are removed, and adding the new
                // frame leaves 4.
                int count = 0;
                List<RotationBitmap> list = new ArrayList<>();
                Iterator<RotationBitmap> it = bitmapQueue.iterator();
                while (it.hasNext()) {
                    RotationBitmap next = it.next();
                    count++;
                    if (count > 3) {
                        list.add(next);
                    }
                }
                bitmapQueue.removeAll(list);
            }
            // The queue is created without a capacity bound, so put does not block here.
            bitmapQueue.put(bitmap);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method and the Loggable methods after it forward to DebugLogger with this view as the
     * source.
     */
    @Override
    public void d(String message) {
        DebugLogger.logDebug(this, message);
    }

    @Override
    public void d(String key, String message) {
        DebugLogger.logDebugTagged(this, key, message);
    }

    @Override
    public void e(String message) {
        DebugLogger.logError(this, message);
    }

    @Override
    public void e(String key, String message) {
        DebugLogger.logErrorTagged(this, key, message);
    }

    @Override
    public void rd(String key, String message) {
        DebugLogger.logWarning(this, key, message);
    }

    @Override
    public void re(String key, String message) {
        DebugLogger.logVerbose(this, key, message);
    }

    @Override
    public String getDebugTag() {
        return DebugLogger.getDebugTag(this);
    }

    @Deprecated
    @Override
    public void debugLog(String message) {
        DebugLogger.debugLog(this, message);
    }

    /**
     * Video view is shown.
     */
    @Override
    public void visible() {
        // Restarts drawing only if playing. The surface must also exist, and startDrawThread
        // checks that.
        surfaceView.setVisibility(View.VISIBLE);
        if (playing) {
            startDrawThread();
        }
    }

    /**
     * Video view is hidden.
     */
    @Override
    public void hide() {
        // Stops the thread but leaves playing set, so a later visible call resumes drawing.
        stopDrawThread();
        surfaceView.setVisibility(View.INVISIBLE);
    }

    public void pause() {
        stopRendering();
    }

    /**
     * Sets playing first so that the playing check in startDrawThread passes. Without a surface,
     * the thread starts later from the surface callback.
     */
    public void startRendering() {
        playing = true;
        startDrawThread();
    }

    public final void startDrawThread() {
        // A surface, a play request and no live thread are all required, so repeated calls never
        // start a second thread while the current one is live.
        if (surfaceHolder == null) {
            return;
        }
        if (!playing) {
            return;
        }
        if (drawThread != null && !drawThread.isStopped()) {
            return;
        }
        drawThread = new DrawThread(bitmapQueue, surfaceHolder, bgColor, scaleType,
                loading -> {
                    d("loading: " + loading);
                    ViewHelper.setViewVisible(loadingView, loading);
                });
        drawThread.start();
    }

    public void stopRendering() {
        playing = false;
        stopDrawThread();
    }

    /**
     * Only sets the stop flag and drops the reference. It does not wait, so the old thread may
     * still finish its current poll or frame.
     */
    public final void stopDrawThread() {
        if (drawThread != null) {
            drawThread.stopDrawing();
            drawThread = null;
        }
    }

    /**
     * Also updates the live thread; threads started later read the stored field.
     */
    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        if (drawThread != null) {
            drawThread.setBgColor(bgColor);
        }
    }

    public void setRadius(int radius) {
        if (drawThread != null) {
            drawThread.setRadius(radius);
        }
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        if (drawThread != null) {
            drawThread.setScaleType(scaleType);
        }
    }

    public void setZOrderMediaOverlay(boolean overlay) {
        surfaceView.setZOrderMediaOverlay(overlay);
    }

    public void setZOrderOnTop(boolean overlay) {
        surfaceView.setZOrderOnTop(overlay);
    }

    public enum ScaleType {
        FIT_CENTER,     // 图片中心与view中心对齐
        CENTER_CROP     // 图片完全覆盖
    }

    /**
     * Consumer loop for the frame queue. It runs until stopDrawing sets the volatile stopped flag,
     * owns the loading-indicator state, and reports changes through loadingCallback.
     */
    public static class DrawThread extends Thread implements Loggable {

        public LinkedBlockingQueue<RotationBitmap> bitmapQueue;
        public SurfaceHolder surfaceHolder;
        public int bgColor;
        public ScaleType scaleType;
        public volatile boolean stopped;
        public ProgressConsumer<Boolean> loadingCallback;
        /**
         * Time of the last drawn frame. Because showingLoading starts true, no show is posted
         * before the first frame, and the first frame posts a hide.
         */
        public long lastFrameTime = 0;
        public boolean showingLoading = true;
        public Paint paint;
        /**
         * Reused for every frame, so no rectangles are allocated per draw.
         */
        public Rect srcRect = new Rect();
        public Rect destRect = new Rect();

        public DrawThread(LinkedBlockingQueue<RotationBitmap> bitmapQueue, SurfaceHolder surfaceHolder,
                          int bgColor, ScaleType scaleType, ProgressConsumer<Boolean> loadingCallback) {
            setName(String.format("DrawThread %s", hashCode()));
            this.loadingCallback = loadingCallback;
            this.bgColor = bgColor;
            // Any value other than FIT_CENTER, including null, becomes CENTER_CROP.
            this.scaleType = (scaleType == ScaleType.FIT_CENTER) ? scaleType : ScaleType.CENTER_CROP;
            this.bitmapQueue = bitmapQueue;
            this.surfaceHolder = surfaceHolder;
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
        }

        public boolean isStopped() {
            return stopped;
        }

        public void setBgColor(int bgColor) {
            this.bgColor = bgColor;
        }

        public void setRadius(int radius) {
        }

        public void setScaleType(ScaleType scaleType) {
            this.scaleType = scaleType;
        }

        @Override
        public void d(String message) {
            DebugLogger.logDebug(this, message);
        }

        @Override
        public void d(String key, String message) {
            DebugLogger.logDebugTagged(this, key, message);
        }

        @Override
        public void e(String message) {
            DebugLogger.logError(this, message);
        }

        @Override
        public void e(String key, String message) {
            DebugLogger.logErrorTagged(this, key, message);
        }

        @Override
        public void rd(String key, String message) {
            DebugLogger.logWarning(this, key, message);
        }

        @Override
        public void re(String key, String message) {
            DebugLogger.logVerbose(this, key, message);
        }

        @Override
        public String getDebugTag() {
            return DebugLogger.getDebugTag(this);
        }

        @Deprecated
        @Override
        public void debugLog(String message) {
            DebugLogger.debugLog(this, message);
        }


        public void stopDrawing() {
            stopped = true;
        }

        @Override
        public void run() {
            super.run();
            while (!stopped) {
                try {
                    // The 100 ms timeout lets the loop recheck stopped about that often when no
                    // frames arrive.
                    RotationBitmap bitmap = bitmapQueue.poll(100, TimeUnit.MILLISECONDS);
                    // 当前状态已不活动，则不再继续后续任务
                    if (stopped) {
                        return;
                    }
                    // 暂无新的帧
                    if (bitmap == null) {
                        // Shows loading once after more than 1000 ms without a drawn frame. For
                        // example, a frame drawn at 5000 ms followed by an empty poll at 6050 ms
                        // posts a show; later empty polls post nothing until a frame resets
                        // showingLoading.
                        if (!showingLoading && System.currentTimeMillis() - lastFrameTime > 1000) {
                            d("show loading:" + bitmapQueue.size());
                            showingLoading = true;
                            MainThreadHelper.getInstance().post(() -> {
                                loadingCallback.accept(true);
                            });
                        }
                        continue;
                    }
                    // The first frame, and the first frame after a gap, hide the loading view.
                    if (showingLoading) {
                        showingLoading = false;
                        MainThreadHelper.getInstance().post(() -> {
                            loadingCallback.accept(false);
                        });
                    }

                    drawFrame(bitmap);
                    lastFrameTime = System.currentTimeMillis();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Fits the bitmap inside the canvas, keeping its aspect ratio, and centres it in destRect.
         * The whole canvas is then rotated and scaled about its centre before drawing. Nothing is
         * drawn when there is no surface or lockCanvas yields null.
         */
        public final void drawFrame(RotationBitmap frame) {
            if (surfaceHolder == null) {
                return;
            }
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
                Bitmap bmp = frame.bitmap;
                int bmpW = bmp.getWidth();
                int bmpH = bmp.getHeight();
                float bmpRate = bmpW * 1f / bmpH;

                int canvasW = canvas.getWidth();
                int canvasH = canvas.getHeight();
                float canvasRate = canvasW * 1f / canvasH;

                srcRect.left = 0;
                srcRect.right = bmpW;
                srcRect.top = 0;
                srcRect.bottom = bmpH;
                int destW;
                int destH;
                // A bitmap wider than the canvas fills the width. For example, a 1920x1080 bitmap
                // (rate about 1.778) on a 1080x1920 canvas (rate 0.5625) gives destW 1080, destH
                // 607, left 0 and top 656.
                if (bmpRate > canvasRate) {
                    destW = canvasW;
                    destH = (int) (canvasW / bmpRate);
                } else {
                    destH = canvasH;
                    destW = (int) (canvasH * bmpRate);
                }
                int left = (canvasW - destW) / 2;
                int top = (canvasH - destH) / 2;
                destRect.left = left;
                destRect.right = left + destW;
                destRect.top = top;
                destRect.bottom = top + destH;

                float canvasScale = 1f;
                canvas.save();
                canvas.drawColor(bgColor);

                // 1. canvas rotation
                if (frame.rotation != 0) {
                    // The canvas turns 360 minus the frame rotation in degrees, so a frame tagged
                    // 90 is drawn with the canvas turned 270.
                    canvas.rotate(360 - frame.rotation, canvasW / 2, canvasH / 2);
                }

                // 2. canvas scale
                if (scaleType == ScaleType.FIT_CENTER) {
                    // 手机竖屏的视频旋转到横屏时要拉伸填满屏幕，此时canvas第二次缩放
                    if (frame.rotation == 90 || frame.rotation == 270) {
                        // Both branches give the short side over the long side: a 1920x1080 canvas
                        // and a 1080x1920 canvas both give 0.5625. Other rotations keep a scale of
                        // 1.
                        if (canvasW > canvasH) {
                            canvasScale = canvasH * 1f / canvasW;
                        } else {
                            canvasScale = canvasRate;
                        }
                    }
                } else {
                    // 画面旋转后宽高可能变化，要缩放以保证竖边能铺满
                    if (frame.rotation == 90 || frame.rotation == 270) {
                        // Example: a 1080x1920 bitmap on a 1080x1920 canvas gives destW 1080 and
                        // destH 1920. Because 1920/1080 ≈ 1.778 is greater than 0.5625, the scale
                        // is 1920/1080 ≈ 1.778.
                        if (bmpH * 1f / bmpW > canvasRate) {
                            canvasScale = canvasH * 1f / destW;
                        } else {
                            canvasScale = canvasW * 1f / destH;
                        }
                    } else if (frame.rotation == 0 || frame.rotation == 180) {
                        // Unrotated frames are scaled up until the short side of destRect covers
                        // the canvas. For example, a 1080x1920 bitmap on a 1920x1080 canvas gives
                        // destW 607 and a scale of 1920/607 ≈ 3.16. Rotations other than 0, 90,
                        // 180 and 270 keep a scale of 1.
                        if (!(bmpRate > canvasRate)) {// bmpRate <= canvasRate
                            canvasScale = canvasW * 1f / destW;
                        } else {// bmpRate > canvasRate
                            canvasScale = canvasH * 1f / destH;
                        }
                    }
                }
                // Scaling about the canvas centre keeps the centred destRect centred.
                canvas.scale(canvasScale, canvasScale, canvasW / 2, canvasH / 2);
                try {
                    // A failing draw is logged with the bitmap's hash and does not end the draw
                    // thread.
                    canvas.drawBitmap(bmp, srcRect, destRect, paint);
                } catch (RuntimeException e) {
                    e("draw bitmap error:" + bmp.hashCode());
                }
                canvas.restore();

                d(String.format("bmpW:%s, bmpH:%s, bmpRate:%s, bmpRotation:%s, canvasW:%s, "
                                + "canvasH:%s, canvasRate:%s, destW:%s, destH:%s, canvasScale:%s",
                        bmpW, bmpH, bmpRate, frame.rotation, canvasW, canvasH, canvasRate, destW, destH, canvasScale));
            } finally {
                // Posting in finally leaves the surface unlocked for the next lockCanvas even if a
                // step above throws.
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
