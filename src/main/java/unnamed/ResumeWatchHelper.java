package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The one-time tip over the player's orientation switch, shown the first time a video plays;
 * closing it runs what comes next (the prompt to resume watching).
 */
public class ResumeWatchHelper {
    private static final String SHOWN = "video_orientation_tip_shown";
    private final Activity activity;
    private final View anchor;
    private final Runnable next;

    public ResumeWatchHelper(Activity activity, View anchor, Runnable next) {
        this.activity = activity;
        this.anchor = anchor;
        this.next = next;
    }

    /** Whether the tip has not been shown on this device yet. */
    public static boolean shouldShow() {
        return !AppContextHolder.getContext().getSharedPreferences("video", Context.MODE_PRIVATE).getBoolean(SHOWN, false);
    }

    public void show() {
        AppContextHolder.getContext().getSharedPreferences("video", Context.MODE_PRIVATE).edit().putBoolean(SHOWN, true).apply();
        if (activity.isFinishing() || anchor.getWindowToken() == null) {
            next.run();
            return;
        }
        TextView tip = new TextView(activity);
        tip.setText("点击这里切换横竖屏");
        tip.setTextColor(0xFFFFFFFF);
        tip.setBackgroundColor(0xCC3C7CFC);
        int padding = DisplayUtils.dp2px(8);
        tip.setPadding(padding, padding, padding, padding);
        PopupWindow popup = new PopupWindow(tip, -2, -2, true);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(next::run);
        tip.setOnClickListener(v -> popup.dismiss());
        popup.showAsDropDown(anchor);
    }
}
