package unnamed;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.VideoQuestion;
import com.vallenix.android.module.video.play.page.common.question.QuestionComponent;

import java.util.List;

/** Shows a question's options with the user's answer marked, for a moment. */
public class OptionsDialog extends Dialog {
    public final TextView textView;

    public OptionsDialog(FbActivity activity, AlertDialog.Listener listener) {
        super(activity);
        textView = new TextView(activity);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(48, 48, 48, 48);
        setContentView(textView);
        setOnDismissListener(d -> listener.onDismiss());
        setOnCancelListener(d -> listener.onCancel());
    }

    public void updateOptions(VideoQuestion question, List<Integer> answer) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < question.optionNum; i++) {
            String letter = QuestionComponent.indexToLetter(i);
            text.append(answer != null && answer.contains(i) ? "[" + letter + "]" : letter).append(' ');
        }
        textView.setText(text.toString().trim());
    }
}
