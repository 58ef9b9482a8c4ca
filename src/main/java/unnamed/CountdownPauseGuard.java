package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that holds a timed exercise's countdown while it shows; the exercise's clock stays
 * paused until it is gone.
 */
public class CountdownPauseGuard extends Dialog {

    public CountdownPauseGuard(Context context) {
        super(context);
        setTitle("暂停");
        setCancelable(false);
    }
}
