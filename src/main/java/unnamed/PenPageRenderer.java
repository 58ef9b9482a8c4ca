package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.vallenix.android.common.util.L;

import java.io.File;
import java.io.IOException;

/** Renders the pages of a book's PDF: a session holds the file open until it is released. */
public final class PenPageRenderer {
    private PenPageRenderer() {
    }

    public static Session open(File pdf) {
        return new Session(pdf);
    }

    public static class Session {
        private PdfRenderer renderer;

        Session(File pdf) {
            ParcelFileDescriptor fd = null;
            try {
                fd = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY);
                renderer = new PdfRenderer(fd);
            } catch (IOException e) {
                L.w(this, e);
                if (fd != null) {
                    try {
                        fd.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        public synchronized int getPageCount() {
            return renderer == null ? 0 : renderer.getPageCount();
        }

        /** A page's size in the PDF's points. */
        public synchronized PointF getPageSize(int page) {
            try (PdfRenderer.Page p = renderer.openPage(page)) {
                return new PointF(p.getWidth(), p.getHeight());
            }
        }

        /** Draws the page on a white ground, scaled to the bitmap. */
        public synchronized void render(int page, Bitmap bitmap) {
            bitmap.eraseColor(Color.WHITE);
            try (PdfRenderer.Page p = renderer.openPage(page)) {
                p.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            }
        }

        public synchronized void release() {
            if (renderer != null) {
                renderer.close();
                renderer = null;
            }
        }
    }
}
