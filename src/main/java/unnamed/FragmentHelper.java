package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Tells a fragment that it has become the visible one (tab switches hide and show fragments
 * without resuming them).
 */
public class FragmentHelper {
    public interface OnShownListener {
        void onFragmentShown();
    }

    public static void notifyFragmentShown(Fragment fragment) {
        if (fragment instanceof OnShownListener) {
            ((OnShownListener) fragment).onFragmentShown();
        }
    }
}
