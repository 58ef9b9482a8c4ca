package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The player's touch gestures on one view: taps, double taps, a vertical drag on the left or right
 * half (brightness, volume) and a horizontal drag (seek). Ratios are the drag's distance over the
 * view's size; a vertical drag upwards is positive.
 */
public class GestureDetector {

    public interface GestureListener {
        boolean onDoubleTap();

        boolean onSingleTap();

        void onLeftVerticalScroll(float yRatio);

        void onRightVerticalScroll(float yRatio);

        void onHorizontalScroll(float xRatio);

        void onTouchUp();
    }

    private static final int NONE = 0, HORIZONTAL = 1, LEFT = 2, RIGHT = 3;

    private final View view;
    private final GestureListener listener;
    private final android.view.GestureDetector detector;
    private int direction = NONE;

    public GestureDetector(View view, GestureListener listener) {
        this.view = view;
        this.listener = listener;
        this.detector = new android.view.GestureDetector(view.getContext(),
                new android.view.GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        direction = NONE;
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        return GestureDetector.this.listener.onSingleTap();
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return GestureDetector.this.listener.onDoubleTap();
                    }

                    @Override
                    public boolean onScroll(MotionEvent down, MotionEvent e, float dx, float dy) {
                        if (down == null || GestureDetector.this.view.getWidth() == 0
                                || GestureDetector.this.view.getHeight() == 0) {
                            return false;
                        }
                        float x = e.getX() - down.getX();
                        float y = down.getY() - e.getY();
                        if (direction == NONE) {
                            if (Math.abs(x) >= Math.abs(y)) {
                                direction = HORIZONTAL;
                            } else {
                                direction = down.getX() < GestureDetector.this.view.getWidth() / 2f ? LEFT : RIGHT;
                            }
                        }
                        if (direction == HORIZONTAL) {
                            GestureDetector.this.listener.onHorizontalScroll(x / GestureDetector.this.view.getWidth());
                        } else if (direction == LEFT) {
                            GestureDetector.this.listener.onLeftVerticalScroll(y / GestureDetector.this.view.getHeight());
                        } else {
                            GestureDetector.this.listener.onRightVerticalScroll(y / GestureDetector.this.view.getHeight());
                        }
                        return true;
                    }
                });
    }

    @SuppressLint("ClickableViewAccessibility")
    public void attach() {
        view.setOnTouchListener((v, event) -> {
            boolean handled = detector.onTouchEvent(event);
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                listener.onTouchUp();
                direction = NONE;
            }
            return handled;
        });
    }
}
