package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * A pager adapter over fragments that a subclass makes page by page ({@link #createFragment},
 * {@link #getPageCount}), or by overriding {@link #getItem} and {@link #getCount} themselves.
 */
public abstract class FragmentPagerAdapterBase extends BaseFragmentPagerAdapter {

    public FragmentPagerAdapterBase(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public Fragment createFragment(int index) {
        throw new IllegalStateException(getClass().getName() + " makes no pages");
    }

    public int getPageCount() {
        return 0;
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public int getCount() {
        return getPageCount();
    }
}
