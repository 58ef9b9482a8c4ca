/*
 * Hard-wraps a TextView's text by inserting newlines wherever the measured width would overflow
 * the view's content width, and indents continuation lines with spaces at least as wide as
 * indentRaw. Paragraphs are wrapped separately, and a paragraph that already fits is copied
 * unchanged. applyWrapAfterLayout waits until the view has a nonzero width and then replaces its
 * text once.
 */
package unnamed;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**文字换行工具
 */

public class TextWrapHelper {

    /**
     * 按照TextView显示长度对文本调整格式
     */
    public static String wrapTextToWidth(TextView textView, String indentRaw) {
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        // 绘制文字的宽度
        float viewWidth = textView.getWidth() - textView.getPaddingLeft()
                - textView.getPaddingRight();
        float indentWidth = 0;
        StringBuilder indent = new StringBuilder("");
        // The indent is built only when indentRaw is non-empty and narrower than the content
        // width.
        if (!TextUtils.isEmpty(indentRaw) && paint.measureText(indentRaw) < viewWidth) {
            float target = paint.measureText(indentRaw);
            // Spaces are added until they are at least as wide as indentRaw: a 30px prefix with
            // 8px spaces gives 4 spaces, 32px.
            while (paint.measureText(indent.toString()) < target) {
                indent.append(" ");
            }
            indentWidth = paint.measureText(indent.toString());
        }

        // Removing \r turns CRLF into LF; split drops trailing empty strings, so "a\n\n" yields
        // only ["a"].
        String[] splits = text.replaceAll("\r", "").split("\n");
        StringBuilder sb = new StringBuilder();
        // 分段落实现换行
        for (String split : splits) {
            if (paint.measureText(split) <= viewWidth) {
                // 如果整段宽度没有超过控件宽度，则不分段
                sb.append(split);
            } else {
                // 循环遍历段落的每个字换行
                float width = 0;
                boolean lineEmpty = true;
                int n = 0;
                // Steps by code point, so a surrogate pair is measured and appended as one unit.
                for (int i = 0; i != split.length(); i += n) {
                    String w = new String(Character.toChars(split.codePointAt(i)));
                    n = w.length();
                    // 换行后增加段落缩进
                    if (width < 0.1f && i != 0) {
                        sb.append(indent);
                        width += indentWidth;
                    }
                    width += paint.measureText(w);
                    // The !lineEmpty check lets a character wider than the view sit alone on a
                    // line; without it, n = 0 would repeat that character forever.
                    if (width > viewWidth && !lineEmpty) {
                        sb.append("\n");
                        width = 0;
                        lineEmpty = true;
                        // Stays on this character so the one that overflowed is placed again on
                        // the new line.
                        n = 0;
                    } else {
                        sb.append(w);
                        lineEmpty = false;
                    }
                }
            }
            sb.append("\n");
        }

        // 把结尾多余的\n去掉
        if (!text.endsWith("\n")) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public static void applyWrapAfterLayout(final TextView textView, final String prefix) {
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout passes with zero width leave the listener in place; after the first real
                // width it is removed, so later width changes do not wrap the text again.
                if (textView.getWidth() != 0) {
                    textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    textView.setText(TextWrapHelper.wrapTextToWidth(textView, prefix));
                }
            }
        });
    }
}
