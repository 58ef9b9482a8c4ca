package unnamed;

import android.app.Activity;

import com.vallenix.android.app.ui.dialog.AlertDialog;
import com.vallenix.android.app.ui.dialog.DialogManager;
import com.vallenix.android.question.common.view.QuestionIndexView;

/** The exercise's index line over its pages, and the hand-in dialog from the bar's clock. */
public final class QuestionIndexUpdater {

    private QuestionIndexUpdater() {
    }

    /** Shows the page's question number of the total, or the answer card's title past the questions. */
    public static void update(QuestionIndexView view, ExercisePresenter presenter, int position) {
        QuestionList questions = presenter.getQuestionList();
        if (!questions.isQuestion(position)) {
            view.render("答题卡", 0, 0, QuestionIndexView.Mode.QUESTION);
            return;
        }
        String title = presenter.getExercise() != null && presenter.getExercise().sheet != null
                ? presenter.getExercise().sheet.name : "";
        view.render(title, questions.size(), position, QuestionIndexView.Mode.QUESTION);
    }

    /** Asks whether to hand the exercise in, telling how many questions are still unanswered. */
    public static void showExerciseDialog(Activity activity, DialogManager dialogManager, ExercisePresenter presenter) {
        int answered = 0;
        for (com.vallenix.android.business.question.data.UserAnswer answer : presenter.getAnswerStore().getAll().values()) {
            if (answer.getAnswer() != null && answer.getAnswer().isAnswered()) {
                answered++;
            }
        }
        int left = presenter.getQuestionList().size() - answered;
        new AlertDialog.Builder(activity)
                .dialogManager(dialogManager)
                .message(left > 0 ? String.format("还有 %d 道题未作答，确认交卷？", left) : "确认交卷？")
                .positiveButton("交卷")
                .negativeButton("继续作答")
                .listener(new AlertDialog.Listener() {
                    @Override
                    public void onPositiveClick() {
                        presenter.submit();
                    }
                })
                .build()
                .show();
    }
}
