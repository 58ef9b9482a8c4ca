package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Opens the app's screens by class. */
public final class Navigator {

    private Navigator() {
    }

    public static void startActivity(Context context, Class<? extends Activity> screen) {
        Intent intent = new Intent(context, screen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens a route (or web) address. */
    public static boolean open(Context context, String url) {
        return Router.getInstance().openUrl(context, url);
    }

    /** The user's orders and their parcels. */
    public static boolean toLogistics(Context context) {
        return Router.getInstance().open(context, "/logistics");
    }

    /**
     * Crops the picture at {@code src} (a uri) to a square avatar, with the system's crop screen;
     * the cropped picture comes back in the result.
     */
    public static Intent createClipAvatarIntent(String src) {
        return new Intent("com.android.camera.action.CROP")
                .setDataAndType(android.net.Uri.parse(src), "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra("crop", "true")
                .putExtra("aspectX", 1)
                .putExtra("aspectY", 1)
                .putExtra("outputX", 300)
                .putExtra("outputY", 300)
                .putExtra("return-data", true);
    }
}
