package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

/**
 * The guide to a question list's "last week" button: shown once (for each guide picture) when the
 * button first shows, and closed by a tap.
 */
public final class RecentWeekHelper {

    private static final String PREF = "host.user.pref";

    private RecentWeekHelper() {
    }

    public static void bind(ExportHelper helper, View recentWeekButton, int guideImageId) {
        String key = "recent_week_guide_" + guideImageId;
        if (helper == null || recentWeekButton.getVisibility() != View.VISIBLE || PrefUtils.get(PREF, key, false)) {
            return;
        }
        PrefUtils.put(PREF, key, true);
        Dialog dialog = new Dialog(helper.activity);
        ImageView guide = new ImageView(helper.activity);
        guide.setImageResource(guideImageId);
        guide.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(guide);
        dialog.show();
    }
}
