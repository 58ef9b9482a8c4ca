package unnamed;

import com.vallenix.android.training_camp.home.CampEggContent;
import com.vallenix.android.training_camp.home.CampRankInfo;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** A camp's rank and its eggs (the rewards between levels), on the camp host (CampApi.getHost()). */
public interface CampRankApi {

    /** The user's rank in the camp's class; type 0 ranks by forecast score, 3 by correct rate. */
    @GET("android/{coursePrefix}/extreme/{productId}/forecastRank")
    Observable<CampRankInfo> getRank(@Path("coursePrefix") String coursePrefix, @Path("productId") int productId,
                                     @Query("classId") int classId, @Query("type") int type);

    @GET("android/{coursePrefix}/extreme/{productId}/{exerciseId}/getEgg")
    Observable<CampEggContent> getEggContent(@Path("coursePrefix") String coursePrefix, @Path("productId") int productId,
                                             @Path("exerciseId") long exerciseId);

    /** Marks the egg after the exercise as opened. */
    @PUT("android/{coursePrefix}/extreme/{productId}/{exerciseId}/updateEgg")
    Call<Void> claimEgg(@Path("coursePrefix") String coursePrefix, @Path("productId") int productId,
                        @Path("exerciseId") long exerciseId);
}
