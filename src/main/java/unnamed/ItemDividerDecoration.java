package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

/** The given drawable between the rows of a list (vertical, or horizontal when vertical is false). */
public class ItemDividerDecoration extends DividerItemDecoration {

    public ItemDividerDecoration(Context context, int drawableRes, boolean vertical) {
        super(context, vertical ? VERTICAL : HORIZONTAL);
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable != null) {
            setDrawable(drawable);
        }
    }
}
