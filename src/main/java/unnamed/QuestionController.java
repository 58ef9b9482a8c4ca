package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.module.interview_jams.data.InterviewQuestion;

import java.util.List;

/**
 * The mock-interview room's question panel: shows the interview's questions in their container, one
 * line each ("number. content"); showing them again closes the panel.
 */
public class QuestionController {
    private final ViewGroup container;

    public QuestionController(ViewGroup container) {
        this.container = container;
    }

    public void showQuestions(List<InterviewQuestion.Question> questions) {
        if (container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.GONE);
            return;
        }
        container.removeAllViews();
        if (questions != null) {
            for (InterviewQuestion.Question question : questions) {
                TextView line = new TextView(container.getContext());
                line.setText(String.format("%s. %s", question.number, question.content));
                container.addView(line);
            }
        }
        container.setVisibility(View.VISIBLE);
    }
}
