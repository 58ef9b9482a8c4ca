package unnamed;

/** What a player screen's bars offer the screen. */
public interface LiveBarContract {

    /** A bar the screen shows, hides and turns. */
    interface ViewCallback {
        boolean isVisible();

        void onOrientationChanged(int orientation);

        void setVisibility(int visibility);
    }
}
