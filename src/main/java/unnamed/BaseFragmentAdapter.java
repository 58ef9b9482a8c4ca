package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager adapter whose pages a subclass creates by position, and which finds the page the pager
 * already holds for a position (null while that page has not been created).
 */
public abstract class BaseFragmentAdapter extends FragmentPagerAdapter {
    private final FragmentManager fragmentManager;

    public BaseFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment createFragment(int position);

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    /** The page of that position in the pager, by the tag the pager adapter gives its pages. */
    public Fragment findFragment(ViewPager pager, int position) {
        return fragmentManager.findFragmentByTag("android:switcher:" + pager.getId() + ":" + getItemId(position));
    }
}
