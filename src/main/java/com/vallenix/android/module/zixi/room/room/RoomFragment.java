/*
 * Hosts the live study room as a two-page ViewPager: page 0 is the RoomVideoView root and page 1
 * is the RoomSideView content. Both are built in onActivityCreated from the activity's shared
 * ZixiRoomPresenter. Page changes and hide or show events toggle them, so the video plays while
 * page 0 is shown and the side view is told when it appears or leaves. LiveData from the presenter
 * drive the title, teacher rendering, the step shortcut area and the elapsed time, and navigation
 * goes through the RoomNavigator activity.
 */
package com.vallenix.android.module.zixi.room.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.zixi.R;
import com.vallenix.android.module.zixi.room.ZixiRoomPresenter;
import com.vallenix.android.ui.RoundCornerButton;
import com.vallenix.android.module.zixi.data.ZixiLesson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.BasePagerAdapter;
import unnamed.DurationFormatter;
import unnamed.PageMarker;
import unnamed.RoomSideView;
import unnamed.ViewUtil;
import unnamed.RoomNavigator;

public class RoomFragment extends FbFragment implements PageMarker {

    @BindView
    ViewPager viewPager;

    @BindView
    RoundCornerButton indicator1;
    @BindView
    RoundCornerButton indicator2;

    @BindView
    RoundCornerButton titleBgView;
    @BindView
    TextView titleView;
    @BindView
    TextView timeView;
    @BindView
    View closeView;

    @BindView
    View stepArea;
    @BindView
    ImageView stepImageView;
    @BindView
    TextView stepTextView;
    @BindView
    View stepBgView;

    @BindView
    ViewGroup inputContainer;

    /**
     * Created in onActivityCreated; onHiddenChanged and the page listener assume both exist.
     */
    private RoomVideoView roomVideoView;
    private RoomSideView sideView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zixi_room_fragment, container, false);
    }

    @Override
    public void onResumeFragment() {
        super.onResumeFragment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // When hidden, the video pauses and the side view hides whatever the page; when shown,
            // only the current page's part resumes.
            roomVideoView.pausePlayback();
            sideView.onHide();
        } else {
            if (viewPager.getCurrentItem() == 0) {
                roomVideoView.resumePlayback();
            } else {
                sideView.onShow();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the fragment instance across configuration changes.
        setRetainInstance(true);
        ZixiRoomPresenter presenter = ((RoomNavigator) getActivity()).getPresenter();

        // The view lifecycle owner ties the helpers' observers to this view; inputContainer is
        // handed to the video view.
        roomVideoView = new RoomVideoView(getViewLifecycleOwner(), getActivity().getWindow(), presenter, inputContainer);
        sideView = new RoomSideView(getContext(), getViewLifecycleOwner(), presenter);

        // The adapter reuses these two prebuilt views instead of creating pages.
        viewPager.setAdapter(new RoomPagerAdapter(roomVideoView.getRootView(), sideView.getContentView()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 and page 1 get different title tints; the current page's indicator gets
                // the first color and the other gets the second, and invalidate redraws them.
                titleBgView.setBgColor(position == 0 ? 0x4d000000 : 0x4d444067);
                indicator1.setBgColor(position == 0 ? 0xffffffff : 0x42ffffff).invalidate();
                indicator2.setBgColor(position == 1 ? 0xffffffff : 0x42ffffff).invalidate();

                // Same split as onHiddenChanged: the video plays only on page 0, and the side view
                // is shown only on page 1.
                if (position == 0) {
                    roomVideoView.resumePlayback();
                    sideView.onHide();
                } else {
                    roomVideoView.pausePlayback();
                    sideView.onShow();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        closeView.setOnClickListener(this::onCloseClick);

        // All three observers use the view lifecycle owner, so they stop when the view is
        // destroyed.
        presenter.lessonData.observe(getViewLifecycleOwner(), this::showLesson);

        presenter.stateData.observe(getViewLifecycleOwner(), this::updateStepArea);
        presenter.durationData.observe(getViewLifecycleOwner(), this::updateTime);
    }

    private void onCloseClick(View v) {
        ((RoomNavigator) getActivity()).onRoomBack();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showLesson(ZixiLesson lesson) {
        // Assumes a non-null lesson with a study room.
        titleView.setText(lesson.getStudyRoom().getShortTitle());

        roomVideoView.renderTeacher(lesson);
        sideView.bindLesson(lesson);

    }

    /**
     * EXERCISE and REPORT hide the close button and show a step shortcut whose click listener is
     * replaced each time; any other state, null included, shows close and hides the step area.
     */
    private void updateStepArea(ZixiRoomPresenter.RoomState state) {
        if (ZixiRoomPresenter.RoomState.EXERCISE == state) {
            closeView.setVisibility(View.GONE);
            stepArea.setVisibility(View.VISIBLE);
            stepImageView.setImageResource(R.drawable.zixi_room_step_exercise);
            stepTextView.setText("做题");
            stepBgView.setOnClickListener(this::onStepExerciseClick);
        } else if (ZixiRoomPresenter.RoomState.REPORT == state) {
            closeView.setVisibility(View.GONE);
            stepArea.setVisibility(View.VISIBLE);
            stepImageView.setImageResource(R.drawable.zixi_room_step_report);
            stepTextView.setText("报告");
            stepBgView.setOnClickListener(this::onStepReportClick);
        } else {
            closeView.setVisibility(View.VISIBLE);
            stepArea.setVisibility(View.GONE);
        }
    }

    private void onStepExerciseClick(View v) {
        ((RoomNavigator) getActivity()).toExercise();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onStepReportClick(View v) {
        ((RoomNavigator) getActivity()).toReport();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updateTime(Integer d) {
        // d is in seconds and must be non-null; multiplying by 1000L does the math in long, so 95
        // becomes 95000 ms without int overflow.
        timeView.setText(DurationFormatter.format(d * 1000L, true));
    }

    /**
     * Serves exactly two fixed pages; destroyItem only detaches a view, and the adapter keeps its
     * reference so the view can be added again.
     */
    static class RoomPagerAdapter extends BasePagerAdapter {

        View firstView;
        View secondView;

        public RoomPagerAdapter(View firstView, View secondView) {
            this.firstView = firstView;
            this.secondView = secondView;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Any position other than 0 maps to secondView.
            View view = position == 0 ? firstView : secondView;
            ViewUtil.addChild(container, view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so identity is the match.
            return view == object;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
