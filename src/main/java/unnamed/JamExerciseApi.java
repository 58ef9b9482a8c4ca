package unnamed;

import com.vallenix.android.gwy.mkjxk.data.JamAnalysisLessonDetail;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The state of a mock-exam resit's exercise (status, time left), on the jam-analysis host. */
public interface JamExerciseApi {

    @GET("jam_analysis/{id}/exercise_info")
    Observable<BaseRsp<JamAnalysisLessonDetail.JamExercise>> getJamExercise(@Path("id") long mkjxId,
                                                                          @Query("exercise_id") long exerciseId);
}
