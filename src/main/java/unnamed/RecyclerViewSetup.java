package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.animation.ScaleAnimation;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The sale page's floating parts: the help entry tucks half aside while the list is dragged and
 * comes back when it rests; the FAQ button pulses once when it shows; the title bar's buttons turn
 * to their scrolled state once the list leaves its top.
 */
public final class RecyclerViewSetup {

    private RecyclerViewSetup() {
    }

    /** 0: the list rests, the entry shows whole; 1: the list is dragged, the entry tucks half aside. */
    public static void updateEntry(View entry, int state) {
        if (entry == null) {
            return;
        }
        entry.animate().cancel();
        entry.animate().translationX(state == 1 ? entry.getWidth() / 2f : 0).alpha(state == 1 ? 0.5f : 1f)
                .setDuration(200).start();
    }

    public static void animate(View view) {
        if (view == null) {
            return;
        }
        ScaleAnimation pulse = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        pulse.setDuration(300);
        pulse.setRepeatCount(1);
        pulse.setRepeatMode(ScaleAnimation.REVERSE);
        view.startAnimation(pulse);
    }

    /** A page's list: the status bar icons follow its scroll from the start. */
    public static void setup(Activity activity, RecyclerView list) {
        if (activity != null) {
            bindScroll(list, null, null, activity.getWindow());
        }
    }

    public static void bindScroll(RecyclerView list, View history, View back, Window window) {
        if (list == null) {
            return;
        }
        list.clearOnScrollListeners();
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean scrolled = recyclerView.computeVerticalScrollOffset() > 0;
                if (history != null) {
                    history.setSelected(scrolled);
                }
                if (back != null) {
                    back.setSelected(scrolled);
                }
                if (scrolled) {
                    WindowUtils.setDarkIcons(window);
                } else {
                    WindowUtils.setLightIcons(window);
                }
            }
        });
    }
}
