package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * A uri another app may write to or read (the camera's output): through the app's file provider
 * ({@code <package>.fileprovider}) where the manifest declares one, else the plain file uri.
 */
public final class FileUris {

    private FileUris() {
    }

    public static Uri toUri(File file) {
        Context context = AppContextHolder.getContext();
        if (context != null) {
            try {
                return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } catch (IllegalArgumentException noProvider) {
                // no provider for this file: the plain uri below
            }
        }
        return Uri.fromFile(file);
    }
}
