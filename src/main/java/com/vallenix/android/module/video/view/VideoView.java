/*
 * Shows a video stream as a sequence of bitmaps drawn onto a SurfaceView by a background
 * RenderThread. Overlays show a loading state, a not-open placeholder, a nickname and a countdown.
 * The thread takes frames from bitmapQueue, draws each one rotated and scaled to fit, and recycles
 * it. It reports starts and gaps in the stream through a Handler that toggles the loading view.
 * The surface callbacks publish or clear surfaceHolder, and both drawing and clearing lock on the
 * VideoView so the holder is not taken away mid-frame. setVideoOpened always stops the current
 * render thread, so startRender has to be called after it.
 */
package com.vallenix.android.module.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.module.video.data.RotationBitmap;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.R;

/**
 *
 * 显示上麦视频画面
 *
 */

public class VideoView extends FbLinearLayout {

    /**
     * Takes queued frames until quit is called. It draws only while a surface exists and tracks
     * whether the stream has gone idle.
     */
    class RenderThread extends Thread {

        private LinkedBlockingQueue<RotationBitmap> queue;
        /**
         * Volatile because quit is called from another thread. The loop sees the flag within about
         * 100 ms, the length of its poll and sleep timeouts.
         */
        private volatile boolean stopped;
        private Paint paint;

        private long lastFrameTime = 0;
        /**
         * Starts idle so the first frame that arrives sends a hide-loading message.
         */
        private boolean idle = true;

        public RenderThread(LinkedBlockingQueue<RotationBitmap> queue, String name) {
            super(name);
            this.queue = queue;
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
        }

        @Override
        public void run() {
            super.run();
            while (!stopped) {
                // Without a surface the thread waits in 100 ms steps and leaves queued frames
                // where they are.
                if (surfaceHolder == null) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                try {
                    RotationBitmap bitmap = queue.poll(100, TimeUnit.MILLISECONDS);
                    if (bitmap == null) {
                        // Loading is shown only when frames had been flowing and then none arrived
                        // for over a second. Once idle is true, further empty polls send nothing.
                        if (!idle && System.currentTimeMillis() - lastFrameTime > 1000) {
                            idle = true;
                            handler.sendEmptyMessage(MESSAGE_SHOW_LOADING);
                        }
                    } else {
                        if (idle) {
                            idle = false;
                            handler.sendEmptyMessage(MESSAGE_HIDE_LOADING);
                        }

                        // Checked again because quit may have been called during the poll; in that
                        // case the loop ends instead of drawing.
                        if (!stopped) {
                            // Holding the VideoView lock keeps surfaceDestroyed from clearing
                            // surfaceHolder while this frame is drawn.
                            synchronized (VideoView.this) {
                                drawFrame(bitmap);
                            }
                            // The thread owns each bitmap it takes from the queue and recycles it
                            // after drawing, so whatever enqueued the bitmap must not use it
                            // again.
                            bitmap.bitmap.recycle();
                            lastFrameTime = System.currentTimeMillis();
                        } else {
                            break;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        private void drawFrame(RotationBitmap rotationBitmap) {
            // Rechecked under the lock, since the surface may have been destroyed after the loop's
            // own check.
            if (surfaceHolder == null) {
                return;
            }
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas == null) {
                return;
            }
            // Fills the whole canvas with light grey so the bars around a fitted frame and any
            // previous frame are covered.
            canvas.drawColor(0xfff0f0f0);
            canvas.save();
            if (rotationBitmap.rotation != 0) {
                // Canvas.rotate turns clockwise for positive angles, so 360 minus the rotation
                // turns the frame back by that many degrees around the centre.
                canvas.rotate(360 - rotationBitmap.rotation, canvas.getWidth() / 2, canvas.getHeight() / 2);
            }

            Bitmap bitmap = rotationBitmap.bitmap;
            int w, h;
            float ratio1 = bitmap.getWidth() * 1.0f / bitmap.getHeight();
            float ratio2 = canvas.getWidth() * 1.0f / canvas.getHeight();
            // Fits the bitmap inside the canvas, keeping its aspect ratio. A 640x480 frame (1.33)
            // on a 1080x1920 canvas (0.56) is the wider one, so w is 1080 and h is 810. It is then
            // centred at top 555, with bars above and below.
            if (ratio1 > ratio2) {
                w = canvas.getWidth();
                h = (int) (bitmap.getHeight() * 1.0f / bitmap.getWidth() * w);
            } else {
                h = canvas.getHeight();
                w = (int) (bitmap.getWidth() * 1.0f / bitmap.getHeight() * h);
            }

            int l = (canvas.getWidth() - w) / 2,
                    t = (canvas.getHeight() - h) / 2;
            Rect r = new Rect(l, t, l + w, t + h);

            canvas.drawBitmap(rotationBitmap.bitmap, null,
                    r, paint);

            canvas.restore();
            surfaceHolder.unlockCanvasAndPost(canvas);
        }

        public void quit() {
            this.stopped = true;
        }

        public void setQueue(LinkedBlockingQueue<RotationBitmap> queue) {
            this.queue = queue;
        }
    }
    private Handler handler;
    /**
     * Written by the surface callbacks and read by the render thread; null whenever there is no
     * surface to draw on.
     */
    private SurfaceHolder surfaceHolder;
    private boolean videoOpened;
    /**
     * Frames waiting to be drawn. startRender clears it, and the render thread takes frames from
     * it.
     */
    private LinkedBlockingQueue<RotationBitmap> bitmapQueue = new LinkedBlockingQueue<>();
    private RenderThread renderThread;
    @BindView
    SurfaceView surfaceView;
    @BindView
    View notOpenView;
    @BindView
    View loadingView;
    @BindView
    ViewGroup nickArea;
    @BindView
    TextView nickView;
    @BindView
    VideoMicTimeView countDownView;

    private final static int MESSAGE_SHOW_LOADING = 0x1;
    private final static int MESSAGE_HIDE_LOADING = 0x2;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(R.layout.video_view, this);
        ButterKnife.bind(this);

        // Bound to the looper of the thread that calls initView. The render thread posts loading
        // messages here so the view changes happen on that thread.
        handler = new Handler(Looper.myLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case MESSAGE_SHOW_LOADING:
                        showLoading();
                        break;
                    case MESSAGE_HIDE_LOADING:
                        hideLoading();
                        break;
                }
                return false;
            }
        });

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                VideoView.this.surfaceHolder = surfaceHolder;
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
                // Paints the new surface with the same grey as the frame background before any
                // frame arrives.
                Canvas canvas = surfaceHolder.lockCanvas();
                canvas.drawColor(0xfff0f0f0);
                surfaceHolder.unlockCanvasAndPost(canvas);
                VideoView.this.surfaceHolder = surfaceHolder;
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Uses the same lock as drawFrame, so clearing the holder waits for a frame in
                // progress to finish.
                synchronized (VideoView.this) {
                    VideoView.this.surfaceHolder = null;
                }
            }
        });

        updateVisibility();
    }

    public void setVideoOpened(boolean videoOpened) {
        this.videoOpened = videoOpened;
        // Any running render thread is stopped on every call, whether the video is being opened or
        // closed.
        stopRender();
        if (surfaceView == null) return; // 尚未inflate

        updateVisibility();
    }

    public void updateVisibility(){
        // Opening only shows the loading view; the surface itself is made visible later by
        // startRender. Closing hides the surface and loading view and shows the placeholder.
        if (videoOpened) {
            showLoading();
        } else {
            surfaceView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            notOpenView.setVisibility(View.VISIBLE);
        }
    }

    public void startRender() {
        if(bitmapQueue == null) throw new RuntimeException("Illegal call");
        // Drops frames left from a previous session. An existing thread is reused, so a second
        // call without stopRender keeps the same thread.
        bitmapQueue.clear();
        if (renderThread == null) {
            renderThread = new RenderThread(bitmapQueue, "VideoView-" + hashCode());
            renderThread.setQueue(bitmapQueue);
            renderThread.start();
        }
        surfaceView.setVisibility(View.VISIBLE);
    }

    public void stopRender() {
        // quit only sets the flag, so the old thread may run up to one more poll after this
        // returns. Clearing the reference lets the next startRender create a fresh thread.
        if (renderThread != null) {
            renderThread.quit();
            renderThread = null;
        }
    }

    public boolean isRendering() {
        // Reports whether a thread reference is held, not whether that thread is still alive.
        return renderThread != null;
    }

    public void setNickname(String nickname) {
        nickView.setText(nickname);
    }

    public void setCountDown(boolean on,int secondsRemain) {
        // When on, the digits are updated before the view is made visible, so an old time is not
        // shown first.
        if (on) {
            countDownView.setSeconds(secondsRemain);
            countDownView.setVisibility(VISIBLE);
        } else {
            countDownView.setVisibility(GONE);
        }
    }

    public void hideNickArea() {
        nickArea.setVisibility(View.GONE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    private void showLoading() {
        notOpenView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }
}
