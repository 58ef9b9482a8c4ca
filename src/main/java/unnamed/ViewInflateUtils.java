package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflates a layout in the context of its parent. */
public final class ViewInflateUtils {

    private ViewInflateUtils() {
    }

    public static View inflate(ViewGroup parent, int layoutId, boolean attachToParent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, attachToParent);
    }
}
