package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** Swaps a screen's fragments in its container, with their animations. */
public final class FragmentNavigator {
    private FragmentNavigator() {
    }

    /** Puts {@code fragment} in the container, kept on the back stack when {@code addToBackStack}. */
    public static void replace(FragmentManager manager, Fragment fragment, int containerId, boolean addToBackStack,
                               int enterAnim, int exitAnim) {
        androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction()
                .setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim)
                .replace(containerId, fragment, fragment.getClass().getName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commitAllowingStateLoss();
    }

    /** Shows {@code next} over {@code current} in its container; back returns to {@code current}. */
    public static void push(Fragment current, Fragment next, int enterAnim, int exitAnim) {
        android.view.View container = (android.view.View) current.requireView().getParent();
        replace(current.getParentFragmentManager(), next, container.getId(), true, enterAnim, exitAnim);
    }
}
