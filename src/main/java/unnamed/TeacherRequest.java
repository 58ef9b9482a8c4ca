package unnamed;

import com.vallenix.android.business.ke.data.Teacher;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The teachers of the given ids, in one request. */
public class TeacherRequest {

    interface Service {
        @GET("/android/teachers")
        Observable<List<Teacher>> getTeachers(@Query("ids") String ids);
    }

    public Observable<List<Teacher>> getTeachers(List<Integer> teacherIds) {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), Service.class)
                .getTeachers(StringUtils.join(teacherIds, ","));
    }
}
