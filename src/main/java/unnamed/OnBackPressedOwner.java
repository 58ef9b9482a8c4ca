package unnamed;
import androidx.lifecycle.LifecycleOwner;

import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;

/**
 * Hosts that expose both a lifecycle and a back-press dispatcher.
 */
public interface OnBackPressedOwner extends LifecycleOwner {
    /**
     * @return the {@link OnBackPressedDispatcher} of this host.
     */
    @NonNull
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
