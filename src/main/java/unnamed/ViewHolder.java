package unnamed;

import android.view.View;
import android.widget.TextView;

/** Sets up the views of an inflated layout by id, one call after another. */
public class ViewHolder {
    private final View root;

    public ViewHolder(View root) {
        this.root = root;
    }

    public ViewHolder setText(int id, CharSequence text) {
        ((TextView) root.findViewById(id)).setText(text);
        return this;
    }

    public ViewHolder setOnClick(int id, View.OnClickListener listener) {
        root.findViewById(id).setOnClickListener(listener);
        return this;
    }
}
