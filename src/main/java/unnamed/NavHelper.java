package unnamed;

import android.content.Context;
import android.content.Intent;

/** Opens the profile page's entries that have no route of their own. */
public final class NavHelper {
    private static final String SETTINGS = "com.vallenix.android.uni.activity.profile.SettingsActivity";
    private static final String DOWNLOADS = "com.vallenix.android.uni.activity.profile.DownloadListActivity";

    private NavHelper() {
    }

    /** The settings screen; opening it clears the settings entry's red dot. */
    public static void toSettings(Context context) {
        RedDotManager.getInstance().markSeen(RedDotHelper.KEY_SETTINGS);
        context.startActivity(new Intent().setClassName(context, SETTINGS));
    }

    public static void toDownloadCache(Context context) {
        context.startActivity(new Intent().setClassName(context, DOWNLOADS));
    }

    public static void toCustomerService(Context context) {
        Router.getInstance().open(context, "/kefu/chat");
    }

    /** The avatar editor for the picture at {@code uri} (a file or content uri). */
    public static RouteRequest createAvatarEditRequest(String uri) {
        return new RouteRequest.Builder().path("/account/avatar/edit").addParam("uri", uri).build();
    }
}
