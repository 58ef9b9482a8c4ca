package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

/** Text made of pictures. */
public class SpanUtils {

    /** One character showing the drawable, at its own size, centred on the line. */
    public static CharSequence createImageText(Context context, int drawableResId) {
        Drawable drawable = context.getResources().getDrawable(drawableResId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableString text = new SpannableString(" ");
        text.setSpan(new CenteredImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
