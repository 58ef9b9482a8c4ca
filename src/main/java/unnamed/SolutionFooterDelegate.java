package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.business.question.data.UserAnswer;

/** What a solution page's footer does: the note on the question, in the course of the page. */
public class SolutionFooterDelegate {
    private final Activity activity;
    private final String prefix;
    private final Solution solution;

    public SolutionFooterDelegate(Activity activity, Fragment fragment, String prefix, Solution solution, UserAnswer userAnswer) {
        this.activity = activity;
        this.prefix = prefix;
        this.solution = solution;
    }

    /** Opens the note editor of the question. */
    public void openNote() {
        Router.getInstance().open(activity, String.format("/%s/note/edit/%s", prefix, solution.getId()));
    }
}
