package unnamed;

import com.vallenix.android.question.common.data.shenlun.report.ShenlunExerciseReport;
import com.vallenix.android.shenlun.trainingcamp.data.CampSolution;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** A training camp's essay exercise: its solutions and its report (base: the course's {@link TiCourseApiUrl}). */
public interface SolutionService {

    @GET("extreme/{productId}/{exerciseId}/extremeShenlunSolution")
    Observable<List<CampSolution>> getSolutions(@Path("productId") long productId, @Path("exerciseId") long exerciseId);

    @GET("exercises/{exerciseId}/report/v2")
    Observable<ShenlunExerciseReport> getReport(@Path("exerciseId") long exerciseId, @Query("type") int type,
                                                @Query("productId") long productId);
}
