package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

/** Shares a file through the system's share sheet (the e-book reader's share button). */
public final class ShareUtils {

    private ShareUtils() {
    }

    public static void share(Activity activity, String path) {
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("application/pdf")
                .putExtra(Intent.EXTRA_STREAM, FileUris.toUri(new File(path)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, null));
    }
}
