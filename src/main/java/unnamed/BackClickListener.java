package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * The click of a title bar's back button: presses back on the screen the bar sits in (the context
 * the bar was built with, unwrapped down to its activity). Without an activity the click does nothing.
 */
public class BackClickListener implements View.OnClickListener {

    private final Context context;

    public BackClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            ((Activity) c).onBackPressed();
        }
    }
}
