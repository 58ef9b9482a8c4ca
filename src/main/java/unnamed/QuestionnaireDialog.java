package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.training_camp.home.CampExercise;
import com.vallenix.android.training_camp.home.questionnaire.Questionnaire;
import com.vallenix.android.training_camp.home.questionnaire.QuestionnaireViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A camp level's questionnaire: its question with the options to tick; submitting sends the ticked
 * options, and {@code onResult} hears whether the server took them.
 */
public class QuestionnaireDialog {

    private final Context context;
    private final DialogManager dialogManager;

    public QuestionnaireDialog(Context context, DialogManager dialogManager) {
        this.context = context;
        this.dialogManager = dialogManager;
    }

    public void show(FragmentActivity activity, String coursePrefix, CampExercise exercise, Consumer<Boolean> onResult) {
        QuestionnaireViewModel viewModel = QuestionnaireViewModel.of(activity, coursePrefix, exercise);
        viewModel.getQuestionnaireLiveData().observe(activity, questionnaire -> {
            if (questionnaire == null || questionnaire.getOptions() == null) {
                return;
            }
            viewModel.getQuestionnaireLiveData().removeObservers(activity);
            List<Questionnaire.Option> options = questionnaire.getOptions();
            CharSequence[] texts = new CharSequence[options.size()];
            boolean[] checked = new boolean[options.size()];
            for (int i = 0; i < options.size(); i++) {
                texts[i] = options.get(i).getContent();
            }
            new AlertDialog.Builder(context)
                    .setTitle(questionnaire.getTitle())
                    .setMultiChoiceItems(texts, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                    .setPositiveButton("提交", (dialog, which) -> {
                        List<Questionnaire.Option> picked = new ArrayList<>();
                        for (int i = 0; i < options.size(); i++) {
                            if (checked[i]) {
                                picked.add(options.get(i));
                            }
                        }
                        viewModel.getSubmitResultLiveData().observe(activity, onResult::accept);
                        viewModel.submitOptions(picked);
                    })
                    .show();
        });
    }
}
