package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what a content view shows as a picture: the view drawn at its laid-out size on white, as
 * a PNG named after the title and subtitle in the app's pictures folder.
 */
public final class ContentHelper {

    private ContentHelper() {
    }

    /** Saves {@code content} as "title-subtitle.png"; returns the file, or null when it could not. */
    public static File save(View content, String title, String subtitle) {
        if (content == null) {
            return null;
        }
        if (content.getWidth() <= 0 || content.getHeight() <= 0) {
            int width = content.getWidth() > 0 ? content.getWidth() : content.getResources().getDisplayMetrics().widthPixels;
            content.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        }
        if (content.getWidth() <= 0 || content.getHeight() <= 0) {
            ToastUtils.showShort("保存失败");
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        content.draw(canvas);
        File file = new File(picturesDir(content.getContext()), fileName(title, subtitle));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ToastUtils.showShort("保存失败");
            return null;
        } finally {
            bitmap.recycle();
        }
        ToastUtils.showShort("已保存到 " + file.getName());
        return file;
    }

    /** "title-subtitle.png", with characters a file name can't hold replaced. */
    static String fileName(String title, String subtitle) {
        String name = (title == null ? "" : title) + (subtitle == null || subtitle.isEmpty() ? "" : "-" + subtitle);
        name = name.replaceAll("[\\\\/:*?\"<>|\\s]+", "_");
        return (name.isEmpty() ? "content" : name) + ".png";
    }

    private static File picturesDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return dir;
    }
}
