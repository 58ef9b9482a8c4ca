package com.vallenix.android.essay.prime_manual;

import com.vallenix.android.essay.prime_manual.buy.UserManual;
import com.vallenix.android.essay.prime_manual.home.PrimeHomeActivity;
import com.vallenix.android.essay.prime_manual.home.PrimeManualDetail;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

/** The lecture server's prime manual review calls: the user's manuals, one manual's detail, its exercise. */
public interface KeApi {

    static KeApi getInstance() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseHost(), KeApi.class);
    }

    /** The manuals the user holds, each with whether it is still in its service life. */
    @GET("/primemanualreview/android/user_prime_manual_reviews/list")
    Observable<BaseRsp<List<UserManual>>> getUserPrimeManual();

    @GET("/primemanualreview/android/user_prime_manual_reviews/{lectureId}/detail")
    Observable<BaseRsp<PrimeManualDetail>> getPrimeManualDetail(@Path("lectureId") long lectureId);

    @POST("/primemanualreview/android/user_prime_manual_reviews/{lectureId}/chose_question")
    Observable<BaseRsp<Boolean>> selectManualQuestion(@Path("lectureId") long lectureId,
                                                      @Query("question_id") long questionId,
                                                      @Query("type") int type);

    @POST("/primemanualreview/android/user_prime_manual_reviews/{lectureId}/create_tiku_sheet_and_exercise")
    Observable<BaseRsp<PrimeHomeActivity.ManualExercise>> createManualExercise(@Path("lectureId") long lectureId);
}
