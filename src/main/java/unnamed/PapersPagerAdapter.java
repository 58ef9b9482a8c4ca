package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vallenix.android.uni.activity.papers.list.PapersFragment;

/**
 * The pages of the paper screen: the recommended papers of the course (a paper list without a
 * label). The second page, all papers by label (uni.activity.papers.label), is not in the build, so
 * the pager holds the first page only.
 */
public class PapersPagerAdapter extends BaseFragmentPagerAdapter {
    private final String tiCourse;
    private final String filter;
    private final int pageCount;

    public PapersPagerAdapter(FragmentManager fragmentManager, String tiCourse, String filter, int pageCount) {
        super(fragmentManager);
        this.tiCourse = tiCourse;
        this.filter = filter;
        this.pageCount = Math.min(pageCount, 1);
    }

    @Override
    public Fragment getItem(int position) {
        PapersFragment fragment = new PapersFragment();
        Bundle args = new Bundle();
        args.putString("ti_course", tiCourse);
        args.putString("filter", filter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
