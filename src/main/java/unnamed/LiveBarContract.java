package unnamed;

/** What a player screen's bars offer the screen. */
public interface LiveBarContract {

    /** A bar the screen shows, hides and turns. */
    interface ViewCallback {
        boolean isVisible();

        void onOrientationChanged(int orientation);

        void setVisibility(int visibility);
    }

    /** A bar of the live player that shows the episode's title. */
    interface CommonBarView {
        boolean isShowing();

        void onOrientationChanged(int orientation);

        void setTitle(String title);
    }

    /** The top bar, with a slot for the extra buttons that other parts of the screen add. */
    interface TopBarView {
        android.widget.LinearLayout getExternalFuncContainer();
    }
}
