package unnamed;

import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.ubb.UbbView;

import java.util.List;

/**
 * Shows UBB text folded to its first lines: when it runs longer than maxLines, the content is cut
 * to that height under a fading cover and the expand arrow unfolds or folds it again (a tap on the
 * arrow or the container). Shorter text shows whole, without cover or arrow.
 */
public final class UbbExpandHelper {

    private UbbExpandHelper() {
    }

    public static void render(String ubb, View container, final UbbView content, final ImageView expand,
            final View cover, int colorRes, final int maxLines) {
        content.setTextColor(content.getResources().getColor(colorRes));
        content.setUbb(ubb);
        setHeight(content, ViewGroup.LayoutParams.WRAP_CONTENT);
        cover.setVisibility(View.GONE);
        expand.setVisibility(View.GONE);
        container.setOnClickListener(null);
        content.post(() -> {
            int foldedHeight = foldedHeight(content, maxLines);
            if (foldedHeight <= 0) {
                return;
            }
            final boolean[] expanded = {false};
            View.OnClickListener toggle = v -> {
                expanded[0] = !expanded[0];
                setHeight(content, expanded[0] ? ViewGroup.LayoutParams.WRAP_CONTENT : foldedHeight);
                cover.setVisibility(expanded[0] ? View.GONE : View.VISIBLE);
                expand.setRotation(expanded[0] ? 180 : 0);
            };
            setHeight(content, foldedHeight);
            cover.setVisibility(View.VISIBLE);
            expand.setVisibility(View.VISIBLE);
            expand.setRotation(0);
            expand.setOnClickListener(toggle);
            container.setOnClickListener(toggle);
        });
    }

    /** The height that shows maxLines lines, or 0 when the text has no more lines than that. */
    private static int foldedHeight(UbbView content, int maxLines) {
        List<TextView> textViews = content.findChildren(TextView.class);
        if (textViews.isEmpty()) {
            return 0;
        }
        TextView text = textViews.get(0);
        Layout layout = text.getLayout();
        if (layout == null || layout.getLineCount() <= maxLines) {
            return 0;
        }
        return text.getTop() + text.getTotalPaddingTop() + layout.getLineBottom(maxLines - 1)
                + content.getPaddingTop();
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }
}
