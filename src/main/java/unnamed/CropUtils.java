package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.vallenix.android.module.ocr.base.ui.crop.CropImageView;
import com.vallenix.android.module.ocr.base.ui.crop.HighlightView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Cropping a picture for a search: the frame, the cropped bitmap, and its file. */
public class CropUtils {

    /** A frame over the middle of the picture (four fifths of each side), shown on the view. */
    public static HighlightView createHighlightView(CropImageView view, RotatedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int marginX = width / 10;
        int marginY = height / 10;
        HighlightView highlight = new HighlightView(new Rect(marginX, marginY, width - marginX, height - marginY));
        view.highlightViews.clear();
        view.highlightViews.add(highlight);
        view.invalidate();
        return highlight;
    }

    /** The part of the turned picture inside the frame. */
    public static Bitmap cropBitmap(HighlightView highlight, RotatedImage image) {
        Rect rect = highlight.cropRect;
        if (rect.width() <= 0 || rect.height() <= 0) {
            throw new IllegalArgumentException("empty crop frame " + rect);
        }
        Bitmap cropped = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropped);
        canvas.translate(-rect.left, -rect.top);
        canvas.drawBitmap(image.getBitmap(), image.getRotateMatrix(), null);
        return cropped;
    }

    /** Writes the bitmap as a JPEG file in the app's cache; the file. */
    public static File saveBitmap(Bitmap bitmap) {
        File file = new File(AppContextHolder.get().getCacheDir(), "pic_search_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }
}
