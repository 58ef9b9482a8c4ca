package com.vallenix.android.training_camp.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.retrofit.observer.BaseApiObserver;
import com.vallenix.android.training_camp.home.CampHomeStatus;
import com.vallenix.android.training_camp.home.TrainingCampHomeViewModel;
import com.vallenix.android.training_camp.services.CampTikuApis;
import unnamed.BaseDialog;
import unnamed.CampDialogContent;

import java.util.ArrayList;
import java.util.List;

/**
 * The camp's directory: its levels grouped by section (and the special sections), each level with
 * its number, name and the user's correct rate, loaded from the server.
 */
public class CampInfoDialog extends BaseDialog {

    private final CampHomeStatus status;
    private final List<String> lines = new ArrayList<>();
    private boolean fromDirectory;

    public CampInfoDialog(Context context, DialogManager dialogManager, CampHomeStatus status) {
        super(context, dialogManager, null);
        this.status = status;
    }

    /** Loads the directory and shows it; {@code fromDirectory}: opened from the directory button (else from the user's card). */
    public void show(TrainingCampHomeViewModel viewModel, boolean fromDirectory) {
        CampTikuApis.create().getCampInfoSummary(status.getCoursePrefix(), status.getProductId())
                .subscribe(new BaseApiObserver<CampInfoSummary>() {
                    @Override
                    public void onSuccess(@NonNull CampInfoSummary summary) {
                        lines.clear();
                        addLines(lines, summary.getExerciseDirectories());
                        addLines(lines, summary.getSpecialExerciseDirectories());
                        CampInfoDialog.this.fromDirectory = fromDirectory;
                        CampInfoDialog.this.show();
                    }
                });
    }

    public void setup(TrainingCampHomeViewModel viewModel, boolean fromDirectory) {
        show(viewModel, fromDirectory);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CampDialogContent.create(getContext(), fromDirectory ? "目录" : status.getName(),
                TextUtils.join("\n", lines), "关闭", v -> dismiss()));
    }

    private static void addLines(List<String> lines, List<CampInfoSummary.Directory> directories) {
        if (directories == null) {
            return;
        }
        for (CampInfoSummary.Directory directory : directories) {
            lines.add(directory.getName());
            if (directory.getContainsExercises() == null) {
                continue;
            }
            for (CampInfoSummary.ExerciseSimpleStat exercise : directory.getContainsExercises()) {
                lines.add(String.format("  %d. %s  %d%%", exercise.getShowIndex(), exercise.getName(),
                        Math.round(exercise.getCorrectRatio() * 100)));
            }
        }
    }
}
