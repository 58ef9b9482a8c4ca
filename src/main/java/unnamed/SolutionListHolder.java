package unnamed;

import com.vallenix.android.business.question.data.Solution;
import com.vallenix.android.business.question.data.UniSolutions;

import java.util.List;
import java.util.function.Supplier;

/** The solutions of a loaded exercise's questions, as its pages hand them on (fetched when first asked for). */
public class SolutionListHolder {

    public final Supplier<List<Solution>> solutions;

    public SolutionListHolder(List<Solution> solutions) {
        this.solutions = () -> solutions;
    }

    public SolutionListHolder(SolutionSupplier supplier) {
        this.solutions = supplier::get;
    }

    public SolutionListHolder(ReportFetcher<UniSolutions> fetcher) {
        this.solutions = () -> fetcher.get(ExerciseSource.REMOTE).solutions;
    }
}
