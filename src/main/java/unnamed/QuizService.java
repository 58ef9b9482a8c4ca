package unnamed;

import com.vallenix.android.business.common.model.Quiz;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The quiz calls of a course set (prefix): the quizzes to choose from, the user's default quiz, the
 * switch of the user's quiz; on the app's host ({@link ApiHost}).
 */
public interface QuizService {

    @GET("/android/{prefix}/quizzes")
    Observable<BaseRsp<List<Quiz>>> listQuizzes(@Path("prefix") String prefix);

    /** Gives the user the course's default quiz when the user has none; answers the user's quiz. */
    @POST("/android/users/{userId}/quiz/default")
    Observable<BaseRsp<Quiz>> defaultQuiz(@Path("userId") int userId);

    /** Makes the quiz the user's quiz of the course set. */
    @FormUrlEncoded
    @POST("/android/{prefix}/users/quiz")
    Observable<BaseRsp<Object>> updateQuiz(@Path("prefix") String prefix, @Field("quizId") int quizId);

    /** Reports that the user is switching to the quiz (the switch's record; nothing waits on it). */
    @FormUrlEncoded
    @POST("/android/{prefix}/users/quiz/switch")
    Observable<BaseRsp<Object>> reportSwitch(@Path("prefix") String prefix, @Field("quizId") int quizId);

    static QuizService get() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), QuizService.class);
    }
}
