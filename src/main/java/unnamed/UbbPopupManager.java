package unnamed;

import com.vallenix.android.common.ubb.UbbSelectorPair;
import com.vallenix.android.uni.ui.UniUbbView;

/**
 * The text selection of the question text the user works in: a page tells which text view is
 * current, and dismissing ends the selection made in it.
 */
public class UbbPopupManager {
    private static final UbbPopupManager INSTANCE = new UbbPopupManager();

    private UniUbbView currentView;

    public static UbbPopupManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentView(UniUbbView view) {
        dismiss();
        currentView = view;
    }

    public void dismiss() {
        if (currentView != null) {
            UbbSelectorPair.getInstance(currentView.getContext()).clearSelection();
        }
    }
}
