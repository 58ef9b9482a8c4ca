package unnamed;

import android.app.Activity;

import com.vallenix.android.question.common.pdf.PdfInfo;

import java.io.File;

/** Opens a PDF: in the viewer once it is downloaded ("pdf/NAME.pdf" of the app's files), else it downloads it. */
public class PdfOpener {

    public static void open(Activity activity, PdfInfo info) {
        File file = new File(new File(activity.getFilesDir(), "pdf"), info.name + ".pdf");
        if (file.exists()) {
            PdfViewerUtils.open(activity, file);
        } else {
            PdfDownloadHelper.download(activity, info);
        }
    }
}
