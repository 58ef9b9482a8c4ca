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

    /** Takes what the page was opened with. */
    public void init(Bundle bundle) {
    }
}
