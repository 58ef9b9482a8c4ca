package unnamed;

import android.content.Intent;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallenix.android.moment.list.RecommendFragment;
import com.vallenix.android.uni.fragment.article.TabInfo;

import java.util.List;

/**
 * The discovery page's pages, one feed (RecommendFragment) per tab the server lists, titled with the
 * tab's name. It remembers the position to show (setSelectedPosition) and hands activity results,
 * refreshes and the app bar's state on to the pages.
 */
public class DiscoveryPagerAdapter extends FragmentPagerAdapter {
    private final List<TabInfo> tabs;
    private final SparseArray<Fragment> pages = new SparseArray<>();
    private int selectedPosition;

    public DiscoveryPagerAdapter(FragmentManager fm, List<TabInfo> tabs) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return RecommendFragment.newInstance(tabs.get(position).getId(), "feeds");
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment page = (Fragment) super.instantiateItem(container, position);
        pages.put(position, page);
        return page;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    public int getTabCount() {
        return getCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /** Moves the pager to the selected position (when it is a page) and answers the pager's position. */
    public int getCurrentPosition(ViewPager viewPager) {
        if (selectedPosition >= 0 && selectedPosition < getCount() && viewPager.getCurrentItem() != selectedPosition) {
            viewPager.setCurrentItem(selectedPosition, false);
        }
        return viewPager.getCurrentItem();
    }

    /** The page at position, once the pager made it; else null. */
    public Fragment getFragment(ViewPager viewPager, int position) {
        return pages.get(position);
    }

    /** Loads the feed at position again. */
    public void refresh(int position) {
        Fragment page = pages.get(position);
        if (page instanceof RecommendFragment && page.getView() != null) {
            ((RecommendFragment) page).refresh();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Pull-to-refresh works only while the app bar is fully expanded. */
    public void setAppBarExpanded(boolean expanded) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.valueAt(i) instanceof ListRefreshControl && pages.valueAt(i).getView() != null) {
                ((ListRefreshControl) pages.valueAt(i)).setRefreshEnabled(expanded);
            }
        }
    }
}
