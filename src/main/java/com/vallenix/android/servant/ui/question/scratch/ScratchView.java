/*
 * Paints the scratch strokes using the paint, stroke list, shown-stroke count and in-progress
 * stroke supplied by a ScratchViewDelegate that the owning fragment installs. On its first measure
 * pass after the container height is known, it resizes itself to HEIGHT_MULTIPLE times that
 * height.
 */
package com.vallenix.android.servant.ui.question.scratch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class ScratchView extends View {

    /**
     * Sheet height expressed in viewport heights.
     */
    public static final int HEIGHT_MULTIPLE = 5;

    public static abstract class ScratchViewDelegate {
        public void delegate(ScratchView scratchView) {
            scratchView.delegate = this;
        }

        public abstract int getContainerHeight();

        public abstract Paint getPaint();

        public abstract List<Path> getPaths();

        public abstract Path getCurrentPath();

        public abstract int getNextStroke();
    }

    private ScratchViewDelegate delegate;
    /**
     * Set once the tall layout params are applied, so later measure passes do not replace them
     * again.
     */
    private boolean measured;

    public ScratchView(Context context) {
        super(context);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScratchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A container height of 0 means the scroll view is not measured yet; an 800 px container
        // gives a 4000 px view.
        if (!measured && delegate.getContainerHeight() != 0) {
            int totalHeight = delegate.getContainerHeight() * HEIGHT_MULTIPLE;
            setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight));
            measured = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws only the first min(nextStroke, paths size) strokes, which hides undone ones:
        // nextStroke 2 out of 4 draws indices 0 and 1.
        for (int i = 0; i < Math.min(delegate.getNextStroke(), delegate.getPaths().size()); i++) {
            canvas.drawPath(delegate.getPaths().get(i), delegate.getPaint());
        }
        if (delegate.getCurrentPath() != null) {
            canvas.drawPath(delegate.getCurrentPath(), delegate.getPaint());
        }
    }

}
