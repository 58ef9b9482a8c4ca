package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.util.Locale;

/** Opens a file of the device in an app that shows its type. */
public final class FileOpener {

    private FileOpener() {
    }

    /** Opens the file at path; tells the user when the file is gone or no app opens it. */
    public static boolean open(Context context, String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            ToastUtils.showShort("文件不存在");
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUris.toUri(file), mimeType(file.getName()));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            ToastUtils.showShort("没有可以打开此文件的应用");
            return false;
        } catch (RuntimeException e) {
            // the system may refuse to hand the uri to another app
            ToastUtils.showShort("无法打开此文件");
            return false;
        }
    }

    /** The MIME type of a file name's extension, or any type. */
    static String mimeType(String name) {
        int dot = name.lastIndexOf('.');
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }
}
