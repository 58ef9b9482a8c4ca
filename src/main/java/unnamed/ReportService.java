package unnamed;

import com.vallenix.android.business.question.data.UniSolutions;
import com.vallenix.android.gwy.mkjxk.data.SubjectiveManualReport;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The reports of the mock-exam analysis lessons ({@link ReportApiLocator#baseUrl}). */
public interface ReportService {

    /** The teacher's report of an exercise of a lesson's essay paper (jamId 0: by the exercise alone). */
    @GET("{tiCourse}/classic/report")
    Observable<SubjectiveManualReport> getManualReport(@Path("tiCourse") String tiCourse, @Query("jamId") long jamId,
                                                       @Query("exerciseId") long exerciseId);

    /** The solutions of a paper's questions with their materials. */
    @GET("{tiCourse}/solution/papers/{paperId}")
    Observable<UniSolutions> getSolutions(@Path("tiCourse") String tiCourse, @Path("paperId") long paperId);
}
