package com.vallenix.android.ke.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.vallenix.android.business.ke.data.Episode;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.activity.BaseDownloadActivity;
import com.vallenix.android.ke.data.LectureCourse;
import com.vallenix.android.router.annotation.Route;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.List;

import unnamed.CoursePagerAdapter;
import unnamed.DownloadManager;
import unnamed.EpisodeNavigator;

/**
 * The downloaded episodes (/download/lecture): one tab a course of the user, each listing the
 * episodes the download service finished ({@link DownloadManager}), the latest first; an episode
 * opens its replay.
 */
@Route("/download/lecture")
public class DownloadLectureListActivity extends BaseDownloadActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lecture;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle(R.string.ke_download_lecture_title);
    }

    @Override
    public void onLecturesLoaded() {
        FragmentPagerItems.Creator pages = FragmentPagerItems.with(this);
        for (LectureCourse course : LectureCourse.filterDisplayedCourses(lectures)) {
            Bundle args = new Bundle();
            args.putString("kePrefix", course.getPrefix());
            pages.add(course.getShortName(), EpisodeListFragment.class, args);
        }
        pagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), pages.create());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(tabIndex);
        tabLayout.setupWithViewPager(viewPager);
    }

    /** A download ended: the pages list the episodes again. */
    @Override
    public void onLoadEnd() {
        if (pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment page = pagerAdapter.getPage(i);
            if (page instanceof EpisodeListFragment) {
                ((EpisodeListFragment) page).render();
            }
        }
    }

    /** The downloaded episodes of one course. */
    public static class EpisodeListFragment extends Fragment {

        private ListView list;
        private List<Episode> episodes = new ArrayList<>();

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View page = inflater.inflate(R.layout.ke_download_lecture_page, container, false);
            list = page.findViewById(R.id.episode_list);
            list.setEmptyView(page.findViewById(R.id.lecture_empty));
            list.setOnItemClickListener((parent, view, position, id) -> EpisodeNavigator.openEpisodeReplay(
                    requireActivity(), requireArguments().getString("kePrefix"), episodes.get(position), 0));
            return page;
        }

        @Override
        public void onResume() {
            super.onResume();
            render();
        }

        void render() {
            if (list == null) {
                return;
            }
            episodes = DownloadManager.getInstance().getDownloaded(requireArguments().getString("kePrefix"));
            List<String> titles = new ArrayList<>();
            for (Episode e : episodes) {
                titles.add(e.getTitle());
            }
            list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, titles));
        }
    }
}
