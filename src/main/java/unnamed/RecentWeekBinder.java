package unnamed;

import android.view.View;

/** Shows the recent-week switch's guide (once) on the pages whose config asks for it. */
public final class RecentWeekBinder {

    private RecentWeekBinder() {
    }

    public static void bind(GuideBuilder guide, View recentWeekSwitch, boolean showGuide) {
        if (showGuide && guide != null) {
            recentWeekSwitch.post(() -> guide.showOver(recentWeekSwitch));
        }
    }
}
