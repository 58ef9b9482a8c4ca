package unnamed;

import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import com.vallenix.android.ui.tablayout.TabLayout;

import java.util.function.Function;

/**
 * Keeps a shared title bar's style in step with the list of the selected tab: on each tab change
 * the bar and the status bar take the style for how far that page's list has scrolled (its own
 * scroll listener restyles them while it scrolls).
 */
public class TitleBarScrollBinder {

    public static void bind(Window window, TabLayout tabLayout, View titleBar, Function<Integer, RecyclerView> listAt) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                RecyclerView list = listAt.apply(tab.getPosition());
                int scrolled = list == null ? 0 : list.computeVerticalScrollOffset();
                boolean isScrolled = scrolled > DisplayUtils.dp2px(150);
                ViewHelper.tintChildren(titleBar, isScrolled ? 0x26000000 : 0xFFFFFFFF, v -> !(v instanceof TabLayout));
                if (isScrolled) {
                    WindowUtils.applyScrolledStyle(window);
                } else {
                    WindowUtils.applyTopStyle(window);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
}
