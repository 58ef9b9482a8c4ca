package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Sets a view's margins in its parent. */
public final class ViewMargins {
    private ViewMargins() {
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }
}
