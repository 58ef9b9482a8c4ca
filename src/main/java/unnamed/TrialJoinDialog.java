package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.module.training_camp.databinding.CampHomeTrialJoinCampDialogBinding;

import java.util.function.Consumer;

/** Welcomes a user who joined a camp's trial: how many levels the trial opens; its button closes it and tells the caller. */
public class TrialJoinDialog extends BaseDialog {
    private final int trialExerciseCount;
    private final Consumer<Void> onConfirm;

    public TrialJoinDialog(Context context, DialogManager dialogManager, int trialExerciseCount, Consumer<Void> onConfirm) {
        super(context, dialogManager, null);
        this.trialExerciseCount = trialExerciseCount;
        this.onConfirm = onConfirm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CampHomeTrialJoinCampDialogBinding binding = CampHomeTrialJoinCampDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.trialContent.setText(String.format("你已加入特训营试用，可免费体验%d关", trialExerciseCount));
        binding.joinTrialCamp.setOnClickListener(v -> {
            dismiss();
            if (onConfirm != null) {
                onConfirm.accept(null);
            }
        });
    }
}
