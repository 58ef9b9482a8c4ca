package unnamed;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vallenix.android.servant.R;

/**
 * The bottom tab items of home (layout tab_item_view): icon and label, selection, reselection.
 */
public class TabItemHelper {
    public static final String ACTION_TAB_RESELECTED = "home.tab.reselected";

    public static void bindTab(View tab, int textRes, int iconRes) {
        ((ImageView) tab.findViewById(R.id.tab_item_icon)).setImageResource(iconRes);
        ((TextView) tab.findViewById(R.id.tab_item_text)).setText(textRes);
    }

    /** Position of the tab with this tag, -1 if none. */
    public static int indexOfTab(String tab, ViewGroup tabs) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tab != null && tab.equals(tabs.getChildAt(i).getTag())) {
                return i;
            }
        }
        return -1;
    }

    /** The selected tab's label is shown full, the others dimmed. */
    public static void onTabSelected(ViewGroup tabs, String tab) {
        int selected = indexOfTab(tab, tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View text = tabs.getChildAt(i).findViewById(R.id.tab_item_text);
            if (text != null) {
                text.setAlpha(i == selected ? 1f : 0.6f);
            }
        }
    }

    /** Tapping the shown tab again asks its content to go back to the top. */
    public static void onTabReselected(ViewGroup tabs, String tab) {
        Intent intent = new Intent(ACTION_TAB_RESELECTED);
        intent.putExtra("home.tab.name", tab);
        LocalBroadcastManager.getInstance(tabs.getContext()).sendBroadcast(intent);
    }

    /** The exam category the user practises, for the exercise tab's statistics. */
    public static String getExamCategory() {
        return TikuConfig.getInstance().getCoursePrefix();
    }
}
