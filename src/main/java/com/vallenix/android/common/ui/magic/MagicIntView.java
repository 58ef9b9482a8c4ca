package com.vallenix.android.common.ui.magic;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A number that counts up from 0 when it is animated in ({@link #startMagic()}); an unknown
 * number ({@link #NUMBER_UNKNOWN}) shows {@link #EMPTY_VALUE}.
 */
public class MagicIntView extends AppCompatTextView implements IMagicView {

    public static final int NUMBER_UNKNOWN = -1;
    public static final String EMPTY_VALUE = "--";

    private static final long DURATION = 800;

    /** The number waiting to be animated in, or null. */
    private Integer target;

    /** The running count-up, or null. */
    private ValueAnimator animator;

    public MagicIntView(Context context) {
        super(context);
    }

    public MagicIntView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MagicIntView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows {@code number} counting up once the view is animated in. */
    public void render(int number) {
        render(number, false);
    }

    /** Shows {@code number}, counting up now ({@code magicImmediately}) or once animated in. */
    public void render(int number, boolean magicImmediately) {
        if (number == NUMBER_UNKNOWN) {
            renderWithoutMagic(number);
            return;
        }
        if (animator != null) {
            animator.cancel();
        }
        target = number;
        setText("0");
        if (magicImmediately) {
            startMagic();
        }
    }

    /** Shows {@code number} as it is. */
    public void renderWithoutMagic(int number) {
        if (animator != null) {
            animator.cancel();
        }
        target = null;
        setText(number == NUMBER_UNKNOWN ? EMPTY_VALUE : String.valueOf(number));
    }

    /** Shows {@code value}, counting up from 0 when {@code magic}. */
    public void setValue(int value, boolean magic) {
        if (magic) {
            render(value, true);
        } else {
            renderWithoutMagic(value);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean needMagic() {
        return target != null;
    }

    @Override
    public void startMagic() {
        if (target == null) {
            return;
        }
        final int number = target;
        target = null;
        animator = ValueAnimator.ofInt(0, number);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }

    @Override
    public int showMagicEarly() {
        return 0;
    }
}
