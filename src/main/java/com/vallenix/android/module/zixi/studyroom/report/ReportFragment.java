package com.vallenix.android.module.zixi.studyroom.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.business.question.data.report.ExerciseReport;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.gwy.question.exercise.question.ExerciseViewModel;
import com.vallenix.android.module.zixi.apis.ZixiTiApi;
import com.vallenix.android.module.zixi.data.ZixiLesson;
import com.vallenix.android.module.zixi.studyroom.StudyRoomViewModel;
import com.vallenix.android.retrofit.observer.ApiObserver;
import com.vallenix.android.servant.R;

import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.StudyRoomCallback;

/**
 * The report of the room's exercise: its name and how many questions were right; finishing the
 * report tells the room the user moves on.
 */
public class ReportFragment extends FbFragment {

    private long loadedId;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zixi_studyroom_report_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StudyRoomCallback room = (StudyRoomCallback) requireActivity();
        StudyRoomViewModel viewModel = new ViewModelProvider(requireActivity()).get(StudyRoomViewModel.class);
        view.findViewById(R.id.studyroom_back).setOnClickListener(v -> room.onReportBack());
        setOnBackPressedHandler(() -> {
            room.onReportBack();
            return true;
        });
        view.findViewById(R.id.studyroom_report_finish).setOnClickListener(v -> finishReport(room, viewModel, v));
        ZixiLesson.Exercise exercise = viewModel.exerciseData.getValue();
        if (exercise.getTikuExerciseId() > 0) {
            load(view, exercise.getTikuPrefix(), exercise.getTikuExerciseId());
        } else {
            // The room ended the exercise: its report follows the hand-in.
            new ViewModelProvider(requireActivity(), new ExerciseViewModel.Factory(exercise.getTikuPrefix(), false))
                    .get(ExerciseViewModel.class).getSubmitted()
                    .observe(getViewLifecycleOwner(), e -> load(view, exercise.getTikuPrefix(), e.getId()));
        }
    }

    private void load(View view, String tikuPrefix, long exerciseId) {
        if (loadedId == exerciseId) {
            return;
        }
        loadedId = exerciseId;
        ZixiTiApi.create().getExerciseReport(tikuPrefix, exerciseId, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ExerciseReport>(this) {
                    @Override
                    public void onSuccess(ExerciseReport report) {
                        ((TextView) view.findViewById(R.id.studyroom_report_name)).setText(report.getName());
                        ((TextView) view.findViewById(R.id.studyroom_report_correct)).setText(String.format(Locale.CHINESE,
                                "答对 %d/%d 题", report.getCorrectCount(), report.getQuestionCount()));
                        view.findViewById(R.id.studyroom_report_finish).setVisibility(View.VISIBLE);
                    }
                });
    }

    private void finishReport(StudyRoomCallback room, StudyRoomViewModel viewModel, View button) {
        new AlertDialog.Builder(requireContext()).dialogManager(getDialogManager())
                .message("确认完成整理，将进入下一阶段")
                .negativeButton("继续整理")
                .positiveButton("确认完成")
                .listener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        button.setVisibility(View.GONE);
                        viewModel.endReport();
                        room.showVideo();
                    }
                }).build().show();
    }
}
