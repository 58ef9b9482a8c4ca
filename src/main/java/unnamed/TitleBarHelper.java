package unnamed;

import android.view.View;

/** Sets up the views of a screen's own title bar, found by id inside it; each call returns this. */
public class TitleBarHelper {

    private final View titleBar;

    public TitleBarHelper(View titleBar) {
        this.titleBar = titleBar;
    }

    public TitleBarHelper setClickListener(int viewId, View.OnClickListener listener) {
        View view = titleBar.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public TitleBarHelper setVisibility(int viewId, int visibility) {
        View view = titleBar.findViewById(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }
}
