package unnamed;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/** Text with a small marked tag before it. */
public class SpannableTextHelper {

    /** Shows {@code title} after {@code tag}, the tag in white on the accent colour. */
    public static void setTaggedTitle(TextView view, String tag, String title) {
        SpannableStringBuilder text = new SpannableStringBuilder(" " + tag + " ");
        text.setSpan(new BackgroundColorSpan(0xFFFF8A00), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(" ").append(title == null ? "" : title);
        view.setText(text);
    }
}
