package unnamed;

import android.view.View;

/**
 * An effect a view plays once the scroll view that holds it has brought it into sight (a number
 * counting up, a chart drawing itself).
 */
public interface ScrollMagic {
    View getView();

    void play();
}
