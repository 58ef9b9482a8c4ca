package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vallenix.android.module.pay.contentset.ContentSet;
import com.vallenix.android.one_to_one.lecture.home.One2OneLectureHomeFragment;
import com.vallenix.android.one_to_one.reservation.data.O2ORenewalInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-to-one lecture home's pages: one lecture home page per content set, in list order, each
 * given its set, the renewal and the entry source as JSON arguments; the set's title is the tab's.
 */
public class LectureHomePagerAdapter extends FragmentPagerAdapter {
    private final List<ContentSet> contentSets;
    private final List<Fragment> fragments = new ArrayList<>();

    public LectureHomePagerAdapter(FragmentManager fm, List<ContentSet> contentSets, O2ORenewalInfo renewalInfo,
                                   String tiCourse, String entrySource) {
        super(fm);
        this.contentSets = contentSets;
        for (ContentSet contentSet : contentSets) {
            Bundle args = new Bundle();
            args.putString("contentSet", JsonUtils.toJson(contentSet));
            if (renewalInfo != null) {
                args.putString("renewalInfo", JsonUtils.toJson(renewalInfo));
            }
            args.putString("entrySource", entrySource);
            args.putString("tiCourse", tiCourse);
            Fragment fragment = new One2OneLectureHomeFragment();
            fragment.setArguments(args);
            fragments.add(fragment);
        }
    }

    /** The page at {@code position}. */
    public Object getFragment(ViewGroup container, int position) {
        return fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return contentSets.get(position).getTitle();
    }
}
