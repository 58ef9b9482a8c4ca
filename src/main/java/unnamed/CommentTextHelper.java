package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

/**
 * A teacher's comment led by the teacher's avatar: the text shows at once, the avatar (a small
 * image the height of a line) goes in front of it once loaded. Without an avatar the text stays
 * as it is.
 */
public class CommentTextHelper {

    private CommentTextHelper() {
    }

    public static void setTextWithAvatar(Context context, TextView textView, String text, String avatarUrl) {
        textView.setText(text);
        textView.setTag(null);
        if (TextUtils.isEmpty(avatarUrl) || TextUtils.isEmpty(text)) {
            return;
        }
        textView.setTag(text);
        ImageLoader.getInstance().loadBitmap(avatarUrl, bitmap -> {
            // Another text may have been set meanwhile: the avatar goes only in front of this one.
            if (bitmap == null || !text.equals(textView.getTag())) {
                return;
            }
            textView.setText(withAvatar(context, text, bitmap, (int) textView.getTextSize()));
        });
    }

    /** {@code text} with the avatar in front of it, {@code size} pixels square, and a space. */
    static CharSequence withAvatar(Context context, String text, Bitmap avatar, int size) {
        Drawable drawable = new BitmapDrawable(context.getResources(), avatar);
        drawable.setBounds(0, 0, size, size);
        SpannableStringBuilder builder = new SpannableStringBuilder("\uFFFC ").append(text);
        builder.setSpan(new ImageSpan(drawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
