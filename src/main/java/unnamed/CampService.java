package unnamed;

import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.training_camp.task.TaskCombineData;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** A camp's tasks (the achievements the user climbs through) on the camp host. */
public interface CampService {

    /** The camp's tasks with the user's progress in the class. */
    @GET("android/{coursePrefix}/extreme/{productId}/extremeTask")
    Observable<TaskCombineData> getTasks(@Path("coursePrefix") String coursePrefix, @Path("productId") int productId,
                                         @Query("classId") int classId);

    /** Claims the achievement whose tasks are all done; the user moves on to the next. */
    @POST("android/{coursePrefix}/extreme/{productId}/extremeTask/achieve")
    Observable<BaseRsp<Boolean>> completeAchievement(@Path("coursePrefix") String coursePrefix, @Path("productId") int productId,
                                                     @Query("achieveId") int achieveId);
}
