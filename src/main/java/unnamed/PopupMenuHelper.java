package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/** A popup menu anchored to a view (the long-press menu of a list row). */
public class PopupMenuHelper extends PopupMenu {

    public PopupMenuHelper(Context context, View anchor) {
        super(context, anchor);
    }
}
