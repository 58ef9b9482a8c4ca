package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reads the gestures on a video: a tap, a double tap, horizontal swipes (seeking) and vertical
 * swipes on the left half (brightness) or right half (volume). Swipe distances are given as parts
 * of the view's width or height: horizontal ones since the swipe began, vertical ones since the
 * last move (up positive).
 */
public class VideoGestureDetector {

    public interface Listener {
        boolean onSingleTap();

        boolean onDoubleTap();

        void onBrightnessScroll(float distanceY);

        void onVolumeScroll(float distanceY);

        void onHorizontalScroll(float distanceX);

        void onScrollEnd();
    }

    private static final int NONE = 0;
    private static final int HORIZONTAL = 1;
    private static final int BRIGHTNESS = 2;
    private static final int VOLUME = 3;

    private final View view;
    private final Listener listener;
    private int mode = NONE;

    public VideoGestureDetector(View view, Listener listener) {
        this.view = view;
        this.listener = listener;
    }

    public void attach() {
        GestureDetector detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mode = NONE;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return listener.onSingleTap();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return listener.onDoubleTap();
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent e, float distanceX, float distanceY) {
                if (down == null || view.getWidth() == 0 || view.getHeight() == 0) {
                    return false;
                }
                if (mode == NONE) {
                    mode = Math.abs(distanceX) >= Math.abs(distanceY) ? HORIZONTAL
                            : down.getX() < view.getWidth() / 2f ? BRIGHTNESS : VOLUME;
                }
                if (mode == HORIZONTAL) {
                    listener.onHorizontalScroll((e.getX() - down.getX()) / view.getWidth());
                } else if (mode == BRIGHTNESS) {
                    listener.onBrightnessScroll(distanceY / view.getHeight());
                } else {
                    listener.onVolumeScroll(distanceY / view.getHeight());
                }
                return true;
            }
        });
        view.setOnTouchListener((v, event) -> {
            boolean handled = detector.onTouchEvent(event);
            int action = event.getActionMasked();
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mode != NONE) {
                mode = NONE;
                listener.onScrollEnd();
            }
            return handled;
        });
    }
}
