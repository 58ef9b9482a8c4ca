package unnamed;

import com.vallenix.android.business.question.data.Solution;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** A course's solution calls (relative to {@link SolutionApis#baseUrl}). */
public interface SolutionApi {

    /** The solutions of the questions sharing a material. */
    @GET("solution/materials/{materialId}")
    Observable<List<Solution>> getMaterialSolutions(@Path("materialId") long materialId);

    /** The solutions of a paper's questions, in the paper's order. */
    @GET("papers/{paperId}/solutions")
    Observable<List<Solution>> getPaperSolutions(@Path("paperId") long paperId);
}
