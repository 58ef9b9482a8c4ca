package com.vallenix.android.servant.ui.image;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.servant.activity.addon.ImageGalleryActivity;
import com.vallenix.android.servant.fragment.GalleryImageFragment;
import com.vallenix.android.common.ui.TouchImageView;

/**
 * Pager for the image gallery that hands a horizontal drag to the current TouchImageView until
 * that image is at its edge, and only then pages.
 */
public class ImageGalleryViewPager extends FbViewPager {

    PointF last;

    public ImageGalleryViewPager(Context context) {
        super(context);
    }

    public ImageGalleryViewPager(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Anytime we detect an ACTION_DOWN event, we save the X and Y coordinates
     * for the pointer. Then whenever we detect an ACTION_MOVE or ACTION_UP, we
     * return the displacement for X/Y
     * 
     * @return A float array with X at position 0 and Y at position 1, or null
     *         for any other action
     */
    private float[] handleMotionEvent(MotionEvent ev) {
        float[] difference = null;
        // ACTION_MASK strips the pointer index bits, so multi-touch actions fall into no case and
        // give null. Only pointer 0 is measured.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Reset on every ACTION_DOWN, so the displacement is from the start of the
                // gesture, not from the previous move.
                last = new PointF(ev.getX(0), ev.getY(0));
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                PointF curr = new PointF(ev.getX(0), ev.getY(0));
                difference = new float[] {
                    curr.x - last.x, curr.y - last.y
                };
                break;
        }
        return difference;
    }

    /**
     * The pager handles the touch only when there is no current image, when
     * the current image allows the pager to scroll, or when the image sits at
     * the edge toward which the pointer moves
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        // Passing ACTION_UP to super first means the pager sees the release even when none of the
        // branches below take the event.
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            super.onTouchEvent(ev);
        }
        float[] difference = handleMotionEvent(ev);
        TouchImageView mCurrentView = getCurrentImageView();
        if (mCurrentView == null) {
            handled = super.onTouchEvent(ev);
        } else if (mCurrentView.pagerCanScroll()) {
            handled = super.onTouchEvent(ev);
        } else if (difference != null && mCurrentView.onRightSide && difference[0] < 0) {
            handled = super.onTouchEvent(ev);
        } else if (difference != null && mCurrentView.onLeftSide && difference[0] > 0) {
            handled = super.onTouchEvent(ev);
        } else if (difference == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {
            handled = super.onTouchEvent(ev);
        }
        return handled;
    }

    /**
     * Intercepts under the same conditions as onTouchEvent, otherwise leaves
     * the event to the current image
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            super.onInterceptTouchEvent(ev);
        }
        float[] difference = handleMotionEvent(ev);
        TouchImageView mCurrentView = getCurrentImageView();
        if (mCurrentView == null) {
            handled = super.onInterceptTouchEvent(ev);
        } else if (mCurrentView.pagerCanScroll()) {
            handled = super.onInterceptTouchEvent(ev);
        } else if (difference != null && mCurrentView.onRightSide && difference[0] < 0) {
            handled = super.onInterceptTouchEvent(ev);
        } else if (difference != null && mCurrentView.onLeftSide && difference[0] > 0) {
            handled = super.onInterceptTouchEvent(ev);
        } else if (difference == null && (mCurrentView.onLeftSide || mCurrentView.onRightSide)) {
            handled = super.onInterceptTouchEvent(ev);
        }
        return handled;
    }

    /**
     * Get the current ImageView from the gallery activity's current fragment
     * 
     * @return Returns the TouchImageView currently being used in the ViewPager,
     *         or null if not present
     */
    private TouchImageView getCurrentImageView() {
        // The context must be an ImageGalleryActivity, or the cast throws ClassCastException.
        GalleryImageFragment fragment = ((ImageGalleryActivity) getContext()).getCurrentFragment();
        return fragment == null ? null : fragment.getImageView();
    }
}
