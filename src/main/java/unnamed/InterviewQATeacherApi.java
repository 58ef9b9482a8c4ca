package unnamed;

import com.vallenix.android.module.interview_qa.teacher.exerciseToCorrect.InterviewQAExerciseToCorrect;
import com.vallenix.android.module.interview_qa.teacher.homeworkToCorrect.InterviewQAHomeworkToCorrect;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The interview Q&A teacher's exercises waiting for his correction or remark and those done, a page at a time (relative to {@link InterviewQATeacherUrls#baseUrl()}). */
public interface InterviewQATeacherApi {

    @GET("simulate_interviews/my_corrections")
    Observable<BaseRsp<List<InterviewQAHomeworkToCorrect>>> listHomeworkToCorrect(@Query("start") int start,
                                                                               @Query("len") int len);

    @GET("simulate_interviews/my_corrections")
    Observable<BaseRsp<List<InterviewQAExerciseToCorrect>>> listExercisesToCorrect(@Query("start") int start, @Query("len") int len);

    @GET("simulate_interviews/my_finished_corrections")
    Observable<BaseRsp<List<InterviewQAExerciseToCorrect>>> listFinishedCorrections(@Query("start") int start, @Query("len") int len);

    @GET("simulate_interviews/my_remark_corrections")
    Observable<BaseRsp<List<InterviewQAExerciseToCorrect>>> listRemarkCorrections(@Query("start") int start, @Query("len") int len);

    @GET("simulate_interviews/my_finished_remark_corrections")
    Observable<BaseRsp<List<InterviewQAExerciseToCorrect>>> listFinishedRemarkCorrections(@Query("start") int start, @Query("len") int len);
}
