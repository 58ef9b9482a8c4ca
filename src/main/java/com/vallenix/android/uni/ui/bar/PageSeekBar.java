/*
 * Shows a page slider with a progress track, a thumb and a page-number label. onMeasure caches the
 * widths, and setPageCount splits the track width into equal cells. Touches clamp x, map it to a
 * page index and move the thumb and label to that cell's centre, and the listener hears only the
 * index at ACTION_UP. setPageCount must follow a measure pass, because the cell width is derived
 * from the measured track width.
 */
package com.vallenix.android.uni.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.live.puzzle.R;

public class PageSeekBar extends FbRelativeLayout {

    private PageSeekProgress progressBar;
    private ImageView thumb;
    private TextView label;

    private float unitWidth;
    private int thumbWidth;

    /**
     * Added to the cell width, in pixels, to size the thumb.
     */
    private final int paddingStart = 8;
    private final int paddingEnd = 8;

    private PageSeekListener listener;

    private int leftOffset;
    private int viewWidth;
    private int progressWidth;
    private int labelWidth;

    public PageSeekBar(Context context) {
        super(context);
    }

    public PageSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(2131493870, this, true);
        progressBar = (PageSeekProgress) findViewById(R.id.progress_bar);
        thumb = (ImageView) findViewById(R.id.thumb);
        label = (TextView) findViewById(R.id.label);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A cancelled gesture is not handled and leaves the position where the last move put it.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            return false;
        }
        float x = clampX(event.getX());
        int position = xToIndex(x);
        // Moves the thumb live during the drag; only ACTION_UP reports the index.
        setPosition(position, false);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            notifyPositionChanged(position);
        }

        return true;
    }

    public void setPageCount(int currentPageIndex, int pageCount) {
        // Example: track 500 px and 10 pages give 50 px per cell.
        unitWidth = (float) progressWidth / pageCount;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        leftOffset = params.leftMargin;
        // Indexes run from 0 to pageCount-1, so max is one less than the count.
        progressBar.setMax(pageCount - 1);
        // Reset so the following setPosition is not skipped, which ensures the thumb width is
        // recomputed for the new cell width.
        currentPosition = -1;
        setPosition(currentPageIndex, true);
    }

    public void setPosition(int position, boolean init) {
        if (currentPosition == position) {
            return;
        }
        currentPosition = position;
        progressBar.setProgress(position);
        // Centre of the cell. With leftOffset 16, unitWidth 50 and position 2, x is 16 + 2.5 * 50
        // = 141.
        float x = leftOffset + (position + 0.5f) * unitWidth;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
        if (init) {
            // The cell width plus 8 px on each side. Below the drawable's own width, the drawable
            // width is used for the layout width and for centring.
            thumbWidth = Math.round(unitWidth + paddingStart + paddingEnd);
            if (thumbWidth > thumb.getDrawable().getIntrinsicWidth()) {
                params.width = thumbWidth;
            } else {
                thumbWidth = thumb.getDrawable().getIntrinsicWidth();
                params.width = thumbWidth;
            }
        }
        // Integer division halves the width; a 66 px thumb at x 141 gets margin 108.
        params.leftMargin = Math.round(x - thumbWidth / 2);
        thumb.setLayoutParams(params);
        params = (RelativeLayout.LayoutParams) label.getLayoutParams();
        params.leftMargin = Math.round(x - labelWidth / 2);
        label.setLayoutParams(params);
        String page = String.valueOf(position + 1);
        label.setText(page);
        // Up to three digits use 14dip; four or more shrink to 12dip.
        if (page.length() <= 3) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
    }

    /**
     * -1 means no position has been shown yet.
     */
    private int currentPosition = -1;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        progressWidth = progressBar.getMeasuredWidth();
        // Cached for setPageCount, clampX and xToIndex.
        labelWidth = label.getMeasuredWidth();
    }

    private float clampX(float x) {
        // The touch x is clamped to the range leftOffset to viewWidth - leftOffset.
        int newLeftOffset = viewWidth - leftOffset;
        if (x < leftOffset) {
            return leftOffset;
        } else if (x > newLeftOffset) {
            return newLeftOffset;
        }
        return x;
    }

    private int xToIndex(float x) {
        // Maps over max rather than over cells. With track 500 and max 9, a touch 250 px in gives
        // 0.5 * 9 = 4.5, which rounds to 5.
        float percent = (x - leftOffset) / progressWidth;
        return Math.round(progressBar.getMax() * percent);
    }

    private void notifyPositionChanged(int position) {
        if (listener != null) {
            listener.onPositionChanged(position);
        }
    }

    public void setOnPageChangeListener(PageSeekListener listener) {
        this.listener = listener;
    }

    public interface PageSeekListener {
        void onPositionChanged(int index);
    }

}
