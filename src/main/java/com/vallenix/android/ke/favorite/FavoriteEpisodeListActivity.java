package com.vallenix.android.ke.favorite;

import androidx.fragment.app.Fragment;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.activity.BaseLectureActivity;
import com.vallenix.android.ke.data.LectureCourse;
import com.vallenix.android.ke.favorite.list.EpisodeListFragment;
import com.vallenix.android.router.annotation.Route;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;

/**
 * The user's favourite episodes (/episode/favorite/list): one tab a course, each an
 * {@link EpisodeListFragment}; the title bar's right button puts the shown tab into its editing
 * mode (tick, unfavourite) and out again.
 */
@Route("/episode/favorite/list")
public class FavoriteEpisodeListActivity extends BaseLectureActivity {

    private boolean editing;

    @Override
    public void onLecturesLoaded() {
        super.onLecturesLoaded();
        titleBar.setTitle(R.string.favorite_title_bar);
        titleBar.setRightText(R.string.edit);
        titleBar.setListener(new TitleBar.TitleBarListener() {
            @Override
            public void onRightClick() {
                setEditing(!editing);
            }
        });
    }

    @Override
    public FragmentPagerItems.Creator createPagerItems() {
        FragmentPagerItems.Creator items = FragmentPagerItems.with(this);
        for (LectureCourse course : LectureCourse.filterDisplayedCourses(lectures)) {
            items.add(course.getShortName(), EpisodeListFragment.class,
                    EpisodeListFragment.newArguments(course.getPrefix(), course.getShortName()));
        }
        return items;
    }

    @Override
    public void onPageSelected(int position) {
        // Another course's tab starts out of the editing mode.
        setEditing(false);
    }

    /** The shown tab unfavourited its ticked episodes: the editing ends. */
    public void onUnfavoriteClicked() {
        setEditing(false);
    }

    /** The shown tab's "download" header: the download panel over the course's episodes. */
    public void startBatchDownload(String kePrefix, ArrayList<Episode> episodes) {
        showDownloadSelect(kePrefix, episodes);
    }

    private void setEditing(boolean editing) {
        this.editing = editing;
        titleBar.setRightText(editing ? R.string.finish : R.string.edit);
        EpisodeListFragment page = currentPage();
        if (page != null) {
            page.setEditing(editing);
        }
    }

    private EpisodeListFragment currentPage() {
        if (pagerAdapter == null) {
            return null;
        }
        Fragment page = pagerAdapter.getPage(viewPager.getCurrentItem());
        return page instanceof EpisodeListFragment ? (EpisodeListFragment) page : null;
    }
}
