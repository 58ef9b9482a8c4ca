package unnamed;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * The gestures on a video: a tap, a double tap, a vertical swipe on the left half (brightness) or
 * the right half (volume), a horizontal swipe (seek). The scroll deltas are the part of the view's
 * height (or width) swiped since the gesture began, up or right positive.
 */
public class GestureHelper {

    public interface Listener {
        boolean onSingleTap();

        boolean onDoubleTap();

        void onVolumeScroll(float delta);

        void onBrightnessScroll(float delta);

        void onHorizontalScroll(float delta);

        void onGestureEnd();
    }

    private static final int NONE = 0;
    private static final int VERTICAL_LEFT = 1;
    private static final int VERTICAL_RIGHT = 2;
    private static final int HORIZONTAL = 3;

    private final View view;
    private Listener listener;
    private int mode = NONE;

    public GestureHelper(View view) {
        this.view = view;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void attach() {
        GestureDetector detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mode = NONE;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener != null && listener.onSingleTap();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return listener != null && listener.onDoubleTap();
            }

            @Override
            public boolean onScroll(MotionEvent start, MotionEvent e, float distanceX, float distanceY) {
                if (listener == null || start == null || view.getWidth() == 0 || view.getHeight() == 0) {
                    return false;
                }
                float dx = e.getX() - start.getX();
                float dy = start.getY() - e.getY();
                if (mode == NONE) {
                    mode = Math.abs(dx) > Math.abs(dy) ? HORIZONTAL
                            : start.getX() < view.getWidth() / 2f ? VERTICAL_LEFT : VERTICAL_RIGHT;
                }
                if (mode == HORIZONTAL) {
                    listener.onHorizontalScroll(dx / view.getWidth());
                } else if (mode == VERTICAL_LEFT) {
                    listener.onBrightnessScroll(dy / view.getHeight());
                } else {
                    listener.onVolumeScroll(dy / view.getHeight());
                }
                return true;
            }
        });
        view.setOnTouchListener((v, event) -> {
            boolean handled = detector.onTouchEvent(event);
            int action = event.getActionMasked();
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mode != NONE) {
                mode = NONE;
                if (listener != null) {
                    listener.onGestureEnd();
                }
            }
            return handled;
        });
    }
}
