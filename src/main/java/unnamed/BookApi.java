package unnamed;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.smartpen.data.Book;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The smart-pen books of the signed-in user. */
public interface BookApi {

    static BookApi getInstance() {
        return RetrofitFactory.getInstance().create(CourseConfig.getSmartPenBaseUrl() + "/tiku-smart-pen-app/", BookApi.class);
    }

    /** The user's books of a type (every type for 0) changed since {@code updateTime}, at most {@code limit}. */
    @GET("user/book/list-by-time")
    Observable<BaseRsp<List<Book>>> listBooks(@Query("type") int type, @Query("updateTime") long updateTime,
                                             @Query("limit") int limit);
}
