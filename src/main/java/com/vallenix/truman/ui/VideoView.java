/*
 * A layout that shows video frames from a queue on a SurfaceView, with loading and not-opened
 * placeholders and an optional countdown. A RenderThread polls frames from the shared
 * LinkedBlockingQueue, clears the surface to gray, draws each frame rotated and fitted to the
 * surface, then recycles the bitmap. The render thread never touches views directly: it sends
 * message 1 to show and message 2 to hide the loading view through a handler. The surface holder
 * is tracked by a SurfaceHolder callback, and the thread idles while no holder is set.
 * setVideoOpened stops any render thread and switches the placeholders; nothing in this class
 * creates or starts a RenderThread.
 */
package com.vallenix.truman.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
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

import com.vallenix.android.common.annotation.Injector;
import com.vallenix.android.common.annotation.ViewId;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;
import com.vallenix.truman.activity.base.VideoActivity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class VideoView extends FbLinearLayout {
    @ViewId(R.id.video_view_surface)
    public SurfaceView surfaceView;
    @ViewId(R.id.video_view_loading)
    private View loadingView;
    @ViewId(R.id.video_view_not_open)
    private View notOpenView;
    @ViewId(R.id.video_view_countdown)
    private VideoMicTimeView countDownView;
    @ViewId(R.id.video_view_nick_area)
    public ViewGroup nickArea;
    @ViewId(R.id.video_view_nick)
    public TextView nickView;

    /**
     * Bound to the looper of the thread that runs init, so its callback changes views on that
     * thread rather than on the render thread.
     */
    private Handler handler;
    /**
     * Written by the surface callbacks and read by the render thread; a null value means there is
     * no surface to draw on.
     */
    private SurfaceHolder surfaceHolder;
    private boolean videoOpened;

    public LinkedBlockingQueue<VideoActivity.VideoFrame> dataQueue;
    public RenderThread renderThread;

    public VideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.video_view, this);
        Injector.inject(this, this);
        // Message 1 shows the loading view and message 2 hides it; returning false passes each
        // message on to the Handler's own handleMessage.
        handler = new Handler(Looper.myLooper(), new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        showLoading();
                        break;
                    case 2:
                        loadingView.setVisibility(GONE);
                        break;
                }
                return false;
            }
        });
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public final void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
            }

            @Override
            public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                // Paints the resized surface with the same light gray the render thread clears to
                // before each frame, so no uncleared surface shows before a frame arrives.
                Canvas canvas = holder.lockCanvas();
                canvas.drawColor(0xfff0f0f0);
                holder.unlockCanvasAndPost(canvas);
                surfaceHolder = holder;
            }

            @Override
            public final void surfaceDestroyed(SurfaceHolder holder) {
                // With the holder cleared, the render thread sleeps instead of polling, and any
                // frames it does not poll stay in the queue.
                surfaceHolder = null;
            }
        });
        refreshState();
    }

    /**
     * Also redirects a running render thread, so it takes its next frame from the new queue.
     */
    public void setDataQueue(LinkedBlockingQueue<VideoActivity.VideoFrame> dataQueue) {
        this.dataQueue = dataQueue;
        if (renderThread != null) {
            renderThread.frameQueue = dataQueue;
        }
    }

    /**
     * Every call stops the current render thread, even when opening. The null check skips
     * refreshState, which dereferences the injected views, when surfaceView is not bound.
     */
    public void setVideoOpened(boolean videoOpened) {
        this.videoOpened = videoOpened;
        stopRendering();
        if (surfaceView != null) {
            refreshState();
        }
    }

    private void refreshState() {
        if (videoOpened) {
            surfaceView.setVisibility(VISIBLE);
            // showLoading also hides the not-opened view, so exactly one placeholder is visible.
            showLoading();
        } else {
            surfaceView.setVisibility(GONE);
            loadingView.setVisibility(GONE);
            notOpenView.setVisibility(VISIBLE);
        }
    }

    /**
     * Only sets the flag and drops the reference; the thread is neither interrupted nor joined and
     * ends when its loop next checks the flag.
     */
    public final void stopRendering() {
        if (renderThread != null) {
            renderThread.stopped = true;
            renderThread = null;
        }
    }

    public final class RenderThread extends Thread {
        LinkedBlockingQueue<VideoActivity.VideoFrame> frameQueue;
        private VideoView owner;
        /**
         * Starting idle makes the first frame send message 2, which hides the loading view.
         */
        private long lastFrameTime;
        private boolean idle;
        private Paint paint;

        public RenderThread(LinkedBlockingQueue<VideoActivity.VideoFrame> frameQueue, String name) {
            super(name);
            lastFrameTime = 0;
            idle = true;
            owner = VideoView.this;
            this.frameQueue = frameQueue;
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setDither(true);
        }

        boolean stopped;

        @Override
        public final void run() {
            super.run();
            while (!stopped) {
                // Waits in 100 ms steps until surfaceCreated or surfaceChanged supplies a holder.
                if (surfaceHolder == null) {
                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    continue;
                }
                try {
                    // The 100 ms timeout lets the loop recheck the stopped flag and the idle timer
                    // even when no frames arrive.
                    VideoActivity.VideoFrame frame = frameQueue.poll(100, TimeUnit.MILLISECONDS);
                    if (frame == null) {
                        // no frame for over a second: show the loading view again
                        if (!idle && System.currentTimeMillis() - lastFrameTime > 1000) {
                            idle = true;
                            owner.handler.sendEmptyMessage(1);
                        }
                    } else {
                        if (idle) {
                            idle = false;
                            owner.handler.sendEmptyMessage(2);
                        }
                        if (!stopped) {
                            // A local copy is taken so that surfaceDestroyed clearing the field
                            // between the null check and lockCanvas cannot cause a null
                            // dereference.
                            SurfaceHolder holder = surfaceHolder;
                            if (holder != null) {
                                Canvas canvas = holder.lockCanvas();
                                if (canvas != null) {
                                    canvas.drawColor(0xfff0f0f0);
                                    canvas.save();
                                    if (frame.rotation != 0) {
                                        // Canvas rotation is clockwise, so a frame rotation of 90
                                        // turns the canvas 270 degrees about its center, which
                                        // undoes the 90.
                                        canvas.rotate(360 - frame.rotation, canvas.getWidth() / 2, canvas.getHeight() / 2);
                                    }
                                    int cwid = canvas.getWidth();
                                    int chei = canvas.getHeight();
                                    int bwid = frame.bitmap.getWidth();
                                    int bhei = frame.bitmap.getHeight();
                                    // fit the bitmap into the canvas, keeping its aspect ratio
                                    float scale;
                                    // Fits the whole bitmap inside the canvas. Traced: a 1080x1920
                                    // canvas and a 640x480 bitmap give scale 1080/640 = 1.6875 and
                                    // offsets 0 and about 329 in bitmap units, so the bitmap is
                                    // centered vertically.
                                    if (cwid * 1f / chei > bwid * 1f / bhei) {
                                        scale = chei * 1f / bhei;
                                    } else {
                                        scale = cwid * 1f / bwid;
                                    }
                                    canvas.scale(scale, scale);
                                    canvas.translate((cwid / scale - bwid) / 2, (chei / scale - bhei) / 2);
                                    canvas.drawBitmap(frame.bitmap, 0, 0, paint);
                                    canvas.restore();
                                    holder.unlockCanvasAndPost(canvas);
                                }
                            }
                            // The bitmap is recycled only here, inside the not-stopped branch,
                            // even when no canvas could be locked, so a producer must not use a
                            // bitmap after queuing it.
                            frame.bitmap.recycle();
                            lastFrameTime = System.currentTimeMillis();
                        }
                    }
                } catch (InterruptedException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }

    private void showLoading() {
        notOpenView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    /**
     * When isVideoCount is false the countdown is hidden and remainingSeconds is ignored.
     */
    public final void updateCountDown(boolean isVideoCount, int remainingSeconds) {
        if (isVideoCount) {
            countDownView.setRemainingSeconds(remainingSeconds);
            countDownView.setVisibility(VISIBLE);
        } else {
            countDownView.setVisibility(GONE);
        }
    }
}
