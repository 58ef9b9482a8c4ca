package unnamed;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import com.vallenix.android.business.question.data.Solution;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The solutions a solution page shows, in their order and by question id; kept while the page lives. */
public class BaseSolutionFragment extends ViewModel {

    public final List<Solution> questionList = new ArrayList<>();
    public final Map<Long, Solution> questionMap = new HashMap<>();
    /** The same list, under the name its screens read. */
    public final List<Solution> solutions = questionList;

    /** Takes what the page was opened with. */
    public void init(Bundle bundle) {
    }

    /** Keeps what {@link #init} takes back; the solutions themselves stay with the model. */
    public void saveState(Bundle bundle) {
    }

    public Solution getSolution(long questionId) {
        return questionMap.get(questionId);
    }

    public int getSolutionCount() {
        return questionList.size();
    }

    /** The solution's place among the others (-1 when it is none of them). */
    public int getSolutionIndex(long questionId) {
        return questionList.indexOf(questionMap.get(questionId));
    }
}
