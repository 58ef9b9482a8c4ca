/*
 * Screen listing a lecture's master teachers as avatar tabs over a pager with one page per
 * teacher. The lecture id comes from the route path, and an optional teacher id comes from the
 * request. onCreate shows a progress dialog and loads the teacher list for the lecture. On success
 * it builds the pager, links the avatar tabs to the selection arrow and jumps to the requested
 * teacher.
 */
package com.vallenix.android.module.jingpinban.teacher;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.base.activity.BaseActivity;
import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.router.annotation.PathVariable;
import com.vallenix.android.router.annotation.RequestParam;
import com.vallenix.android.router.annotation.Route;
import com.vallenix.android.ui.tablayout.TabLayout;

import java.util.List;

import unnamed.SelectArrowOffsetListener;
import unnamed.EventLogger;
import unnamed.TabFragmentAdapter;
import unnamed.TeacherApi;

@Route("/jingpinban/{lectureId}/master_teacher")
public class MasterTeacherActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    public AvatarTabLayout tabLayout;

    @BindView(R.id.view_pager)
    public ViewPager viewPager;

    @BindView(R.id.select_arrow)
    public View selectArrow;

    /**
     * Teacher to open first; 0 or below leaves the pager on its current page.
     */
    @RequestParam
    public int teacherId;

    @PathVariable
    public int lectureId;

    public List<Teacher> teachers;

    @Override
    public int getLayoutId() {
        return R.layout.jpb_teacher_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialogManager loadingDialogManager = dialogManager;
        getActivity();
        loadingDialogManager.showProgress(this, getString(R.string.loading));
        // The pager and tabs are built only in onSuccess, while the progress dialog is dismissed
        // in onFinish.
        TeacherApi.getInstance().getTeacherList(lectureId).subscribe(new ApiObserverNew<BaseRsp<TeacherList>>() {
            @Override
            public void onFinish() {
                dialogManager.dismissProgress();
            }

            @Override
            public void onSuccess(BaseRsp<TeacherList> rsp) {
                // Kept in a field because the teacher-id search in setupTeachers reads
                // this.teachers.
                teachers = rsp.getData().getTeachers();
                setupTeachers(teachers);
            }
        });
        EventLogger.logEvent(60010076L);
    }

    public final void setupTeachers(List<Teacher> teachers) {
        // One TeacherContentFragment per teacher, created from the lecture id and that teacher.
        viewPager.setAdapter(new TabFragmentAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return teachers.size();
            }

            @Override
            public Fragment getItem(int position) {
                return TeacherContentFragment.newInstance(lectureId, teachers.get(position));
            }
        });
        // The SelectArrowOffsetListener built on the arrow view receives the pixel offsets that
        // the tab layout reports as the current tab moves.
        tabLayout.setupWithViewPager(viewPager, teachers, new SelectArrowOffsetListener(selectArrow));
        // Added alongside the tab layout's own listener; it only logs an event for each selection.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                EventLogger.logEvent(60010077L);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        // Selects the page of the first teacher whose id matches; with no match the pager stays
        // where it is.
        if (teacherId > 0) {
            for (int i = 0; i < this.teachers.size(); i++) {
                if (this.teachers.get(i).getId() == teacherId) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

}
