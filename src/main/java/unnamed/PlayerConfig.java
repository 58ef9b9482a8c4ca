package unnamed;

import android.content.Context;

/** The video player's settings: the context its players run in. */
public class PlayerConfig {
    private final Context context;

    private PlayerConfig(Context context) {
        this.context = context;
    }

    public static PlayerConfig create(Context context) {
        return new PlayerConfig(context);
    }

    public Context getContext() {
        return context;
    }
}
