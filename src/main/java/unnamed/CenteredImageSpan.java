package unnamed;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** Draws a drawable in place of the characters it covers, centred on the line. */
public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_CENTER);
    }
}
