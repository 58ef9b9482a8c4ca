package unnamed;

import com.vallenix.android.module.interview_qa.student.homework.InterviewQAHomework;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The interview Q&A student's homework, a page at a time (relative to {@link InterviewQAStudentUrls#baseUrl(String)}). */
public interface InterviewQAStudentApi {

    @GET("simulate_interviews/my_exercises")
    Observable<BaseRsp<List<InterviewQAHomework>>> listHomework(@Query("start") int start, @Query("len") int len);
}
