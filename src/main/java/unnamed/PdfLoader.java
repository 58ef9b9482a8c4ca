package unnamed;

import java.io.File;

/** Opens a PDF file for rendering its pages (a {@link PenPageRenderer.Session}). */
public final class PdfLoader {
    private PdfLoader() {
    }

    public static PdfDocument open(File pdf) {
        return new PdfDocument(pdf);
    }

    /** An open PDF: its pages' sizes and renders, held open until released. */
    public static class PdfDocument extends PenPageRenderer.Session {
        PdfDocument(File pdf) {
            super(pdf);
        }
    }
}
