package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.business.question.data.answer.Answer;
import com.vallenix.android.gwy.question.common.BaseSolutionFragment;
import com.vallenix.android.servant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The sections of a question's solution page: the question (stem, options, the user's answer and
 * whether it is right), then the solution (the right answer).
 */
public final class SolutionViews {
    private SolutionViews() {
    }

    public static List<View> createQuestionViews(Activity activity, Solution solution, LinearLayout contentView,
                                                 Object markHelper, UserAnswer userAnswer, Object options) {
        List<View> views = new ArrayList<>();
        views.add(line(activity, solution.getContent()));
        String[] texts = AccessoryUtils.getOptions(solution.accessories);
        for (int i = 0; i < texts.length; i++) {
            views.add(line(activity, (char) ('A' + i) + ". " + texts[i]));
        }
        Answer mine = userAnswer == null ? null : userAnswer.getAnswer();
        views.add(line(activity, activity.getString(R.string.solution_page_mine,
                mine == null ? "" : BaseSolutionFragment.answerText(mine))));
        int result = mine == null || !mine.isDone() ? R.string.solution_page_none
                : solution.correctAnswer != null && mine.isCorrect(solution.correctAnswer)
                ? R.string.solution_page_right : R.string.solution_page_wrong;
        views.add(line(activity, activity.getString(result)));
        return views;
    }

    public static List<View> createSolutionViews(Fragment fragment, String prefix, Solution solution, ScrollView scrollView,
                                                 List<PageVisibilityListener> listeners, List<?> hiddenTypes,
                                                 boolean hideSolution) {
        List<View> views = new ArrayList<>();
        if (!hideSolution && solution.correctAnswer != null) {
            views.add(line(fragment.requireContext(), fragment.getString(R.string.solution_page_answer,
                    BaseSolutionFragment.answerText(solution.correctAnswer))));
        }
        return views;
    }

    private static TextView line(android.content.Context context, String text) {
        TextView line = new TextView(context);
        line.setText(text);
        return line;
    }
}
