package unnamed;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** The essay mock exam's calls of the exam screen: entering, handing in the answers, redoing. */
public interface JamApis {

    static JamApis get() {
        String host = ApiHost.getBaseUrl();
        return RetrofitFactory.getInstance().create(host.endsWith("/") ? host : host + "/", JamApis.class);
    }

    /** Hands in the jam's exercise with its answers (a JSON list of the user's answers). */
    @POST("android/shenlun/jams/{jamId}/exercise/submit")
    Observable<Response<Void>> submitJamExercise(@Path("jamId") long jamId, @Body RequestBody answers);

    @FormUrlEncoded
    @POST("android/shenlun/exercises/{exerciseId}/reset")
    Observable<Response<Void>> resetExercise(@Path("exerciseId") long exerciseId, @Field("status") int status);

    @FormUrlEncoded
    @POST("android/shenlun/jams/{jamId}/entry")
    Observable<Response<Void>> enterJam(@Path("jamId") long jamId, @FieldMap Map<String, String> fields);
}
