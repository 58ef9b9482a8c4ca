package unnamed;

import androidx.lifecycle.ViewModel;

/** The state of one visit to a solution screen, kept while the screen is recreated. */
public class SessionViewModel extends ViewModel {
    private boolean retained;

    /** The screen is being recreated: this visit goes on. */
    public void onRetain() {
        retained = true;
    }

    public boolean isRetained() {
        return retained;
    }
}
