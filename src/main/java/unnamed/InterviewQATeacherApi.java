package unnamed;

import com.vallenix.android.module.interview_qa.teacher.homeworkToCorrect.InterviewQAHomeworkToCorrect;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The interview Q&A teacher's homework waiting for his correction, a page at a time, as the older list reads it (relative to {@link InterviewQATeacherUrls#baseUrl()}); the newer screens use InterviewQATeacherApis. */
public interface InterviewQATeacherApi {

    @GET("simulate_interviews/my_corrections")
    Observable<BaseRsp<List<InterviewQAHomeworkToCorrect>>> listHomeworkToCorrect(@Query("start") int start,
                                                                               @Query("len") int len);
}
