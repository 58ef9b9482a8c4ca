// Stand-in for the SlidingMenu library (com.slidingmenu.lib, not served): a menu that slides out
// from behind an activity's content.
package com.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Holds a menu behind the activity's content. Opening slides the content aside (to the right for
 * a {@link #LEFT} menu, to the left for a {@link #RIGHT} one) and fades the menu in; with
 * {@link #TOUCHMODE_FULLSCREEN} a horizontal drag anywhere on the content opens or closes it, with
 * {@link #TOUCHMODE_NONE} only {@link #showMenu(boolean)}, {@link #toggle()} and
 * {@link #showContent()} do.
 */
public class SlidingMenu extends RelativeLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public interface OnOpenListener {
        /** The menu starts to open. */
        void onOpen();
    }

    public interface OnOpenedListener {
        /** The menu is fully open. */
        void onOpened();
    }

    public interface OnClosedListener {
        /** The menu is fully closed. */
        void onClosed();
    }

    private final FrameLayout behind;
    private final FrameLayout above;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_FULLSCREEN;
    private float fadeDegree;
    private int behindOffset;
    private int behindWidth = -1;
    /** 0 = content shown, 1 = menu fully open. */
    private float openFraction;
    private boolean menuShowing;
    /** onOpen was told for the opening under way. */
    private boolean openTold;
    private ValueAnimator animator;
    private OnOpenListener onOpenListener;
    private OnOpenedListener onOpenedListener;
    private OnClosedListener onClosedListener;

    private final int touchSlop;
    private float downX;
    private float downY;
    private float startFraction;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        behind.setVisibility(INVISIBLE);
    }

    public void setMode(int mode) {
        if (mode != LEFT && mode != RIGHT) {
            throw new IllegalStateException("SlidingMenu mode must be LEFT or RIGHT");
        }
        this.mode = mode;
        updateBehindSize();
        applyFraction(openFraction);
    }

    public void setTouchModeAbove(int touchMode) {
        if (touchMode != TOUCHMODE_FULLSCREEN && touchMode != TOUCHMODE_NONE) {
            throw new IllegalStateException("TouchMode must be set to TOUCHMODE_FULLSCREEN or TOUCHMODE_NONE");
        }
        this.touchModeAbove = touchMode;
    }

    /** How faded (0..1) the menu is while closed; it becomes opaque as it opens. */
    public void setFadeDegree(float degree) {
        if (degree < 0 || degree > 1) {
            throw new IllegalStateException("The FadeDegree must be between 0.0f and 1.0f");
        }
        this.fadeDegree = degree;
        applyFraction(openFraction);
    }

    /** The content keeps this much of the screen width visible when the menu is open. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getContext().getResources().getDimensionPixelSize(resId);
        behindWidth = -1;
        updateBehindSize();
    }

    /** The menu is this wide when open. */
    public void setBehindWidthRes(int resId) {
        behindWidth = getContext().getResources().getDimensionPixelSize(resId);
        updateBehindSize();
    }

    public void setMenu(View menu) {
        behind.removeAllViews();
        behind.addView(menu, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View content) {
        above.removeAllViews();
        above.addView(content, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Puts the menu into the activity: the content view moves into this layout, which takes its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        if (slideStyle != SLIDING_CONTENT) {
            throw new IllegalArgumentException("slideStyle must be SLIDING_CONTENT");
        }
        if (getParent() != null) {
            throw new IllegalStateException("This SlidingMenu appears to already be attached");
        }
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        View content = contentParent.getChildCount() > 0 ? contentParent.getChildAt(0) : null;
        if (content != null) {
            contentParent.removeView(content);
            setContent(content);
        }
        contentParent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnOpenListener(OnOpenListener listener) {
        onOpenListener = listener;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        onOpenedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        onClosedListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu(boolean animate) {
        slideTo(1f, animate);
    }

    public void showContent() {
        slideTo(0f, true);
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu(true);
        }
    }

    private int menuWidth() {
        int width = getWidth();
        if (behindWidth >= 0) {
            return width > 0 ? Math.min(behindWidth, width) : behindWidth;
        }
        return Math.max(0, width - behindOffset);
    }

    private void updateBehindSize() {
        int menuWidth = menuWidth();
        LayoutParams lp = (LayoutParams) behind.getLayoutParams();
        lp.width = menuWidth > 0 ? menuWidth : LayoutParams.MATCH_PARENT;
        lp.removeRule(ALIGN_PARENT_LEFT);
        lp.removeRule(ALIGN_PARENT_RIGHT);
        lp.addRule(mode == LEFT ? ALIGN_PARENT_LEFT : ALIGN_PARENT_RIGHT);
        behind.setLayoutParams(lp);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(() -> {
            updateBehindSize();
            applyFraction(openFraction);
        });
    }

    private void applyFraction(float fraction) {
        openFraction = fraction;
        float shift = menuWidth() * fraction;
        above.setTranslationX(mode == LEFT ? shift : -shift);
        behind.setVisibility(fraction > 0f ? VISIBLE : INVISIBLE);
        behind.setAlpha(1f - fadeDegree * (1f - fraction));
    }

    private void slideTo(float target, boolean animate) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (target > 0f && !menuShowing) {
            tellOpen();
        }
        if (!animate || openFraction == target) {
            applyFraction(target);
            settle(target);
            return;
        }
        ValueAnimator anim = ValueAnimator.ofFloat(openFraction, target);
        anim.setDuration(250);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(a -> applyFraction((Float) a.getAnimatedValue()));
        anim.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                }
                if (!canceled) {
                    settle(target);
                }
            }
        });
        animator = anim;
        anim.start();
    }

    private void tellOpen() {
        if (!openTold) {
            openTold = true;
            if (onOpenListener != null) {
                onOpenListener.onOpen();
            }
        }
    }

    private void settle(float target) {
        boolean open = target > 0f;
        openTold = false;
        boolean changed = open != menuShowing;
        menuShowing = open;
        if (!changed) {
            return;
        }
        if (open && onOpenedListener != null) {
            onOpenedListener.onOpened();
        } else if (!open && onClosedListener != null) {
            onClosedListener.onClosed();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchModeAbove == TOUCHMODE_NONE && !menuShowing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startFraction = openFraction;
                dragging = false;
                // A tap on the visible strip of content closes an open menu.
                return menuShowing && isOnContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && touchModeAbove != TOUCHMODE_NONE) {
                    dragging = true;
                }
                return dragging;
            default:
                return false;
        }
    }

    private boolean isOnContent(float x) {
        float shift = above.getTranslationX();
        return shift >= 0 ? x >= shift : x <= getWidth() + shift;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int width = menuWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (width > 0 && touchModeAbove != TOUCHMODE_NONE) {
                    float dx = ev.getX() - downX;
                    float delta = (mode == LEFT ? dx : -dx) / width;
                    float fraction = Math.max(0f, Math.min(1f, startFraction + delta));
                    if (fraction > 0f && !menuShowing) {
                        tellOpen();
                    }
                    applyFraction(fraction);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    slideTo(0f, true);
                } else {
                    slideTo(openFraction > 0.5f ? 1f : 0f, true);
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
