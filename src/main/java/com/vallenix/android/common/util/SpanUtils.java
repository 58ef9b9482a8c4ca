package com.vallenix.android.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;

import androidx.core.content.ContextCompat;

/** Styled text: a coloured or styled range, an inline icon, a title with an icon after it. */
public final class SpanUtils {

    private SpanUtils() {
    }

    /** All of {@code text} in the colour value {@code color}. */
    public static SpannableString buildForegroundSpanWithColor(Context context, CharSequence text, int color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The characters {@code start} to {@code end} (exclusive) of {@code text} in the colour resource {@code colorResId}. */
    public static SpannableString buildForegroundSpanWithColorId(Context context, CharSequence text, int colorResId,
                                                                 int start, int end) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorResId)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** All of {@code text} in the text appearance style {@code styleResId}. */
    public static SpannableString buildTextAppearanceSpan(Context context, CharSequence text, int styleResId) {
        return buildTextAppearanceSpan(context, text, styleResId, 0, text.length());
    }

    /** The characters {@code start} to {@code end} (exclusive) in the text appearance {@code styleResId}. */
    public static SpannableString buildTextAppearanceSpan(Context context, CharSequence text, int styleResId,
                                                          int start, int end) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new TextAppearanceSpan(context, styleResId), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** One character showing the drawable {@code drawableResId}, aligned to the text's baseline. */
    public static SpannableString buildIconSpan(Context context, int drawableResId) {
        SpannableString span = new SpannableString(" ");
        span.setSpan(imageSpan(context, drawableResId), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** {@code text} followed by a space and the drawable {@code drawableResId}. */
    public static SpannableString buildSpanWithImageTail(Context context, int drawableResId, CharSequence text) {
        SpannableString span = new SpannableString(text + "  ");
        int last = span.length() - 1;
        span.setSpan(imageSpan(context, drawableResId), last, last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private static ImageSpan imageSpan(Context context, int drawableResId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
    }
}
