// Stand-in for butterknife.internal.DebouncingOnClickListener (butterknife-runtime): the click
// listener the *_ViewBinding classes set for @OnClick methods.
package butterknife.internal;

import android.view.View;

/**
 * Passes a click to {@link #doClick(View)} unless another click was already handled in the same
 * main-thread frame: clicks on any bound view are accepted again once the main thread has run
 * the re-enable step posted with the first one.
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {
    private static boolean enabled = true;

    private static final Runnable ENABLE_AGAIN = () -> enabled = true;

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            v.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
