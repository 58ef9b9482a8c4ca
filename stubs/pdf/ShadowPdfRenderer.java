/*
 * Stand-in for the platform's PDF renderer (android.graphics.pdf.PdfRenderer and its native PDF
 * library), which Robolectric does not run on the JVM. A Robolectric shadow registered in
 * src/test/resources/robolectric.properties: it reads the file it is handed, counts the pages from
 * the PDF's own page objects ("/Type /Page") and opens a page as a ShadowPdfRendererPage, which
 * renders it blank at the size asked. It draws none of the page's content.
 */
package pdf;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    /** A page object: "/Type /Page" but not "/Type /Pages". */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    @RealObject
    private PdfRenderer real;

    /** Each page's width and height in points (1/72 inch), in the file's order. */
    private final List<int[]> pageSizes = new ArrayList<>();
    private boolean closed;
    private PdfRenderer.Page openPage;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        String text = new String(read(input), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format");
        }
        Matcher page = PAGE.matcher(text);
        int[] defaultSize = size(text, 0, text.length(), new int[] {612, 792});
        while (page.find()) {
            int end = text.indexOf("endobj", page.end());
            int start = text.lastIndexOf(" obj", page.start());
            pageSizes.add(size(text, start < 0 ? page.start() : start, end < 0 ? text.length() : end, defaultSize));
        }
    }

    @Implementation
    protected int getPageCount() {
        throwIfClosed();
        return pageSizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        throwIfClosed();
        if (openPage != null) {
            throw new IllegalStateException("Current page not closed");
        }
        if (index < 0 || index >= pageSizes.size()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        try {
            Constructor<PdfRenderer.Page> c = PdfRenderer.Page.class.getDeclaredConstructor(PdfRenderer.class, int.class);
            c.setAccessible(true);
            openPage = c.newInstance(real, index);
            return openPage;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected void close() {
        throwIfClosed();
        closed = true;
    }

    int[] pageSize(int index) {
        return pageSizes.get(index);
    }

    void pageClosed() {
        openPage = null;
    }

    private void throwIfClosed() {
        if (closed) {
            throw new IllegalStateException("Already closed");
        }
    }

    /** The MediaBox inside text[from, to), else the given size. */
    private static int[] size(String text, int from, int to, int[] otherwise) {
        Matcher box = MEDIA_BOX.matcher(text).region(from, to);
        if (!box.find()) {
            return otherwise;
        }
        return new int[] {
                Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))};
    }

    private static byte[] read(ParcelFileDescriptor input) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(input.getFileDescriptor());
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
