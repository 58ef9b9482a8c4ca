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

    /** Adds the fragment over the container, coming in with {@code enterAnim}; on the back stack if asked. */
    public static void addFragment(androidx.fragment.app.FragmentManager manager, Fragment fragment, int containerId,
                                   int enterAnim, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction()
                .setCustomAnimations(enterAnim, 0)
                .add(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }
}
