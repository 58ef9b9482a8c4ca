package unnamed;

import com.vallenix.android.question.common.pdf.PdfInfo;

import java.io.File;

/** A downloaded PDF in a download list: what it is, its file and the file's size. One file, one item. */
public class PdfItem {
    public PdfInfo info;
    public File file;
    public long size;

    @Override
    public boolean equals(Object o) {
        return o instanceof PdfItem && file != null && file.equals(((PdfItem) o).file);
    }

    @Override
    public int hashCode() {
        return file == null ? 0 : file.hashCode();
    }
}
