package unnamed;

import com.vallenix.android.uni.ui.UniUbbView;

/** The question text (UBB view) whose selection the user is highlighting; one at a time. */
public class UbbHighlightManager {
    private static final UbbHighlightManager INSTANCE = new UbbHighlightManager();

    private UniUbbView currentView;

    public static UbbHighlightManager getInstance() {
        return INSTANCE;
    }

    public void setCurrentView(UniUbbView view) {
        currentView = view;
    }

    public UniUbbView getCurrentView() {
        return currentView;
    }

    /** Drops the selection being highlighted: the view redraws without it. */
    public void clear() {
        if (currentView != null) {
            currentView.render();
            currentView = null;
        }
    }
}
