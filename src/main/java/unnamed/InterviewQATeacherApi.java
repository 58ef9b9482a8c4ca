package unnamed;

import com.vallenix.android.module.interview_qa.teacher.homeworkToCorrect.InterviewQAHomeworkToCorrect;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The interview Q&A teacher's homework waiting for his correction, a page at a time (relative to {@link InterviewQATeacherUrls#baseUrl()}). */
public interface InterviewQATeacherApi {

    @GET("simulate_interviews/my_corrections")
    Observable<BaseRsp<List<InterviewQAHomeworkToCorrect>>> listHomeworkToCorrect(@Query("start") int start,
                                                                               @Query("len") int len);
}
