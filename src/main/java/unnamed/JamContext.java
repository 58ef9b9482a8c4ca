package unnamed;

import android.content.Context;

/** Where a mock exam ("jam") is opened from: the screen that asks. */
public class JamContext {
    private final Context context;

    public JamContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
