package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * First-time tips of a screen's entrances: each entrance's tip is shown once (remembered in the
 * preferences under its key), one at a time under its view; a tap on the tip shows the next.
 */
public class TipHelper {

    static final String PREF_MODULE = "host.user.pref.info";
    private static final String PREF_PREFIX = "entrance.tip.shown.";

    private final Activity activity;
    private final List<EntranceItem> pending = new ArrayList<>();
    private PopupWindow showing;

    public TipHelper(Activity activity) {
        this.activity = activity;
    }

    /** Queues the tips of these entrances that were never shown; shows the first if none is up. */
    public void show(List<EntranceItem> items) {
        for (EntranceItem item : items) {
            if (!isShown(item.getKey()) && !contains(item.getKey())) {
                pending.add(item);
            }
        }
        if (showing == null) {
            showNext();
        }
    }

    public static boolean isShown(String key) {
        return PrefHelper.getBoolean(PREF_MODULE, PREF_PREFIX + key, Boolean.FALSE);
    }

    /** The tip up now, or null. */
    public PopupWindow getShowing() {
        return showing;
    }

    private boolean contains(String key) {
        for (EntranceItem item : pending) {
            if (item.getKey().equals(key)) {
                return true;
            }
        }
        return false;
    }

    private void showNext() {
        showing = null;
        if (pending.isEmpty() || activity.isFinishing()) {
            return;
        }
        EntranceItem item = pending.remove(0);
        if (item.getAnchor().getWindowToken() == null) {
            // Not on screen (yet): it stays unshown for a later call.
            showNext();
            return;
        }
        TextView text = new TextView(activity);
        text.setText(item.getTip());
        text.setTextColor(activity.getResources().getColor(R.color.ke_tip_text));
        text.setBackgroundColor(activity.getResources().getColor(R.color.ke_tip_background));
        int pad = DisplayUtils.dp2px(10);
        text.setPadding(pad, pad, pad, pad);
        PopupWindow popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(this::showNext);
        text.setOnClickListener(v -> popup.dismiss());
        PrefHelper.putBoolean(PREF_MODULE, PREF_PREFIX + item.getKey(), Boolean.TRUE);
        showing = popup;
        popup.showAsDropDown(item.getAnchor(), 0, 0, Gravity.START);
    }
}
