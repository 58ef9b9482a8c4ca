/*
 * Stand-in for a page of the platform's PDF renderer (android.graphics.pdf.PdfRenderer.Page), with
 * ShadowPdfRenderer: the page's size comes from its MediaBox, and rendering fills the asked part of
 * the bitmap white (a blank page of that size). Registered in src/test/resources/robolectric.properties.
 */
package pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(PdfRenderer.Page.class)
public class ShadowPdfRendererPage {

    private ShadowPdfRenderer document;
    private int index;
    private int width;
    private int height;
    private boolean closed;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {
        this.document = Shadow.extract(renderer);
        this.index = index;
        int[] size = document.pageSize(index);
        this.width = size[0];
        this.height = size[1];
    }

    @Implementation
    protected int getIndex() {
        return index;
    }

    @Implementation
    protected int getWidth() {
        return width;
    }

    @Implementation
    protected int getHeight() {
        return height;
    }

    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        if (closed) {
            throw new IllegalStateException("Already closed");
        }
        if (destination.getConfig() != Bitmap.Config.ARGB_8888) {
            throw new IllegalArgumentException("Unsupported pixel format");
        }
        Rect area = new Rect(0, 0, destination.getWidth(), destination.getHeight());
        if (destClip != null && !area.intersect(destClip)) {
            return;
        }
        int[] white = new int[area.width() * area.height()];
        java.util.Arrays.fill(white, Color.WHITE);
        destination.setPixels(white, 0, area.width(), area.left, area.top, area.width(), area.height());
    }

    @Implementation
    protected void close() {
        if (closed) {
            throw new IllegalStateException("Already closed");
        }
        closed = true;
        document.pageClosed();
    }
}
