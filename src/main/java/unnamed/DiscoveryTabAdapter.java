package unnamed;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.business.moment.auido.FloatingAudioViewManager;
import com.vallenix.android.uni.fragment.article.TabInfo;

import java.util.List;

/**
 * The discovery tabs' pages of the activity version of the page: it follows the selected tab and
 * refreshes the shown feed when asked.
 */
public class DiscoveryTabAdapter extends DiscoveryPagerAdapter {

    private int current;
    private FloatingAudioViewManager audioHelper;

    public DiscoveryTabAdapter(FragmentManager fm, List<TabInfo> tabs) {
        super(fm, tabs);
    }

    /** Shows the remembered tab and answers its position. */
    public int initCurrentItem(ViewPager viewPager) {
        current = getCurrentPosition(viewPager);
        return current;
    }

    public void onTabSelected(int position) {
        current = position;
        setSelectedPosition(position);
    }

    /** A read article shows as read in the feed on screen. */
    public void onArticleRead(Intent intent) {
        refresh(current);
    }

    /** A tap on the home tab while it is shown loads its feed again. */
    public void onHomeTabClick(int position) {
        refresh(position);
    }

    public void refresh() {
        refresh(current);
    }

    public void setRefreshEnabled(boolean enabled) {
        setAppBarExpanded(enabled);
    }

    public void setAudioHelper(FloatingAudioViewManager audioHelper) {
        this.audioHelper = audioHelper;
    }
}
