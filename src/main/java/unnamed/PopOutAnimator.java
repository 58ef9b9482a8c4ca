package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Takes a fragment that was popped in over a screen out again, with an exit animation (0: none).
 * Nothing happens when the fragment is not (or no longer) added.
 */
public final class PopOutAnimator {

    private PopOutAnimator() {
    }

    /** Removes the fragment. */
    public static void popOut(Fragment fragment, int exitAnim) {
        if (fragment == null || !fragment.isAdded()) {
            return;
        }
        remove(fragment.getParentFragmentManager(), fragment, exitAnim);
    }

    /** Removes every fragment of this class that the manager holds. */
    public static void popOutByClass(FragmentManager manager, Class<? extends Fragment> fragmentClass, int exitAnim) {
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != null && fragmentClass.isInstance(fragment)) {
                remove(manager, fragment, exitAnim);
            }
        }
    }

    private static void remove(FragmentManager manager, Fragment fragment, int exitAnim) {
        if (manager.isStateSaved()) {
            return;
        }
        manager.beginTransaction()
                .setCustomAnimations(0, exitAnim)
                .remove(fragment)
                .commitAllowingStateLoss();
    }
}
