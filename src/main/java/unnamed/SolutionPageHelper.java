package unnamed;

import android.app.Activity;

/** What a solution screen does when a page's question is kept as a favourite or taken out. */
public final class SolutionPageHelper {
    private SolutionPageHelper() {
    }

    public static void handleFavoriteChanged(Activity activity, boolean favor, long questionId) {
        ToastUtils.show(favor ? "已收藏" : "已取消收藏");
    }
}
