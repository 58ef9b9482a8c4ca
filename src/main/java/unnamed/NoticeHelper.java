package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.vallenix.android.module.jingpinban.home.data.PopEntry;
import com.vallenix.android.module.notification_center.list.Notice;

/**
 * Pops up the notice a premium lecture's home has for the user: its title and brief; a link opens by the router.
 * The notice is remembered as an offline class's ({@link OfflineNoticeHelper}).
 */
public class NoticeHelper {

    public static void show(Activity activity, PopEntry.UserNoticeEntry entry) {
        if (entry == null || entry.getUserNotice() == null || !ActivityUtils.isAlive(activity)) {
            return;
        }
        Notice notice = entry.getUserNotice();
        OfflineNoticeHelper.add(notice.getId());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(notice.getTitle())
                .setMessage(notice.getBrief())
                .setNegativeButton(android.R.string.cancel, null);
        if (!TextUtils.isEmpty(notice.getJumpUrl())) {
            builder.setPositiveButton(android.R.string.ok,
                    (dialog, which) -> Router.getInstance().open(activity, notice.getJumpUrl()));
        }
        builder.show();
    }
}
