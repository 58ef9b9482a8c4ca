/*
 * Draws a vertical, wrapping wheel of three zero-padded two-digit rows, where the middle row is
 * the selected value. Drags, flings and a final snap all feed scrollBy, which shifts a pixel
 * offset for the text. Each time that offset passes one row gap, scrollBy rotates the shown
 * numbers by one and makes the middle one the value. computeScroll drives the fling scroller first
 * and then the snap scroller that ensureScrollWheelAdjusted starts. setValue sets both the value
 * and the inclusive maximum that all wrapping relies on.
 */
package com.vallenix.android.servant.ui.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.servant.R;

public class NumberPicker extends FbLinearLayout {
    /**
     * Sample text measured in init; the height of its bounds sets the spacing between rows.
     */
    private static final String FIRST_TEXT = "00";
    private static final int WHEEL_ITEM_COUNT = 3;
    private static final int MIDDLE_ITEM_INDEX = WHEEL_ITEM_COUNT / 2;
    private static final int ADJUSTMENT_DURATION_MILLIS = 800;
    /**
     * Divides the platform's maximum fling velocity, so flings here are capped at one eighth of
     * it.
     */
    private static final int MAX_FLING_VELOCITY_ADJUSTMENT = 8;
    /**
     * Scratch rectangle shared by every instance, written only while init measures FIRST_TEXT.
     */
    private static final Rect TEXT_RECT = new Rect();

    /**
     * Numbers drawn from top to bottom; resetWheel fills them as value - 1, value and value + 1,
     * each wrapped into range.
     */
    private final int[] mShowedIndices = new int[WHEEL_ITEM_COUNT];

    private Scroller mFlingScroller;
    private Scroller mAdjustScroller;
    private VelocityTracker mVelocityTracker;

    private int mMaximumFlingVelocity;
    private int mMinimumFlingVelocity;

    /**
     * Declares no methods; it only names the states stored in mScrollState.
     */
    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;

        int SCROLL_STATE_FLING = 2;
    }

    private int mValue;
    private int mMaxValue;

    private int mWidth;
    private int mHeight;

    private Paint mNumberPaint;
    private Paint mCoverPaint;

    private int mTouchSlop;
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private float mLastDownOrMoveEventY;
    private float mLastDownEventY;
    /**
     * Baseline y of the top row; it moves with scrolling and is pulled back within one gap of
     * mInitialOffset.
     */
    private int mCurrentOffset;
    private int mInitialOffset = Integer.MIN_VALUE;
    private int mTextGapHeight;
    private int mTextTotalHeight;
    /**
     * Last y read from the active Scroller. A value of 0 means "not read yet", and the first frame
     * replaces it with the scroller's start y.
     */
    private int mPreviousScrollerY;

    public NumberPicker(Context context) {
        super(context);
        init(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // load properties
        mWidth = context.getResources().getDimensionPixelSize(R.dimen.alarm_number_picker_width);
        mHeight = context.getResources().getDimensionPixelOffset(R.dimen.alarm_number_picker_height);

        // initialize constants
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity()
                / MAX_FLING_VELOCITY_ADJUSTMENT;

        // initialize paints
        int textSize = context.getResources().getDimensionPixelSize(R.dimen.text_alarm_number_picker);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.text_common_dialog_button));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        mNumberPaint = paint;

        Paint coverPaint = new Paint();
        int colorStart = context.getResources().getColor(R.color.cover_alarm_number_picker_start);
        int colorEnd = context.getResources().getColor(R.color.cover_alarm_number_picker_end);
        int[] colors = {colorStart, colorEnd, colorEnd};
        float[] positions = {0f, 0.6f, 1.0f};
        // With MIRROR tiling, the gradient runs from the start colour at the top to the end colour
        // by 60% of the half height, then repeats in reverse. The bottom edge therefore fades to
        // the start colour as well.
        LinearGradient lg = new LinearGradient(0, 0, 0, mHeight*1/2, colors, positions, Shader.TileMode.MIRROR);
        coverPaint.setShader(lg);
        mCoverPaint = coverPaint;

        // calculate the text params
        mNumberPaint.getTextBounds(FIRST_TEXT, 0, FIRST_TEXT.length(), TEXT_RECT);
        int textHeight = TEXT_RECT.height();
        int totalTextHeight = textHeight * (WHEEL_ITEM_COUNT - 1);
        float totalTextGapHeight = (mHeight - totalTextHeight);
        // Worked example: with mHeight 120 and text height 20, two text heights take 40 px, so the
        // gap is 40, one row step is 60, and the top baseline rests at 10. Rows then sit at 10, 70
        // and 130.
        mTextGapHeight = (int) (totalTextGapHeight / (WHEEL_ITEM_COUNT - 1));
        mTextTotalHeight = mTextGapHeight + textHeight;
        mInitialOffset = textHeight / 2;
        mCurrentOffset = mInitialOffset;

        // create the fling scroller
        mFlingScroller = new Scroller(context, null, true);

        // create the adjust scroller
        mAdjustScroller = new Scroller(context, new DecelerateInterpolator(2.0f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // mWidth / 2 is integer division; with centre-aligned text, each row is centred
        // horizontally on this x.
        float x = mWidth / 2;
        float y = mCurrentOffset;
        for (int i : mShowedIndices) {
            String selectedValue = String.format("%02d", i);
            canvas.drawText(selectedValue, x, y, mNumberPaint);
            y += mTextTotalHeight;
        }

        // The cover is drawn after the text so its gradient overlays the numbers.
        canvas.drawRect(0, 0, mWidth, mHeight, mCoverPaint);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastDownEventY = event.getY();
                mLastDownOrMoveEventY = mLastDownEventY;
                // stop any running scroll as soon as the finger goes down
                if (!mFlingScroller.isFinished()) {
                    mFlingScroller.forceFinished(true);
                    mAdjustScroller.forceFinished(true);
                    onScrollStateChange(OnScrollListener.SCROLL_STATE_IDLE);
                } else if (!mAdjustScroller.isFinished()) {
                    mFlingScroller.forceFinished(true);
                    mAdjustScroller.forceFinished(true);
                }
                // Returning true on a down event takes the whole gesture for this view, so moves
                // and the release reach onTouchEvent.
                return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // initialize the velocity tracker
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                float currentMoveY = event.getY();
                // The move that first crosses the touch slop only switches the state. Scrolling
                // starts with the next move, measured from this event's y.
                if (mScrollState != OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    int deltaDownY = (int) Math.abs(currentMoveY - mLastDownEventY);
                    if (deltaDownY > mTouchSlop) {
                        onScrollStateChange(OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                    }
                } else {
                    // The delta is truncated to whole pixels, so movement under one pixel per
                    // event is dropped.
                    int deltaMoveY = (int) (currentMoveY - mLastDownOrMoveEventY);
                    scrollBy(0, deltaMoveY);
                    invalidate();
                }
                mLastDownOrMoveEventY = currentMoveY;
                break;

            case MotionEvent.ACTION_UP:
                VelocityTracker velocityTracker = mVelocityTracker;
                // Velocity is computed in pixels per second and capped at the reduced maximum.
                velocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
                int initialVelocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(initialVelocity) > mMinimumFlingVelocity) {
                    // A fast enough release starts a fling; a slower one goes straight to the snap
                    // that centres the nearest row.
                    fling(initialVelocity);
                    onScrollStateChange(OnScrollListener.SCROLL_STATE_FLING);
                } else {
                    ensureScrollWheelAdjusted();
                    onScrollStateChange(OnScrollListener.SCROLL_STATE_IDLE);
                }
                // The tracker is recycled after each release, and the first line of this method
                // obtains a new one on the next event.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // The fling scroller takes priority; the snap scroller is stepped only once the fling has
        // finished.
        Scroller scroller = mFlingScroller;
        if (scroller.isFinished()) {
            scroller = mAdjustScroller;
            if (scroller.isFinished()) {
                return;
            }
        }

        scroller.computeScrollOffset();
        int currentScrollerY = scroller.getCurrY();

        if (mPreviousScrollerY == 0) {
            mPreviousScrollerY = scroller.getStartY();
        }

        // Only the change since the last frame is applied, which lets flings start at
        // Integer.MAX_VALUE without huge jumps.
        scrollBy(0, currentScrollerY - mPreviousScrollerY);
        mPreviousScrollerY = currentScrollerY;
        if (scroller.isFinished()) {
            // When a fling ends, onScrollerFinished starts the snap. When the snap ends, nothing
            // else is scheduled and redrawing stops.
            onScrollerFinished(scroller);
        } else {
            invalidate();
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        // Overrides View.scrollBy without calling super, so the view's own scroll position never
        // changes; only the text offset moves. With the example above (gap 40, step 60, rest 10),
        // an offset of 60 exceeds the gap. It drops to 0 and the numbers shift down by one, making
        // the smaller neighbour the new value.
        final int[] selectorIndices = mShowedIndices;
        mCurrentOffset += y;
        while (mCurrentOffset - mInitialOffset > mTextGapHeight) {
            mCurrentOffset -= mTextTotalHeight;
            decrementIndices(selectorIndices);
            setValueInternal(selectorIndices[MIDDLE_ITEM_INDEX]);
        }
        while (mCurrentOffset - mInitialOffset < -mTextGapHeight) {
            mCurrentOffset += mTextTotalHeight;
            incrementIndices(selectorIndices);
            setValueInternal(selectorIndices[MIDDLE_ITEM_INDEX]);
        }
    }

    public int getValue() {
        return mValue;
    }

    /**
     * force is true, so the wheel is rebuilt even when value equals the current mValue, such as
     * the initial 0.
     */
    public void setValue(int value, int maxValue) {
        mMaxValue = maxValue;
        setValueInternal(value, true);
    }

    private void setValueInternal(int current) {
        setValueInternal(current, false);
    }

    private void setValueInternal(int current, boolean force) {
        // The check compares the unwrapped number, so a raw 24 on a 0 to 23 wheel still counts as
        // a change before it is wrapped to 0.
        if (force || mValue != current) {
            mValue = getRealIndex(current);
            resetWheel();
            invalidate();
        }
    }

    private void resetWheel() {
        int current = getValue();
        for (int i = 0; i < mShowedIndices.length; i++) {
            int index = current + (i - MIDDLE_ITEM_INDEX);
            mShowedIndices[i] = getRealIndex(index);
        }
    }

    private void fling(int velocityY) {
        mPreviousScrollerY = 0;
        // A positive fling starts at 0 and may rise to Integer.MAX_VALUE; a negative one starts at
        // Integer.MAX_VALUE so it has room to fall. computeScroll uses only differences, so the
        // start value never shows.
        if (velocityY > 0) {
            mFlingScroller.fling(0, 0, 0, velocityY, 0, 0, 0, Integer.MAX_VALUE);
        } else {
            mFlingScroller.fling(0, Integer.MAX_VALUE, 0, velocityY, 0, 0, 0, Integer.MAX_VALUE);
        }
        invalidate();
    }

    private void onScrollStateChange(int scrollState) {
        if (mScrollState == scrollState) {
            return;
        }
        mScrollState = scrollState;
    }

    private void onScrollerFinished(Scroller scroller) {
        if (scroller == mFlingScroller) {
            ensureScrollWheelAdjusted();
            onScrollStateChange(OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    private int getRealIndex(int index) {
        if (index > mMaxValue) {
            // Folds a number outside 0 to mMaxValue back into range. With maximum 23: 24 gives (1
            // % 23) - 1 = 0, and -1 gives (22 % 23) + 1 = 23.
            index = (index - mMaxValue) % mMaxValue - 1;
        } else if (index < 0) {
            index = (mMaxValue + index) % mMaxValue + 1;
        }
        return index;
    }

    /**
     * Shifts rows up one place and appends the wrapped successor at the bottom. The
     * setValueInternal call that follows in scrollBy then rebuilds the array from the new value.
     */
    private void incrementIndices(int[] showedIndices) {
        for (int i = 0; i < showedIndices.length - 1; i++) {
            showedIndices[i] = showedIndices[i + 1];
        }
        int nextIndex = showedIndices[showedIndices.length - 2] + 1;
        if (nextIndex > mMaxValue) {
            nextIndex = 0;
        }
        showedIndices[showedIndices.length - 1] = nextIndex;
    }

    private void decrementIndices(int[] showedIndices) {
        for (int i = showedIndices.length - 1; i > 0; i--) {
            showedIndices[i] = showedIndices[i - 1];
        }
        // Index 1 now holds the old top number, so the new top row is one below it, wrapping from
        // 0 to mMaxValue.
        int nextIndex = showedIndices[1] - 1;
        if (nextIndex < 0) {
            nextIndex = mMaxValue;
        }
        showedIndices[0] = nextIndex;
    }

    private boolean ensureScrollWheelAdjusted() {
        // Distance back to the rest offset. If it exceeds half a row step, the snap goes to the
        // neighbouring row instead. Example with step 60 and rest 10: an offset of 45 gives -35,
        // which becomes +25, so the target is 70. scrollBy then wraps 70 back to 10 and selects
        // the next row.
        int deltaY = mInitialOffset - mCurrentOffset;
        if (deltaY != 0) {
            mPreviousScrollerY = 0;
            if (Math.abs(deltaY) > mTextTotalHeight / 2) {
                deltaY += (deltaY > 0) ? -mTextTotalHeight : mTextTotalHeight;
            }
            // The scroll starts from 0, matching the mPreviousScrollerY reset above, so
            // computeScroll applies exactly deltaY in total.
            mAdjustScroller.startScroll(0, 0, 0, deltaY, ADJUSTMENT_DURATION_MILLIS);
            invalidate();
            return true;
        }
        return false;
    }
}
