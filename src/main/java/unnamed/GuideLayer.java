package unnamed;

import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One step of a guide shown over a screen: the views it lays over the screen. */
public class GuideLayer {

    private final List<View> views = new ArrayList<>();
    /** The outline the step leaves clear of its mask (the part of the screen it points at). */
    private Path path;

    public void setPath(Path path) {
        this.path = path;
    }

    public Path getPath() {
        return path;
    }

    public void addView(View view) {
        views.add(view);
    }

    public List<View> getViews() {
        return views;
    }
}
