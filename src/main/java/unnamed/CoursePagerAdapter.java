package unnamed;

import androidx.fragment.app.FragmentManager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * The pages of the lecture screens, one fragment a course; each page's title is the course's short
 * name (the tab's title).
 */
public class CoursePagerAdapter extends FragmentPagerItemAdapter {

    public CoursePagerAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm, pages);
    }
}
