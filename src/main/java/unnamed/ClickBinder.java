package unnamed;

import android.view.View;

/** Sets click listeners on the views of one root, by id. */
public class ClickBinder {
    public final View root;

    public ClickBinder(View root) {
        this.root = root;
    }

    public ClickBinder bindClick(int id, View.OnClickListener listener) {
        View view = root.findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    /** Sets {@code listener} as {@code view}'s click listener (nothing for a missing view). */
    public static void bind(View.OnClickListener listener, View view) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }
}
