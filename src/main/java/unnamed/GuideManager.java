package unnamed;

import android.content.Context;

/** Whether the paper list's download guide was shown once (kept in the "guide" preferences). */
public class GuideManager {
    private static final GuideManager INSTANCE = new GuideManager();
    private static final String KEY = "guide.paper.download.pdf";

    public static GuideManager getInstance() {
        return INSTANCE;
    }

    public boolean isShown() {
        return AppContextHolder.getContext().getSharedPreferences("guide", Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    public void markShown() {
        AppContextHolder.getContext().getSharedPreferences("guide", Context.MODE_PRIVATE).edit().putBoolean(KEY, true).apply();
    }
}
