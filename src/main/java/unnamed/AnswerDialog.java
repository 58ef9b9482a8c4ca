package unnamed;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.module.video.data.VideoQuestion;
import com.vallenix.android.module.video.data.VideoQuestionSummary;
import com.vallenix.android.module.video.play.page.common.question.QuestionComponent;

/** A question's right answer, the user's (when wrong) and how many answered. */
public class AnswerDialog extends Dialog {
    public final TextView answerView;
    public final TextView summaryView;

    public AnswerDialog(FbActivity activity, AlertDialog.Listener listener) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(48, 48, 48, 48);
        answerView = new TextView(activity);
        summaryView = new TextView(activity);
        content.addView(answerView);
        content.addView(summaryView);
        setContentView(content);
        setOnDismissListener(d -> listener.onDismiss());
        setOnCancelListener(d -> listener.onCancel());
    }

    public void showAnswer(VideoQuestion question, VideoQuestionSummary.AnswerSummary summary, int[] answer) {
        answerView.setText(QuestionComponent.buildAnswerText(answerView, question, answer));
        summaryView.setText(summary == null ? "" : String.format("%s人作答", summary.attendStudents));
    }
}
