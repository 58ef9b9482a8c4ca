package unnamed;

import com.vallenix.android.ke.api.KeApis;
import com.vallenix.android.ke.data.LectureCourse;
import com.vallenix.android.module.jingpinban.xuanke.XuankeApi;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;

/**
 * Retrofit services of a few features, made through {@link RetrofitFactory} on the app's host
 * ({@link ApiHost}): the course selection service of prime lectures (by client type; 0 the default
 * client), a question bank service of a course, and the lecture courses of the user.
 */
public class ApiFactory {

    private static final ApiFactory INSTANCE = new ApiFactory();

    public static ApiFactory getInstance() {
        return INSTANCE;
    }

    /** The course selection service on the client of this type. */
    public static XuankeApi api(int type) {
        return RetrofitFactory.getInstance(type).create(ApiHost.getBaseUrl(), XuankeApi.class);
    }

    /** The course selection service on the default client. */
    public static XuankeApi defaultApi() {
        return api(0);
    }

    /**
     * A service of a question bank course: its paths carry the course prefix themselves, so it is
     * made on the app's host; a course with no prefix can't be asked.
     */
    public static <T> T create(String course, Class<T> service) {
        if (course == null || course.isEmpty()) {
            throw new IllegalArgumentException("no course for " + service.getSimpleName());
        }
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), service);
    }

    /** The lecture courses of the user (the tabs of the lecture screens). */
    public Observable<BaseRsp<List<LectureCourse>>> getApi() {
        return KeApis.create().myCourses();
    }
}
