package unnamed;

import com.vallenix.android.business.question.data.UniSolutions;
import com.vallenix.android.essay.feature.jam.data.JamsData;
import com.vallenix.android.gwy.mkds.data.Jam;
import com.vallenix.android.retrofit.data.TiRsp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The mock exams (jams) a course offers now: recommended ones and the rest, with the user's enrolment;
 * one jam in a version of its data, and the solutions of an essay jam's questions.
 */
public interface JamService {

    @GET("android/{course}/jams")
    Observable<TiRsp<JamsData>> getJams(@Path("course") String course);

    @GET("android/{course}/jams/cdn/{jamId}/v3/{jamVersion}")
    Observable<TiRsp<Jam>> getJam(@Path("course") String course, @Path("jamId") long jamId,
                                  @Path("jamVersion") long jamVersion);

    @GET("android/shenlun/jams/cdn/questionSolutions/{jamId}/{dataVersion}")
    Observable<UniSolutions> getSolutions(@Path("jamId") long jamId, @Path("dataVersion") long dataVersion);
}
