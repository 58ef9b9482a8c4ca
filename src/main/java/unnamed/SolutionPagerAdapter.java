package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;

import com.vallenix.android.business.question.data.Exercise;
import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.business.question.data.UserAnswer;
import com.vallenix.android.gwy.question.common.BaseSolutionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A camp exercise's solutions, one page a solution, each the question's solution page that reads
 * the screen's {@link ExerciseSolutionFragment}.
 */
public class SolutionPagerAdapter extends SolutionFragmentPagerAdapter {
    private final String tiCourse;
    private final List<Solution> solutions;
    private final String sheetName;

    public SolutionPagerAdapter(FragmentManager fm, String tiCourse, List<Solution> solutions, String sheetName) {
        super(fm);
        this.tiCourse = tiCourse;
        this.solutions = solutions;
        this.sheetName = sheetName;
    }

    @Override
    public int getCount() {
        return solutions.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Page page = new Page();
        page.setArguments(BaseSolutionFragment.createArguments(tiCourse, solutions.get(position).id, sheetName));
        return page;
    }

    /** A solution page on the screen's exercise, its solutions, the user's answers and their analyses. */
    public static class Page extends BaseSolutionFragment {
        @Override
        public SolutionViewModel createViewModel(FragmentActivity hostActivity) {
            return new Data(new ViewModelProvider(hostActivity).get(ExerciseSolutionFragment.class));
        }
    }

    static class Data extends SolutionViewModel {
        private final ExerciseSolutionFragment source;

        Data(ExerciseSolutionFragment source) {
            this.source = source;
        }

        @Override
        public Exercise getData() {
            return source.exercise;
        }

        @Override
        public LiveData<Integer> getLoadState() {
            return Transformations.map(source.getStateLiveData(), DataResource::getState);
        }

        @Override
        public List<Long> getQuestionIds() {
            List<Long> ids = new ArrayList<>();
            for (Solution solution : source.solutions) {
                ids.add((long) solution.id);
            }
            return ids;
        }

        @Override
        public Solution getSolution(long questionId) {
            return source.getSolution(questionId);
        }

        @Override
        public UserAnswer getUserAnswer(long questionId) {
            return source.userAnswers.get(questionId);
        }

        @Override
        public Object getAnalysis(long questionId) {
            return source.getQuestionAnalysis(questionId);
        }
    }
}
