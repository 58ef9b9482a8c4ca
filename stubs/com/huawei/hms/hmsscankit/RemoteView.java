// Stand-in for the Huawei Scan Kit (com.huawei.hms.hmsscankit, not served): the camera scanning view.
// There is no camera or decoder here: the view shows the scan frame and never finds a barcode.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Scanning view driven by its activity's lifecycle. Without a camera it outlines the bounding box
 * and keeps quiet; the result callback is never called.
 */
public class RemoteView extends FrameLayout {
    private final Rect boundingBox;
    private final int[] formats;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnResultCallback onResultCallback;
    private boolean scanning;
    private boolean continuousPaused;

    RemoteView(Context context, Rect boundingBox, int[] formats) {
        super(context);
        this.boundingBox = boundingBox == null ? null : new Rect(boundingBox);
        this.formats = formats;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2f * context.getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.BLACK);
        setWillNotDraw(false);
    }

    /** Builds a RemoteView. */
    public static class Builder {
        private Activity context;
        private Rect boundingBox;
        private int[] formats = new int[0];

        public Builder setContext(Activity context) {
            this.context = context;
            return this;
        }

        /** The part of the view scanned for barcodes. */
        public Builder setBoundingBox(Rect rect) {
            this.boundingBox = rect;
            return this;
        }

        /** The formats looked for. */
        public Builder setFormat(int format, int... more) {
            int[] all = new int[1 + more.length];
            all[0] = format;
            System.arraycopy(more, 0, all, 1, more.length);
            this.formats = all;
            return this;
        }

        public RemoteView build() {
            if (context == null) {
                throw new IllegalStateException("RemoteView.Builder needs setContext(activity)");
            }
            return new RemoteView(context, boundingBox, formats);
        }
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.onResultCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        scanning = false;
    }

    public void onStart() {
    }

    public void onResume() {
        scanning = true;
    }

    public void onPause() {
        scanning = false;
    }

    public void onStop() {
        scanning = false;
    }

    public void onDestroy() {
        scanning = false;
        onResultCallback = null;
    }

    /** Stops reporting further barcodes until {@link #resumeContinuouslyScan()}. */
    public void pauseContinuouslyScan() {
        continuousPaused = true;
    }

    public void resumeContinuouslyScan() {
        continuousPaused = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (boundingBox != null) {
            canvas.drawRect(boundingBox, framePaint);
        }
    }
}
