package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

/** Helpers of a question page's views. */
public final class QuestionViewUtils {
    private QuestionViewUtils() {
    }

    /** The bar at the foot of a question page. */
    public interface BottomBar {
        View getView();
    }

    /** The scroll view the view sits in, or null. */
    public static ScrollView findScrollView(View view) {
        ViewParent parent = view == null ? null : view.getParent();
        while (parent != null && !(parent instanceof ScrollView)) {
            parent = parent.getParent();
        }
        return (ScrollView) parent;
    }
}
