package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** Shows a fragment over a container of the screen. */
public final class FragmentSwitcher {

    private FragmentSwitcher() {
    }

    /**
     * Adds the fragment to the container, with the enter animation when one is given (0: none),
     * on the back stack when asked.
     */
    public static void showFragment(FragmentManager fragmentManager, Fragment fragment, int containerId, int enterAnim,
                                    boolean addToBackStack) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (enterAnim != 0) {
            transaction.setCustomAnimations(enterAnim, 0);
        }
        transaction.add(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }
}
