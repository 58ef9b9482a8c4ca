package unnamed;

import com.vallenix.android.module.interview_jams.data.InterviewQuestion;
import com.vallenix.android.module.interview_jams.data.UserInterviewJam;
import com.vallenix.android.module.interview_jams.interview.data.InterviewRoomInfo;
import com.vallenix.android.retrofit.data.BaseRsp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/** The mock interview's room and question (relative to {@link InterviewApiFactory#BASE_PATH}). */
public interface InterviewApi {

    /** The room of an interview's live episode. */
    @GET("episodes/{episodeId}/room")
    Observable<BaseRsp<InterviewRoomInfo>> getInterviewJam(@Path("episodeId") long episodeId);

    /** The interview's questions. */
    @GET("{jamId}/questions")
    Observable<BaseRsp<InterviewQuestion>> getInterviewQuestion(@Path("jamId") long jamId);

    /** The user's own mock interview. */
    @GET("user_jams/{userJamId}")
    Observable<BaseRsp<UserInterviewJam>> getUserJam(@Path("userJamId") long userJamId);
}
