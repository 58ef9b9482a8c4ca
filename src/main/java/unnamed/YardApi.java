package unnamed;

import com.vallenix.android.module.jingpinban.yard.answercard.AnswerCard;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The study yard's books of a course set on the app's host ({@link ApiHost}): a book's answer card.
 * Requests run on the io threads and answer on the main thread.
 */
public class YardApi {

    public interface Service {
        @GET("/{courseSet}/android/yards/{yardId}/books/{bookId}/answer_card")
        Observable<BaseRsp<AnswerCard>> answerCard(@Path("courseSet") String courseSet, @Path("yardId") int yardId,
                                                   @Path("bookId") int bookId);
    }

    private final String courseSet;

    private YardApi(String courseSet) {
        this.courseSet = courseSet;
    }

    public static YardApi forCourseSet(String courseSet) {
        return new YardApi(courseSet);
    }

    public Observable<BaseRsp<AnswerCard>> answerCard(int yardId, int bookId) {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), Service.class)
                .answerCard(courseSet, yardId, bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
