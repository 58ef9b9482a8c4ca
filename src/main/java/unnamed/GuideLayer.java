package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** One step of a guide shown over a screen: the views it lays over the screen. */
public class GuideLayer {

    private final List<View> views = new ArrayList<>();

    public void addView(View view) {
        views.add(view);
    }

    public List<View> getViews() {
        return views;
    }
}
