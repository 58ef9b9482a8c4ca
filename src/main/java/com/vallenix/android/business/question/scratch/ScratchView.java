package com.vallenix.android.business.question.scratch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.List;

/**
 * The drawing surface of the scratch pad. It draws what its {@link DataProvider} holds: the strokes
 * before the stroke index (undone ones after it are kept for redo), starting after the last
 * "clear all" entry among them, skipping strokes outside the visible part, then the stroke being
 * drawn.
 */
public class ScratchView extends View {

    /** What the pad shows; {@link #attachTo} makes a view draw it. */
    public abstract static class DataProvider {

        public abstract Paint getPaint();

        public abstract List<Path> getPaths();

        public abstract Path getCurrentPath();

        public abstract int getStrokeIndex();

        /** One flag per path: whether it lies in the visible part (only those are drawn). */
        public abstract List<Boolean> getVisibleFlags();

        public void attachTo(ScratchView view) {
            view.dataProvider = this;
            view.invalidate();
        }
    }

    private DataProvider dataProvider;

    public ScratchView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataProvider == null || dataProvider.getPaths() == null) {
            return;
        }
        Paint paint = dataProvider.getPaint();
        List<Path> paths = dataProvider.getPaths();
        int end = Math.min(dataProvider.getStrokeIndex(), paths.size());
        int start = 0;
        for (int i = 0; i < end; i++) {
            if (paths.get(i) == ScratchFragment.eraserMarker) {
                start = i + 1;
            }
        }
        List<Boolean> visible = dataProvider.getVisibleFlags();
        for (int i = start; i < end; i++) {
            if (visible == null || i >= visible.size() || visible.get(i)) {
                canvas.drawPath(paths.get(i), paint);
            }
        }
        Path current = dataProvider.getCurrentPath();
        if (current != null) {
            canvas.drawPath(current, paint);
        }
    }
}
