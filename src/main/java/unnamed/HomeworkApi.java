package unnamed;

import com.vallenix.android.module.jingpinban.homework.HomeworkQuestionInfo;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The premium class's homework: a user's homework exercise with its questions. */
public interface HomeworkApi {

    @GET("/primelecture/android/homework/question_info")
    Single<BaseRsp<HomeworkQuestionInfo>> getQuestionInfo(@Query("userExerciseId") long userExerciseId);
}
