package unnamed;

import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One step of a guide: the dimmed layer's hole (around the thing shown) and the views laid over it. */
public class GuideStep {
    private Path mask;
    private final List<View> views = new ArrayList<>();

    public void setMask(Path mask) {
        this.mask = mask;
    }

    public Path getMask() {
        return mask;
    }

    public void addView(View view) {
        views.add(view);
    }

    public List<View> getViews() {
        return views;
    }
}
