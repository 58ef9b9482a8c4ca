package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vallenix.android.module.yiliao.keypoint.analysis.SectionFragment;

import java.util.List;

/** The pages of a keypoint book's sections, one a section id, each a {@link SectionFragment}. */
public class SectionPagerAdapter extends FragmentPagerAdapter {

    private final List<Long> sectionIds;

    public SectionPagerAdapter(FragmentManager fm, List<Long> sectionIds) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.sectionIds = sectionIds;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return SectionFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return sectionIds.size();
    }
}
