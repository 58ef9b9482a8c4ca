/*
 * Provides a two-page fragment pager for one column. Position 1 builds a fans fragment and every
 * other position builds an articles fragment. Each new fragment receives the column id under
 * "column.id". getItem records each fragment it creates by position, so setFragmentsFlag can pass
 * a shown or hidden flag to those fragments. Page titles come from the same position-to-type
 * mapping that getItem uses.
 */
package unnamed;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vallenix.android.moment.article.homepage.ColumnArticlesFragment;
import com.vallenix.android.moment.article.homepage.ColumnFansFragment;

import java.util.Map;
import java.util.WeakHashMap;

public class ColumnPagerAdapter extends BaseFragmentPagerAdapter {
    public final static SparseArray<String> TAB_TITLES = new SparseArray<String>() {{
        put(0, "文章");
        put(1, "粉丝");
    }};
    public final int columnId;
    /**
     * Filled only by getItem, so setFragmentsFlag reaches only fragments this adapter has created.
     */
    public Map<Integer, LazyInitFragment> fragments = new WeakHashMap<>();
    
    public ColumnPagerAdapter(FragmentManager fm, int columnId) {
        super(fm);
        this.columnId = columnId;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        // Any type missing from TAB_TITLES falls back to the articles title.
        return TAB_TITLES.get(getPageType(position), "文章");
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        // Every position other than 1 becomes an articles page, including positions beyond
        // getCount.
        if (getPageType(position) != 1) {
            fragment = new ColumnArticlesFragment();
        } else {
            fragment = new ColumnFansFragment();
        }
        Bundle args = new Bundle();
        args.putInt("column.id", columnId);
        fragment.setArguments(args);
        ((Map) fragments).put(position, fragment);
        return fragment;
    }
    
    public void setFragmentsFlag(boolean isShown) {
        for (LazyInitFragment fragmentLazyInit : fragments.values()) {
            fragmentLazyInit.setShown(isShown);
        }
    }
    
    /**
     * Maps 1 to the fans type and every other value, negatives included, to 0.
     */
    public int getPageType(int position) {
        switch (position) {
            case 1:
                return 1;
            default:
                return 0;
        }
    }
}
