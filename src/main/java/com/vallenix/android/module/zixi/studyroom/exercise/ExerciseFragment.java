package com.vallenix.android.module.zixi.studyroom.exercise;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.common.fragment.FbFragment;
import com.vallenix.android.gwy.question.exercise.question.ExerciseViewModel;
import com.vallenix.android.module.zixi.apis.ZixiTiApi;
import com.vallenix.android.module.zixi.data.ZixiLesson;
import com.vallenix.android.module.zixi.studyroom.StudyRoomViewModel;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;
import com.vallenix.android.servant.R;

import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.DurationFormatter;
import unnamed.StudyRoomCallback;

/**
 * The room's exercise: the room sheet's exercise of the user (made on first asking), its
 * questions and the time the room leaves for it; handing it in tells the room.
 */
public class ExerciseFragment extends FbFragment {

    private ExerciseViewModel exerciseViewModel;
    private CountDownTimer countDown;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.zixi_studyroom_exercise_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StudyRoomCallback room = (StudyRoomCallback) requireActivity();
        StudyRoomViewModel viewModel = new ViewModelProvider(requireActivity()).get(StudyRoomViewModel.class);
        ZixiLesson.Exercise exercise = viewModel.exerciseData.getValue();
        setOnBackPressedHandler(() -> {
            room.showVideo();
            return true;
        });
        exerciseViewModel = new ViewModelProvider(requireActivity(),
                new ExerciseViewModel.Factory(exercise.getTikuPrefix(), false)).get(ExerciseViewModel.class);
        exerciseViewModel.getLoadState().observe(getViewLifecycleOwner(), ok -> {
            if (ok) {
                showExercise(view, exerciseViewModel.getExercise(), exercise.exerciseTimeRemain);
            }
        });
        exerciseViewModel.getSubmitted().observe(getViewLifecycleOwner(), e -> room.onExerciseSubmitted(e.getId()));
        view.findViewById(R.id.studyroom_exercise_submit).setOnClickListener(v -> submit());
        if (exerciseViewModel.getExercise() != null) {
            showExercise(view, exerciseViewModel.getExercise(), exercise.exerciseTimeRemain);
        } else if (exercise.getTikuExerciseId() > 0) {
            exerciseViewModel.loadExercise(exercise.getTikuExerciseId());
        } else {
            ZixiTiApi.create().getExercise(exercise.getTikuPrefix(), exercise.tiSheetId, 115, "ubb")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserverNew<BaseRsp<Exercise>>(this) {
                        @Override
                        public void onSuccess(BaseRsp<Exercise> rsp) {
                            exerciseViewModel.loadExercise(rsp.getData().getId());
                        }
                    });
        }
    }

    private void showExercise(View view, Exercise exercise, int secondsLeft) {
        ((TextView) view.findViewById(R.id.studyroom_exercise_name)).setText(exercise.getSheet().name);
        ((TextView) view.findViewById(R.id.studyroom_exercise_count)).setText(
                String.format(Locale.CHINESE, "共 %d 题", exerciseViewModel.getQuestionIds().size()));
        TextView timeView = view.findViewById(R.id.studyroom_exercise_time);
        timeView.setText(DurationFormatter.format(secondsLeft * 1000L, false));
        if (countDown != null) {
            countDown.cancel();
        }
        countDown = new CountDownTimer(secondsLeft * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeView.setText(DurationFormatter.format(millisUntilFinished, false));
            }

            @Override
            public void onFinish() {
                timeView.setText(DurationFormatter.format(0, false));
            }
        }.start();
    }

    /** Hands the exercise in with the answers given. */
    public void submit() {
        if (exerciseViewModel != null) {
            exerciseViewModel.submitExercise();
        }
    }

    @Override
    public void onDestroyView() {
        if (countDown != null) {
            countDown.cancel();
        }
        super.onDestroyView();
    }
}
