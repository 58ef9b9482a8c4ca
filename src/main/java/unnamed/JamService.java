package unnamed;

import com.vallenix.android.essay.feature.jam.data.JamsData;
import com.vallenix.android.retrofit.data.TiRsp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** The mock exams (jams) a course offers now: recommended ones and the rest, with the user's enrolment. */
public interface JamService {

    @GET("android/{course}/jams")
    Observable<TiRsp<JamsData>> getJams(@Path("course") String course);
}
