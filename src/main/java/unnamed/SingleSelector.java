package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** One-of-many choice among views: the chosen one is selected, the others not. */
public class SingleSelector {
    private final List<View> views = new ArrayList<>();
    private View selected;

    public void setViews(View... views) {
        this.views.clear();
        this.views.addAll(Arrays.asList(views));
        select(null);
    }

    public void select(View view) {
        selected = views.contains(view) ? view : null;
        for (View v : views) {
            v.setSelected(v == selected);
        }
    }

    /** The chosen view, or null when none is. */
    public View getSelected() {
        return selected;
    }
}
