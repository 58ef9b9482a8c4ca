package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** Shows a fragment over a container, optionally animated and on the back stack. */
public final class FragmentLauncher {

    private FragmentLauncher() {
    }

    public static void show(FragmentManager manager, Fragment fragment, int containerId, int enterAnim,
                            boolean addToBackStack) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (enterAnim != 0) {
            transaction.setCustomAnimations(enterAnim, 0);
        }
        transaction.add(containerId, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
    }
}
