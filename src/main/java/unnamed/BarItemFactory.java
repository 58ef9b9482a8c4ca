package unnamed;

import android.content.Context;
import android.view.View;

/** Makes the view of a bar's item of the given id. */
public interface BarItemFactory<T extends View> {

    T create(Context context, int itemId);
}
