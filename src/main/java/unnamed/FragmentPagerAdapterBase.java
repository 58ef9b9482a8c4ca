package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** A pager adapter over fragments that a subclass makes page by page ({@link #createFragment}). */
public abstract class FragmentPagerAdapterBase extends BaseFragmentPagerAdapter {

    public FragmentPagerAdapterBase(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public abstract Fragment createFragment(int index);

    public abstract int getPageCount();

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    @Override
    public int getCount() {
        return getPageCount();
    }
}
