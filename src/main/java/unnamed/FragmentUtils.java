package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** Puts a fragment over a screen's container and takes it off again, with optional animations (0: none). */
public final class FragmentUtils {

    private FragmentUtils() {
    }

    /** Adds the fragment to the container (tagged with its class name); addToBackStack lets back remove it. */
    public static void addFragment(FragmentManager manager, Fragment fragment, int containerId, int enterAnim,
                                   boolean addToBackStack) {
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction()
                .setCustomAnimations(enterAnim, 0)
                .add(containerId, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
    }

    /** Whether a fragment of the class (added here, so tagged with its class name) is on the screen. */
    public static boolean isFragmentAdded(FragmentManager manager, Class<? extends Fragment> fragmentClass) {
        Fragment fragment = manager.findFragmentByTag(fragmentClass.getName());
        return fragment != null && fragment.isAdded();
    }

    /** Removes the fragment from its manager. */
    public static void removeFragment(Fragment fragment, int exitAnim) {
        PopOutAnimator.popOut(fragment, exitAnim);
    }

    /** Hides the fragment, with the exit animation. */
    public static void hideFragment(FragmentManager manager, Fragment fragment, int exitAnim) {
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        manager.beginTransaction().setCustomAnimations(0, exitAnim).hide(fragment).commitAllowingStateLoss();
    }

    /** Shows the hidden fragment again, with the enter animation. */
    public static void showFragment(FragmentManager manager, Fragment fragment, int enterAnim) {
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        manager.beginTransaction().setCustomAnimations(enterAnim, 0).show(fragment).commitAllowingStateLoss();
    }
}
