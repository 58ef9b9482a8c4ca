package unnamed;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

/** Opens a keynote's file (a PDF) as a document whose pages render into bitmaps. */
public final class PptDocumentFactory {

    private PptDocumentFactory() {
    }

    public static PptDocument open(String path) throws IOException {
        ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(path),
                ParcelFileDescriptor.MODE_READ_ONLY);
        try {
            return new PptDocument(new PdfRenderer(fd));
        } catch (IOException | RuntimeException e) {
            fd.close();
            throw e;
        }
    }

    public static final class PptDocument {
        private final PdfRenderer renderer;

        PptDocument(PdfRenderer renderer) {
            this.renderer = renderer;
        }

        public int getPageCount() {
            return renderer.getPageCount();
        }

        public PointF getPageSize(int index) {
            try (PdfRenderer.Page page = renderer.openPage(index)) {
                return new PointF(page.getWidth(), page.getHeight());
            }
        }

        public void renderPage(int index, Bitmap bitmap) {
            bitmap.eraseColor(0xFFFFFFFF);
            try (PdfRenderer.Page page = renderer.openPage(index)) {
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            }
        }

        public void release() {
            renderer.close();
        }
    }
}
