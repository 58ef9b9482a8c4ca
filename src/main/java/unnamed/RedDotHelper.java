package unnamed;

import androidx.fragment.app.Fragment;

/** Checkers of the red dots that {@link RedDotManager} keeps. */
public final class RedDotHelper {
    /** The settings entry's key in {@link RedDotManager}: new until the settings were opened once. */
    public static final String KEY_SETTINGS = "profile.settings";

    private RedDotHelper() {
    }

    /** The red dot of the settings entry on the profile page. */
    public static class Callback implements RedDotController.Checker {
        private final Fragment fragment;
        private final RedDotController controller;

        public Callback(Fragment fragment, RedDotController controller) {
            this.fragment = fragment;
            this.controller = controller;
        }

        @Override
        public boolean hasRedDot() {
            return fragment.getContext() != null && !RedDotManager.getInstance().isSeen(KEY_SETTINGS);
        }
    }
}
