package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.vallenix.android.servant.R;
import com.vallenix.android.uni.activity.papers.label.LabelsFragment;
import com.vallenix.android.uni.activity.papers.list.PapersFragment;

/**
 * The pages of the paper screen: the recommended papers of the course (a paper list without a
 * label), then, where the course shows all papers, the course's labels (each opens its papers).
 */
public class PapersPagerAdapter extends BaseFragmentPagerAdapter {
    private final String tiCourse;
    private final String filter;
    private final int pageCount;

    public PapersPagerAdapter(FragmentManager fragmentManager, String tiCourse, String filter, int pageCount) {
        super(fragmentManager);
        this.tiCourse = tiCourse;
        this.filter = filter;
        this.pageCount = Math.min(pageCount, 2);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = position == 0 ? new PapersFragment() : new LabelsFragment();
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

    @Override
    public CharSequence getPageTitle(int position) {
        return AppContext.get().getString(position == 0 ? R.string.tab_recommended : R.string.paper_tab_all);
    }
}
