/*
 * Scrolls a scroll container so that the UbbNodeView whose data attribute value equals a given id
 * ends up topDistance pixels below the top of the screen. The instance form keeps the ubb view and
 * the container and forwards to the static method, which finds the node, measures its screen
 * position and scrolls by the difference.
 */
package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import com.vallenix.android.ubb.UbbView;

import java.util.List;

public class UbbScrollHelper {

    /**
     * Half of the screen width left over beside a 228dp span, computed once when the class loads,
     * so it does not follow later screen-size changes.
     */
    public static final int CENTER_OFFSET = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(228)) / 2;

    private final UbbView ubbView;
    private final ViewGroup scrollView;

    /** Scrolls the given ubb view within the scroll view that holds it. */
    public UbbScrollHelper(UbbView ubbView, ViewGroup scrollView) {
        this.ubbView = ubbView;
        this.scrollView = scrollView;
    }

    /** Brings the element {@code focus} to {@code topDistance} px below the top. */
    public void scrollToElement(long focus, int topDistance) {
        scrollToElement(ubbView, scrollView, focus, topDistance);
    }

    /**
     * @param ubbView     整个ubb内容视图
     * @param scrollView  ubb所在的scroll view
     * @param focus       聚焦元素
     * @param topDistance 顶部留出来的高度, px计算
     */
    public static void scrollToElement(UbbView ubbView, ViewGroup scrollView, long focus, int topDistance) {
        // A missing view or container does nothing.
        if (ubbView == null || scrollView == null) {
            return;
        }

        UbbNodeView focusNodeView = null;

        List<UbbNodeView> nodeViews = ubbView.findChildren(UbbNodeView.class);

        for (UbbNodeView nodeView : nodeViews) {
            // The first node whose attribute value equals focus written as a decimal string is
            // used; with no match nothing scrolls.
            if (TextUtils.equals(((UbbData) nodeView.getData()).getAttrs().getValue(), String.valueOf(focus))) {
                focusNodeView = nodeView;
                break;
            }
        }

        if (focusNodeView != null) {
            Rect targetBounds = focusNodeView.getBounds();

            int[] ubbLocation = new int[2];
            ubbView.getLocationOnScreen(ubbLocation);

            // 聚焦的元素在视图中距离顶部的距离
            int focusLocationDelta = ubbLocation[1] + targetBounds.top + ubbView.getPaddingTop() - topDistance;

            // ScrollView and NestedScrollView animate the scroll; any other ViewGroup jumps at
            // once through scrollBy.
            if (scrollView instanceof ScrollView) {
                ((ScrollView) scrollView).smoothScrollBy(0, focusLocationDelta);
            } else if (scrollView instanceof NestedScrollView) {
                ((NestedScrollView) scrollView).smoothScrollBy(0, focusLocationDelta);
            } else {
                scrollView.scrollBy(0, focusLocationDelta);
            }
        }
    }
}
