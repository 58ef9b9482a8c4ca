package unnamed;

import com.vallenix.android.module.jingpinban.teacher.TeacherList;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The teachers of a premium class, on the app's host ({@link ApiHost}) under
 * {@code /primelecture/android/}; requests run on the io threads and answer on the main thread.
 */
public class TeacherApi {

    private static final TeacherApi INSTANCE = new TeacherApi();

    public interface Service {
        @GET("/primelecture/android/teachers")
        Observable<BaseRsp<TeacherList>> getTeacherList(@Query("primeLectureId") int primeLectureId);
    }

    public static TeacherApi getInstance() {
        return INSTANCE;
    }

    public Observable<BaseRsp<TeacherList>> getTeacherList(int primeLectureId) {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), Service.class)
                .getTeacherList(primeLectureId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
