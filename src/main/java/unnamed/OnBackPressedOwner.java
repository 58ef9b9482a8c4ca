package unnamed;

import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;

/**
 * Hosts that expose both a lifecycle and a back-press dispatcher.
 */
public interface OnBackPressedOwner extends LifecycleHost {
    /**
     * @return the {@link OnBackPressedDispatcher} of this host.
     */
    @NonNull
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
