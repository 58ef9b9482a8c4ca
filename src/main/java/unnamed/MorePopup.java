package unnamed;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallenix.android.theme.ThemePlugin;

/** The "more" menu of a question screen: switching between the day and the night theme. */
public class MorePopup extends PopupWindow {

    private MorePopup(Activity activity) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView nightSwitch = new TextView(activity);
        nightSwitch.setPadding(32, 24, 32, 24);
        nightSwitch.setText(ThemePlugin.getInstance().isNight() ? "日间模式" : "夜间模式");
        nightSwitch.setOnClickListener(v -> {
            ThemePlugin.getInstance().setTheme(ThemePlugin.getInstance().isNight()
                    ? ThemePlugin.THEME.DAY : ThemePlugin.THEME.NIGHT);
            dismiss();
        });
        setContentView(nightSwitch);
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public static class Builder {
        public MorePopup create(Activity activity) {
            return new MorePopup(activity);
        }

        public MorePopup build(Activity activity) {
            return create(activity);
        }
    }
}
