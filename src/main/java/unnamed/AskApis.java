package unnamed;

import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskCreateModel;
import com.vallenix.android.module.offlinejingpinban.ask.data.OfflineAskDetail;
import com.vallenix.android.module.offlinejingpinban.ask.data.UploadSign;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The services of asking an offline lecture's teachers: the asks themselves ({@link OfflineAskApi}),
 * opening a new ask with the places its pictures go to, and putting a picture there.
 * The calls of {@link CreateService} and {@link UploadService} answer on the thread they run on.
 */
public final class AskApis {

    public interface CreateService {
        /** Opens a new ask in the lecture (about a question of the question bank, when one is named). */
        @POST("/primelecture/android/offline/asks/create")
        Observable<BaseRsp<OfflineAskDetail>> createAsk(@Body OfflineAskCreateModel model);

        /** Where the ask's count pictures are to be put, one upload address a picture. */
        @GET("/primelecture/android/offline/asks/upload_signs")
        Observable<BaseRsp<List<UploadSign>>> getUploadSigns(@Query("userAskQuestionId") long askId, @Query("count") int count);
    }

    public interface UploadService {
        @PUT
        Observable<ResponseBody> upload(@Url String url, @Body RequestBody body);
    }

    private AskApis() {
    }

    public static OfflineAskApi askApi() {
        return OfflineAskApi.getInstance();
    }

    /** The create service; {@code version} 0 is the current one (the only one the host serves). */
    public static CreateService createApi(int version) {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), CreateService.class);
    }

    public static UploadService uploadApi() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), UploadService.class);
    }
}
