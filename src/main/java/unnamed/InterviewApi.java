package unnamed;

import com.vallenix.android.module.interview_jams.data.InterviewQuestion;
import com.vallenix.android.module.interview_jams.data.UserInterviewJam;
import com.vallenix.android.module.interview_jams.interview.data.InterviewRoomInfo;
import com.vallenix.android.module.interview_jams.prepare.data.InterviewEpisodeInfo;
import com.vallenix.android.module.interview_jams.prepare.data.QuestionsData;
import com.vallenix.android.module.interview_jams.rank.RankItem;
import com.vallenix.android.module.interview_jams.report.data.InterviewReport;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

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

    /** The episode of the user's interview and whether they may enter it now. */
    @GET("user_jams/{userJamId}/episode")
    Observable<BaseRsp<InterviewEpisodeInfo>> getEpisodeInfo(@Path("userJamId") long userJamId);

    /** The interview's questions as the prepare screen shows them. */
    @GET("user_jams/{userJamId}/prepare_questions")
    Observable<BaseRsp<QuestionsData>> getQuestions(@Path("userJamId") long userJamId);

    /** The user's report. */
    @GET("user_jams/{userJamId}/report")
    Observable<BaseRsp<InterviewReport>> getReport(@Path("userJamId") long userJamId);

    /** The interview's rank. */
    @GET("{jamId}/rank")
    Observable<BaseRsp<List<RankItem>>> getRank(@Path("jamId") long jamId);

    /** The user's own mock interviews. */
    @GET("user_jams")
    Observable<BaseRsp<List<UserInterviewJam>>> getMyJams();
}
