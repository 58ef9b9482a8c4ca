package unnamed;

import android.content.res.Configuration;

/** What the parts of a player screen ask of the screen: its orientation and the overlay over the video. */
public interface PlayerUiController {
    int currentOrientation();

    void switchToLandscape();

    void switchToPortrait();

    void showOverlay();

    void hideOverlay();

    void onConfigurationChanged(Configuration newConfig);

    void onWindowFocusChanged(boolean hasFocus);
}
