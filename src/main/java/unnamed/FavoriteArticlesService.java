package unnamed;

import com.vallenix.android.module.feed.model.Article;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The news favourites: a page of them after a score, and removing some at once. */
public interface FavoriteArticlesService {

    static FavoriteArticlesService get() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), FavoriteArticlesService.class);
    }

    @GET("/android/article/favorite/list")
    Observable<BaseRsp<List<Article>>> list(@Query("score") long score, @Query("num") int num);

    @FormUrlEncoded
    @POST("/android/article/favorite/delete")
    Observable<BaseRsp<Boolean>> delete(@Field("ids") String ids);
}
