package unnamed;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

/**
 * Tells the app which page of a tabbed pager is shown: broadcasts "home.page.selected" with the
 * page's index ("home.page.index") whenever the user switches pages.
 */
public class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final ViewPager viewPager;

    public TabPageChangeListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onPageSelected(int position) {
        LocalBroadcastManager.getInstance(viewPager.getContext())
                .sendBroadcast(new Intent("home.page.selected").putExtra("home.page.index", position));
    }
}
