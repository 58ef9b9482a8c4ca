package com.vallenix.android.ke.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.ke.api.KeApis;
import com.vallenix.android.ke.data.LectureCourse;
import com.vallenix.android.ke.home.filter.FilterData;
import com.vallenix.android.ke.home.filter.LectureFilterDialog;
import com.vallenix.android.ke.home.location.Location;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.servant.R;
import com.vallenix.android.ui.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.ApiClient;
import unnamed.ApiUrls;
import unnamed.PageNameProvider;

/**
 * The lecture tab of home: one tab a lecture course of the server (the courses with a prefix and a
 * short name), and the chosen course's goods on sale (the tree's GoodsFragment, on GoodsViewModel, a
 * view model a course in the activity), for the province chosen in the location entry (none: all
 * provinces) and the choice made in the filter dialog (LectureFilterDialog over the course's filter
 * options). A goods tapped opens its sale page.
 */
public class LectureHomeFragment extends FbFragment implements PageNameProvider {
    private static final String FROM = "lecture_home";

    private TabLayout courseTabs;
    private TextView locationView;
    private List<LectureCourse> courses = new ArrayList<>();
    private LectureCourse course;
    private GoodsViewModel viewModel;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ke_lecture_home_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        courseTabs = view.findViewById(R.id.lecture_home_courses);
        locationView = view.findViewById(R.id.lecture_home_location);
        view.findViewById(R.id.lecture_home_filter).setOnClickListener(v -> openFilter());
        locationView.setOnClickListener(v -> chooseProvince());
        disposables.add(KeApis.get().getLectureCourses()
                .map(BaseRsp::getDataWhenSuccess)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCourses, e -> { }));
    }

    private void showCourses(List<LectureCourse> all) {
        courses = LectureCourse.filterDisplayedCourses(all);
        courseTabs.removeAllTabs();
        for (LectureCourse c : courses) {
            courseTabs.addTab(courseTabs.newTab().setText(c.getShortName()), false);
        }
        courseTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showCourse(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (!courses.isEmpty()) {
            courseTabs.selectTab(courseTabs.getTabAt(0));
        }
    }

    /** Shows the goods of the course at position (its first page loads again). */
    private void showCourse(int position) {
        course = courses.get(position);
        String prefix = course.getPrefix();
        viewModel = new ViewModelProvider(requireActivity(), new GoodsViewModel.Factory(prefix)).get(prefix, GoodsViewModel.class);
        viewModel.setProvince(course.getSelectProvince());
        showProvince();
        GoodsFragment goods = new GoodsFragment();
        goods.setArguments(GoodsFragment.newInstance(course, FROM));
        getChildFragmentManager().beginTransaction().replace(R.id.lecture_home_goods, goods).commitNow();
    }

    private void showProvince() {
        Location province = course.getSelectProvince();
        locationView.setText(province == null ? getString(R.string.lecture_home_all_provinces) : province.getName());
    }

    /** Lets the user pick the course's province (or all of them), then loads the goods again. */
    private void chooseProvince() {
        if (course == null) {
            return;
        }
        LectureCourse chosen = course;
        disposables.add(KeApis.get().getProvinceLocations(chosen.getPrefix())
                .map(BaseRsp::getDataWhenSuccess)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(provinces -> {
                    String[] names = new String[provinces.size() + 1];
                    names[0] = getString(R.string.lecture_home_all_provinces);
                    for (int i = 0; i < provinces.size(); i++) {
                        names[i + 1] = provinces.get(i).getName();
                    }
                    new AlertDialog.Builder(requireContext())
                            .setItems(names, (dialog, which) -> {
                                chosen.setSelectProvince(which == 0 ? null : provinces.get(which - 1));
                                if (chosen == course) {
                                    viewModel.setProvince(chosen.getSelectProvince());
                                    showProvince();
                                    viewModel.reload();
                                }
                            })
                            .show();
                }, e -> { }));
    }

    /** Opens the course's filter (its options loaded once, "all" chosen in each category at first). */
    private void openFilter() {
        if (viewModel == null) {
            return;
        }
        GoodsViewModel model = viewModel;
        if (model.getFilter() != null) {
            showFilter(model);
            return;
        }
        String url = ApiUrls.build("/android/" + course.getPrefix() + "/v3/goods/filters");
        disposables.add(Observable.fromCallable(() -> ApiClient.get(url, null, FilterData.class, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(filter -> {
                    for (List<FilterData.FilterItem> items : new List[]{filter.getLectureTypes(), filter.getTeachChannelTypes(),
                            filter.getPriceTypes(), filter.getAgreementTypes(), filter.getTargetExamTypes()}) {
                        if (items != null) {
                            for (FilterData.FilterItem item : items) {
                                item.setSelect(item.isAll());
                            }
                        }
                    }
                    model.setFilter(filter);
                    showFilter(model);
                }, e -> { }));
    }

    private void showFilter(GoodsViewModel model) {
        new LectureFilterDialog(getContext(), getDialogManager(), model.getFilter(), filter -> {
            model.setFilter(filter);
            model.reload();
        }).show();
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public String getPageName() {
        return "lecture";
    }
}
