/*
 * Presents the study calendar as a bottom sheet held at four fifths of the screen height, with a
 * teacher header (avatar, unread badge, chat button) above a tabbed pager built by
 * PhasePagerAdapter with one page per syllabus phase. newInstance packs the arguments, onCreate
 * restores them and logs the show event, onCreateView inflates the layout, and onViewCreated runs
 * setupBottomSheet and then renderContent. The starting page is the phase whose date range
 * contains taskStartDateTime.
 */
package com.vallenix.android.module.jingpinban.home.calendar;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallenix.android.business.ke.data.Teacher;
import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.module.jingpinban.R;
import com.vallenix.android.module.jingpinban.common.OwnTeacher;
import com.vallenix.android.business.sales_view.group.subpage.calendar.Syllabus;
import com.vallenix.android.module.jingpinban.utils.RouterUtils;
import com.vallenix.android.ui.tablayout.TabLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import unnamed.CourseManager;
import unnamed.DayTimeUtils;

import unnamed.DisplayUtils;
import unnamed.PhasePagerAdapter;
import unnamed.ImageOptions;
import unnamed.EventLogger;
import unnamed.ImageLoader;

public class StudyCalendarDialog extends BottomSheetDialogFragment {
    /**
     * Event ids passed to EventLogger together with the course id for the user lecture.
     */
    public static final long ID_LOG_EVENT_SHOW = 60010069L;
    public static final long ID_LOG_EVENT_SWITCH_PHASE = 60010071L;
    public static final long ID_LOG_EVENT_CHAT_ICON_CLICK = 60010070L;

    @BindView
    public ImageView   teacherAvatar;
    @BindView
    public TextView    teacherName;
    @BindView
    public TextView    teacherProject;
    @BindView
    public ImageView   headmasterIcon;
    @BindView
    public ImageView   chatIcon;
    @BindView
    public TextView    newMsgCount;
    @BindView
    public TextView    updateHint;
    @BindView
    public TabLayout   tab;
    @BindView
    public FbViewPager viewPager;
    public Syllabus   syllabus;
    public long       userLectureId;
    public OwnTeacher ownTeacher;
    public long       taskStartDateTime;

    /**
     * Syllabus and teacher may be null; renderContent skips the matching part of the screen when
     * they are.
     */
    public static StudyCalendarDialog newInstance(@Nullable Syllabus syllabus, long userLectureId, @Nullable OwnTeacher ownTeacher, long taskStartDateTime) {
        StudyCalendarDialog fragment = new StudyCalendarDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("syllabus", syllabus);
        bundle.putLong("userLectureId", userLectureId);
        bundle.putParcelable("ownTeacher", ownTeacher);
        bundle.putLong("taskStartDateTime", taskStartDateTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs from onViewCreated, when the dialog and the inflated view both exist; it also binds the
     * view fields, so renderContent must run after it.
     */
    public final void setupBottomSheet() {
        final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundColor(Color.TRANSPARENT);
        FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        final BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);

        // Divides before multiplying, so a 2001 px screen gives 2001 / 5 = 400, times 4 = 1600 px.
        bottomSheet.getLayoutParams().height = DisplayUtils.getScreenHeight() / 5 * 4;

        // Keep the sheet expanded instead of letting it be dragged down
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Binding here fills tab, which the listener registration below needs.
        ButterKnife.bind(this, getView());

        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tabItem) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tabItem) {
                // Logged for each phase tab selection with the lecture's course id.
                EventLogger.log(ID_LOG_EVENT_SWITCH_PHASE, "course", CourseManager.getInstance().getCourseId(userLectureId));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tabItem) {

            }
        });
    }

    /**
     * Fills the teacher header if a teacher was given, then builds the phase pager if the syllabus
     * has phases.
     */
    public void renderContent() {
        if (ownTeacher != null) {
            if (ownTeacher.getTeacher() != null) {
                Teacher teacher = ownTeacher.getTeacher();
                // Requests the avatar at 44 dp square, cropped to a circle, with a default picture
                // while loading.
                ImageLoader.with(getContext())
                        .load(teacher.getAvatarUrl(DisplayUtils.dp2px(44.0F), DisplayUtils.dp2px(44.0F)))
                        .apply(new ImageOptions().circleCrop()
                                .placeholder(R.drawable.user_avatar_default))
                        .into(teacherAvatar);
                teacherName.setText(teacher.getName());
                teacherProject.setText(teacher.getBrief());
                // The chat icon gets a click handler here only when teacher data exists; the
                // handler dismisses the sheet before opening chat with the teacher's user id.
                chatIcon.setOnClickListener(view -> {
                    dismiss();
                    RouterUtils.openChat(requireActivity(), teacher.getUserId());
                    EventLogger.log(ID_LOG_EVENT_CHAT_ICON_CLICK, "course", CourseManager.getInstance().getCourseId(userLectureId));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }

            int newMsgCountValue = ownTeacher.getNewMsgCount();
            // Zero or a negative count hides the badge but keeps its space; counts above 99 are
            // capped, so 150 shows "99+" while 7 shows "7".
            newMsgCount.setVisibility(newMsgCountValue > 0 ? View.VISIBLE : View.INVISIBLE);
            newMsgCount.setText(newMsgCountValue > 99 ? "99+" : String.valueOf(newMsgCountValue));

            headmasterIcon.setVisibility(ownTeacher.isInCharge() ? View.VISIBLE : View.INVISIBLE);
        }

        if (syllabus != null && syllabus.getPhases() != null) {
            updateHint.setText(syllabus.getLatestProcessHint());
            int currentIndex = 0;
            ArrayList<Syllabus.Phase> lists = new ArrayList<>();
            for (Syllabus.Phase phase : syllabus.getPhases()) {
                lists.add(phase);
                // Both phase bounds are converted to milliseconds and compared inclusively; the
                // loop does not stop at a match, so if phases overlap the last one containing the
                // time wins, and no match leaves the first page.
                if (taskStartDateTime >= DayTimeUtils.toMillis(phase.getStartDayTime()) &&
                        taskStartDateTime <= DayTimeUtils.toMillis(phase.getEndDayTime())) {
                    currentIndex = lists.indexOf(phase);
                }
            }
            PhasePagerAdapter adapter = new PhasePagerAdapter(getChildFragmentManager(), userLectureId, lists, taskStartDateTime);
            viewPager.setAdapter(adapter);
            // Index 0 is the pager's default page, so only other indices need setting.
            if (currentIndex > 0) {
                viewPager.setCurrentItem(currentIndex);
            }
            tab.setupWithViewPager(viewPager);
        }
    }

    /**
     * Recomputes the four-fifths height from the new screen height and reassigns the layout params
     * so the sheet is laid out again.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
        if (dialog != null) {
            FrameLayout bottomSheet = dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                bottomSheet.getLayoutParams().height = DisplayUtils.getScreenHeight() / 5 * 4;
                bottomSheet.setLayoutParams(bottomSheet.getLayoutParams());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            syllabus = (Syllabus) getArguments().getSerializable("syllabus");
            userLectureId = getArguments().getLong("userLectureId");
            ownTeacher = getArguments().getParcelable("ownTeacher");
            taskStartDateTime = getArguments().getLong("taskStartDateTime");
        }
        // Logs the show event once per creation, after userLectureId is restored so the course id
        // lookup uses it.
        EventLogger.log(60010069L, "course", CourseManager.getInstance().getCourseId(userLectureId));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jpb_study_calendar_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupBottomSheet();
        renderContent();
    }
}
