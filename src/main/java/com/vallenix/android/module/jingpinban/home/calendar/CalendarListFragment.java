/*
 * Shows the calendar list for one study phase: the arguments give a user lecture id, the phase and
 * a task start time; onCreateView binds the views and creates a CalendarListAdapter, then
 * onActivityCreated fetches the full phase from PrimeLectureApi and applyPhase flattens it into
 * list rows. Rows are a date-range pair, then for each subject its title followed by its task
 * sets. The first task set on the start day is highlighted and scrolled near the top, and tapping
 * a task set that has tasks asks the host activity to open it.
 */
package com.vallenix.android.module.jingpinban.home.calendar;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.business.sales_view.group.subpage.calendar.Syllabus;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import unnamed.PrimeLectureApi;
import unnamed.CourseManager;
import unnamed.TaskActions;
import unnamed.TimeFormatter;
import unnamed.DisplayUtils;
import unnamed.EventLogger;

public class CalendarListFragment extends Fragment {
    public long               userLectureId;
    public Syllabus.Phase     phase;
    public long               taskStartDateTime;
    /**
     * Kept across onCreateView calls so the inflated layout is reused when the view is recreated.
     */
    public View               rootView;
    @BindView
    public RecyclerView recyclerView;
    @BindView
    public TextView     hint;
    public         CalendarListAdapter adapter;


    public CalendarListFragment() {
    }

    /**
     * Stores the values in the arguments bundle so onCreate can restore them when the fragment is
     * recreated.
     */
    public static CalendarListFragment newInstance(long userLectureId, long taskStartDateTime, Syllabus.Phase phase) {
        CalendarListFragment fragment = new CalendarListFragment();
        Bundle args = new Bundle();
        args.putLong("user_lecture_id", userLectureId);
        args.putSerializable("phase", phase);
        args.putLong("taskStartDateTime", taskStartDateTime);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a phase there is no id to request, so the list stays empty and no hint is shown.
        if (phase == null) {
            return;
        }
        PrimeLectureApi.getInstance().getSyllabusPhase(userLectureId, phase.getId())
                .subscribe(new ApiObserverNew<BaseRsp<Syllabus.Phase>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hint.setVisibility(View.VISIBLE);
                        hint.setText(e.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseRsp<Syllabus.Phase> phaseBaseRsp) {
                        // A response with no data reaches applyPhase as null, which shows the hint
                        // instead of the list.
                        applyPhase(phaseBaseRsp.getData());
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userLectureId = getArguments().getLong("user_lecture_id");
            phase = (Syllabus.Phase) getArguments().getSerializable("phase");
            taskStartDateTime = getArguments().getLong("taskStartDateTime");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.jpb_study_calendar_list_fragment, container, false);
        }
        ButterKnife.bind(this, rootView);

        adapter = new CalendarListAdapter();
        adapter.setOnTaskSetClickListener(taskSet -> {
            // Days with no task set or zero tasks only show a toast; otherwise the task set is
            // opened only when the host activity implements TaskActions.Callback.
            if (taskSet != null && taskSet.getTotalCount() > 0) {
                if (requireActivity() instanceof TaskActions.Callback) {
                    ((TaskActions.Callback) requireActivity()).openTaskSet(taskSet);
                }
            } else {
                ToastUtils.showLong("当天暂无学习任务");
            }
            // The tap is logged every time, whether or not a task set was opened.
            EventLogger.log(60010072L, "course", CourseManager.getInstance().getCourseId(userLectureId));
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        return rootView;
    }

    /**
     * Builds the rows in adapter order, so list positions here match adapter positions; for
     * example a Pair, "Math", task A, task B gives positions 0 to 3.
     */
    public final void applyPhase(Syllabus.Phase entity) {
        int scrollTo = 0;

        if (entity != null) {
            Pair<Long, Long> rangePair = new Pair<>(entity.getStartDayTime(), entity.getEndDayTime());
            List<Object> items = new ArrayList<>();
            items.add(rangePair);
            if (CollectionUtils.isNotEmpty(entity.getSubjects())) {
                for (Syllabus.Subject subject : entity.getSubjects()) {
                    items.add(subject.getTitle());
                    items.addAll(subject.getTasks());
                }
            } else {
                // With no subjects the hint is shown while the date-range row is still listed.
                hint.setVisibility(View.VISIBLE);
            }

            // Select the first task set that falls on the start day
            for (Object item : items) {
                if (!(item instanceof Syllabus.TaskSet)) {
                    continue;
                }
                Syllabus.TaskSet taskSet = (Syllabus.TaskSet) item;
                if (TimeFormatter.isSameDay(taskStartDateTime, taskSet.getDayTime())) {
                    // Stops at the first match, so later task sets on the same day are not
                    // selected.
                    scrollTo = items.indexOf(item);
                    break;
                }
            }
            adapter.setItems(items);
            // Position 0 is the date-range row, so 0 means no task set matched and nothing is
            // selected or scrolled; in the example above, task B on the start day gives 3.
            if (scrollTo > 0) {
                adapter.setSelectedIndex(scrollTo);
                // setItems already redrew every row before selectedIndex changed, so this row is
                // redrawn again to show the highlight.
                adapter.notifyItemChanged(scrollTo);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Places the selected row 150 dp below the list's top edge instead of at the very
                // top.
                linearLayoutManager.scrollToPositionWithOffset(scrollTo, DisplayUtils.dp2px(150.0F));
            }
        } else {
            hint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Each lifecycle override below calls the superclass and then forwards the event to the
        // analytics fragment tracker.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
