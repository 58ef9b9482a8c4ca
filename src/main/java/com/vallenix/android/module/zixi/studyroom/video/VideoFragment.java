package com.vallenix.android.module.zixi.studyroom.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.module.zixi.data.ZixiLesson;
import com.vallenix.android.module.zixi.studyroom.StudyRoomViewModel;
import com.vallenix.android.servant.R;

import unnamed.DurationFormatter;
import unnamed.StudyRoomCallback;

/**
 * The room's own page: the lesson, the room's stage and how long it has run; in the exercise or
 * report stage a button goes to that page.
 */
public class VideoFragment extends FbFragment {

    private TextView stageView;
    private TextView stepView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zixi_studyroom_video_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StudyRoomCallback room = (StudyRoomCallback) requireActivity();
        StudyRoomViewModel viewModel = new ViewModelProvider(requireActivity()).get(StudyRoomViewModel.class);
        stageView = view.findViewById(R.id.studyroom_stage);
        stepView = view.findViewById(R.id.studyroom_step);
        TextView titleView = view.findViewById(R.id.studyroom_lesson_title);
        TextView timeView = view.findViewById(R.id.studyroom_time);
        view.findViewById(R.id.studyroom_back).setOnClickListener(v -> room.onVideoBack());
        setOnBackPressedHandler(() -> {
            room.onVideoBack();
            return true;
        });
        viewModel.lessonData.observe(getViewLifecycleOwner(), lesson -> showLesson(titleView, lesson));
        viewModel.durationData.observe(getViewLifecycleOwner(),
                seconds -> timeView.setText(DurationFormatter.format(seconds * 1000L, true)));
        viewModel.roomStateData.observe(getViewLifecycleOwner(), state -> showState(room, state));
    }

    private static void showLesson(TextView titleView, ZixiLesson lesson) {
        titleView.setText(lesson.getStudyRoom().getTitle());
    }

    private void showState(StudyRoomCallback room, StudyRoomViewModel.RoomState state) {
        stepView.setVisibility(View.GONE);
        switch (state) {
            case EXERCISE:
                stageView.setText("练习中");
                stepView.setText("去练习");
                stepView.setOnClickListener(v -> room.showExercise());
                stepView.setVisibility(View.VISIBLE);
                break;
            case REPORT:
                stageView.setText("整理报告");
                stepView.setText("看报告");
                stepView.setOnClickListener(v -> room.showReport());
                stepView.setVisibility(View.VISIBLE);
                break;
            case QA:
                stageView.setText("答疑中");
                break;
            case END:
                stageView.setText("已下课");
                break;
            default:
                stageView.setText("自习中");
                break;
        }
    }
}
