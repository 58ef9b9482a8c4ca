package unnamed;

import androidx.fragment.app.FragmentManager;

/** A pager of solution pages. */
public abstract class SolutionFragmentPagerAdapter extends PageAdapter {
    public SolutionFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
