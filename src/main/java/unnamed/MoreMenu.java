package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The exercise bar's "more" menu: the basic one on pages that are not questions (nothing to do
 * there), the full one on a question's page, moving to the question before or after it.
 */
public final class MoreMenu {

    private MoreMenu() {
    }

    static PopupWindow popup(LinearLayout items) {
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(0xFFFFFFFF);
        PopupWindow window = new PopupWindow(items, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        return window;
    }

    static TextView item(Activity activity, String text) {
        TextView item = new TextView(activity);
        item.setText(text);
        item.setPadding(32, 24, 32, 24);
        return item;
    }

    public static class Basic {
        public PopupWindow create(Activity activity) {
            LinearLayout items = new LinearLayout(activity);
            items.addView(item(activity, "暂无更多操作"));
            return popup(items);
        }
    }

    public static class Full {
        public PopupWindow create(Activity activity, String tiCourse, long questionId, ExercisePageHost host) {
            LinearLayout items = new LinearLayout(activity);
            PopupWindow window = popup(items);
            TextView previous = item(activity, "上一题");
            previous.setOnClickListener(v -> {
                window.dismiss();
                host.setPosition(Math.max(0, host.getCurrentPosition() - 1));
            });
            TextView next = item(activity, "下一题");
            next.setOnClickListener(v -> {
                window.dismiss();
                host.setPosition(host.getCurrentPosition() + 1);
            });
            items.addView(previous);
            items.addView(next);
            return window;
        }
    }
}
