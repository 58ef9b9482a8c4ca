package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The order choice of a keypoint list under its order switch: newest added first or last. A
 * choice is kept for the list (its filter name) and handed to the listener.
 */
public class ErrorOrderPopup extends PopupWindow {

    public interface OrderListener {
        void onOrderChanged(String order);
    }

    public ErrorOrderPopup(Activity activity, OrderListener listener, int availableHeight, String tiCourse, String filterName) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        String current = OrderUtils.getOrder(filterName);
        String[][] orders = {{OrderUtils.DESC, "新添加在前"}, {OrderUtils.ASC, "新添加在后"}};
        for (String[] order : orders) {
            TextView item = new TextView(activity);
            item.setText(order[1]);
            item.setTextSize(15);
            item.setTextColor(order[0].equals(current) ? 0xFF3C7CFC : 0xFF3C464F);
            item.setPadding(DisplayUtils.dp2px(20), DisplayUtils.dp2px(12), DisplayUtils.dp2px(20), DisplayUtils.dp2px(12));
            item.setOnClickListener(v -> {
                OrderUtils.setOrder(filterName, order[0]);
                dismiss();
                listener.onOrderChanged(order[0]);
            });
            content.addView(item);
        }
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The list never reaches past the room the screen leaves below the switch.
        content.measure(0, 0);
        setHeight(availableHeight > 0 && content.getMeasuredHeight() > availableHeight
                ? availableHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
