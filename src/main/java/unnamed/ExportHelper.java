package unnamed;

import android.app.Activity;

/** What a question list's export shows beside the list: the screen it shows it on. */
public class ExportHelper {

    final Activity activity;

    public ExportHelper(Activity activity) {
        this.activity = activity;
    }
}
