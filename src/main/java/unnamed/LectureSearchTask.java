package unnamed;

import com.vallenix.android.business.ke.data.Lecture;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * A page (start, len) of the user's own lectures that a keyword finds, at the my-lectures search
 * url the older lecture module names ({@code /android/gwy/my/search?q=&start=&len=}).
 */
public class LectureSearchTask extends PagedSearchTask<Lecture> {
    private final String keyword;
    private final int start;
    private final int len;

    public LectureSearchTask(String keyword, int start, int len) {
        this.keyword = keyword;
        this.start = start;
        this.len = len;
    }

    @Override
    Observable<BaseRsp<List<Lecture>>> request() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), Service.class).search(keyword, start, len);
    }

    interface Service {
        @GET("/android/gwy/my/search")
        Observable<BaseRsp<List<Lecture>>> search(@Query("q") String keyword, @Query("start") int start, @Query("len") int len);
    }
}
