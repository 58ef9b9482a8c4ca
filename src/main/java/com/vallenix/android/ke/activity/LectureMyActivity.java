/*
 * Shows the user's own courses as tabs. loadCourses fetches the list through LectureCourseRequest.
 * renderCourses builds one LectureMyFragment page for each course kept by
 * LectureCourse.filterDisplayedCourses and connects the pager to the tab layout. An empty course
 * list is treated as a load failure and shows an empty-view message. The title bar's right icon
 * logs an event and opens the "/lecture/search/mine" route with searchType 2.
 */
package com.vallenix.android.ke.activity;

import butterknife.BindView;

import com.vallenix.android.app.ui.titlebar.TitleBar;
import com.vallenix.android.ke.R;
import com.vallenix.android.ke.data.LectureCourse;
import com.vallenix.android.ke.fragment.LectureMyFragment;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.network.exception.RequestAbortedException;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.List;

import unnamed.CollectionUtils;
import unnamed.CourseItem;
import unnamed.CourseListAdapter;
import unnamed.CoursePagerAdapter;
import unnamed.EventLogger;
import unnamed.LectureCourseRequest;
import unnamed.RouteRequest;
import unnamed.Router;
import unnamed.ToastUtils;

public class LectureMyActivity extends BaseLectureActivity {

    private CourseListAdapter courseAdapter;

    @BindView
    protected TabLayout tabLayout;

    @PathVariable
    private String kePrefix;

    @Override
    protected void initViews() {
        super.initViews();
        titleBar.setTitleRes(R.string.user_center_lecture_mine);

        titleBar.setRightImage(R.drawable.icon_lecture_search_my);
        titleBar.setCallback(new TitleBar.Callback() {
            @Override
            public void onRightClick() {
                EventLogger.log(40011001L, new Object[0]);
                Router.getInstance().open(
                        getActivity(),
                        new RouteRequest.Builder()
                                .path("/lecture/search/mine")
                                .param("searchType", 2)
                                .build());
            }
        });
        courseAdapter = new CourseListAdapter(this);
    }

    @Override
    protected List<LectureCourse> loadCourses() throws ApiException, RequestAbortedException {
        // ApiException and RequestAbortedException are not handled here; they pass to the caller.
        return new LectureCourseRequest().execute(getActivity());
    }

    @Override
    protected void renderCourses() {
        // Only the raw list is checked. If the display filter removes every course, the pager is
        // still built, with no pages.
        if (CollectionUtils.isEmpty(courses)) {
            showLoadFailed();
            return;
        }
        FragmentPagerItems.Creator itemsBuilder = FragmentPagerItems.with(this);
        for (LectureCourse c : LectureCourse.filterDisplayedCourses(courses)) {
            // Each tab is titled with the course's short name, and its fragment gets that course's
            // prefix and short name as arguments.
            itemsBuilder.add(c.getShortName(), LectureMyFragment.class,
                    LectureMyFragment.createArguments(c.getPrefix(), c.getShortName()));
        }
        // Every render builds a new pager adapter from the current courses, replacing the previous
        // one.
        pagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), itemsBuilder.create());
        courseLectureContainer.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(courseLectureContainer);
    }

    @Override
    protected void showLoadFailed() {
        super.showLoadFailed();
        // The empty-view text "我的课程加载失败" is added on top of the parent's failure handling.
        ToastUtils.showEmptyView(rootContainer, (CharSequence) "我的课程加载失败");
    }

    /**
     * courseAdapter is created in initViews, so this must not be called before initViews has run;
     * synchronized makes callers take turns on the activity.
     */
    public synchronized void updateCourses(List<CourseItem> courses) {
        courseAdapter.setCourses(courses);
    }

    @Override
    public String getPageName() {
        return "mycourse.page";
    }
}
