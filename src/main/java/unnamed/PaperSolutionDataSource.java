package unnamed;

import com.vallenix.android.business.question.data.Solution;

import java.util.List;

import io.reactivex.Observable;

/** The solutions of a paper's questions, loaded together by the loader given (on a worker thread) once it is set. */
public class PaperSolutionDataSource extends SolutionDataSourceImpl {

    /** Loads the solutions of the questions. */
    public interface SolutionLoader {
        List<Solution> load(List<Long> questionIds) throws Exception;
    }

    private SolutionLoader loader;

    @Override
    public void setQuestionIds(List<Long> ids) {
        keepQuestionIds(ids);
        if (loader != null) {
            load();
        }
    }

    public void setSolutionLoader(SolutionLoader loader) {
        this.loader = loader;
        load();
    }

    @Override
    protected Observable<List<Solution>> loadSolutions(List<Long> ids) {
        return Observable.fromCallable(() -> loader.load(ids));
    }
}
