package unnamed;

import com.vallenix.android.training_camp.home.CampHint;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The hint texts a camp's home shows (here: the one for joining a new class). */
public interface CampHintApi {

    @GET("android/{coursePrefix}/extreme/wenan")
    Observable<CampHint> getJoinCampHint(@Path("coursePrefix") String coursePrefix,
                                         @Query("productId") int productId,
                                         @Query("exerciseId") long exerciseId,
                                         @Query("type") int type,
                                         @Query("productType") int productType);
}
