package com.vallenix.android.ke.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.vallenix.android.ke.R;
import com.vallenix.android.ke.activity.BaseDownloadActivity;
import com.vallenix.android.ke.data.LectureCourse;
import com.vallenix.android.router.annotation.Route;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CoursePagerAdapter;
import unnamed.DownloadMaterialHelper;
import unnamed.FileOpener;

/**
 * The downloaded handouts (/download/material): one tab a course of the user, each listing the
 * handouts the episode lists downloaded into the app's files ({@link DownloadMaterialHelper}), the
 * latest first; a handout opens in an app that shows PDFs.
 */
@Route("/download/material")
public class DownloadMaterialListActivity extends BaseDownloadActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lecture;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setTitle(R.string.ke_download_material_title);
    }

    @Override
    public void onLecturesLoaded() {
        FragmentPagerItems.Creator pages = FragmentPagerItems.with(this);
        for (LectureCourse course : LectureCourse.filterDisplayedCourses(lectures)) {
            Bundle args = new Bundle();
            args.putString("kePrefix", course.getPrefix());
            pages.add(course.getShortName(), MaterialListFragment.class, args);
        }
        pagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), pages.create());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(tabIndex);
        tabLayout.setupWithViewPager(viewPager);
    }

    /** A download ended: the pages list the handouts again. */
    @Override
    public void onLoadEnd() {
        if (pagerAdapter == null) {
            return;
        }
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Fragment page = pagerAdapter.getPage(i);
            if (page instanceof MaterialListFragment) {
                ((MaterialListFragment) page).render();
            }
        }
    }

    /** The downloaded handouts of one course. */
    public static class MaterialListFragment extends Fragment {

        private ListView list;
        private final List<File> files = new ArrayList<>();

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View page = inflater.inflate(R.layout.ke_download_material_page, container, false);
            list = page.findViewById(R.id.material_list);
            list.setEmptyView(page.findViewById(R.id.material_empty));
            list.setOnItemClickListener((parent, view, position, id) -> FileOpener.open(getActivity(), files.get(position).getPath()));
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
            files.clear();
            File[] found = DownloadMaterialHelper.dir(requireArguments().getString("kePrefix")).listFiles(File::isFile);
            if (found != null) {
                files.addAll(Arrays.asList(found));
            }
            files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            List<String> names = new ArrayList<>();
            for (File f : files) {
                names.add(f.getName().replaceFirst("\\.pdf$", ""));
            }
            list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, names));
        }
    }
}
