package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

/** A panel that shows the pay channels of a purchase for the user to choose from. */
public class PayChannelView extends LinearLayout {

    public PayChannelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
