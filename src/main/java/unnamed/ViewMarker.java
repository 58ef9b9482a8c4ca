package unnamed;

import android.view.View;

/** Marks a view with the analytics element name it is reported under. */
public final class ViewMarker {
    private static final ViewMarker INSTANCE = new ViewMarker();

    public static ViewMarker getInstance() {
        return INSTANCE;
    }

    public void mark(View view, String elementId) {
        PageTracker.trackExposure(view, elementId);
    }
}
