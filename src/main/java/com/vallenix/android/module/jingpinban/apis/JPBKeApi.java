package com.vallenix.android.module.jingpinban.apis;

import com.vallenix.android.module.jingpinban.common.ChallengeDetail;
import com.vallenix.android.module.jingpinban.common.PrimeEvaluation;
import com.vallenix.android.module.jingpinban.rank.model.DailyRankList;
import com.vallenix.android.module.jingpinban.reservation.data.ReservationDetail;
import com.vallenix.android.module.jingpinban.rewardedtask.RewardedTasks;
import com.vallenix.android.module.jingpinban.notification.detail.NoticeDetail;
import com.vallenix.android.module.jingpinban.notification.list.DayNotice;
import com.vallenix.android.module.jingpinban.notification.list.Notice;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import unnamed.ApiHost;
import unnamed.RetrofitFactory;

/**
 * The notice calls of a prime lecture's class: the app server's notice service under
 * {@code /apps-server/android/} on the app's host ({@link ApiHost}), as the notice center uses it;
 * requests run on the io threads and answer on the main thread.
 */
public class JPBKeApi {

    private static final JPBKeApi INSTANCE = new JPBKeApi();

    public interface Service {
        /** A page of notices of a place (location kind and id) after the cursor nextId; the answer carries the next cursor. */
        @GET("notices")
        Observable<DayNotice<List<Notice>>> getNotices(@Query("location") int location,
                                                      @Query("location_id") String locationId,
                                                      @Query("next_id") long nextId, @Query("len") int len);

        @GET("notices/{id}/detail")
        Observable<BaseRsp<NoticeDetail>> getNotice(@Path("id") long id);

        @GET("notices/{id}/get_attachment_download_url")
        Observable<BaseRsp<String>> getAttachmentDownloadUrl(@Path("id") long id,
                                                           @Query("resource_id") String resourceId);

        @GET("/primelecture/android/user_evaluations/{userEvaluationId}")
        Observable<BaseRsp<PrimeEvaluation>> getPrimeEvaluation(@Path("userEvaluationId") long userEvaluationId);

        @GET("/primelecture/android/user_lectures/{userLectureId}/daily_ranks")
        Observable<BaseRsp<DailyRankList>> getDailyRanks(@Path("userLectureId") long userLectureId,
                                                         @Query("start") int start, @Query("len") int len);

        @GET("/primelecture/android/user_challenges/{userChallengeId}")
        Observable<BaseRsp<ChallengeDetail>> getChallenge(@Path("userChallengeId") long userChallengeId);

        @GET("/primelecture/android/user_reservations/{userReservationId}")
        Observable<BaseRsp<ReservationDetail>> getReservation(@Path("userReservationId") long userReservationId);

        @POST("/primelecture/android/user_reservations/{userReservationId}/confirm")
        Observable<BaseRsp<ReservationDetail>> confirmReservation(@Path("userReservationId") long userReservationId);

        @GET("/primelecture/android/points_activities/{pointsActivityId}")
        Observable<BaseRsp<RewardedTasks>> getRewardedTasks(@Path("pointsActivityId") long pointsActivityId,
                                                           @Query("bizType") int bizType, @Query("bizId") String bizId);

        @POST("/primelecture/android/points_activities/{pointsActivityId}/receive")
        Observable<BaseRsp<RewardedTasks>> receivePoints(@Path("pointsActivityId") long pointsActivityId,
                                                        @Query("bizType") int bizType, @Query("bizId") String bizId);
    }

    public static JPBKeApi getInstance() {
        return INSTANCE;
    }

    private Service service() {
        return RetrofitFactory.getInstance().create(ApiHost.getBaseUrl() + "/apps-server/android/", Service.class);
    }

    public Observable<DayNotice<List<Notice>>> getNotices(int location, String locationId, long nextId, int len) {
        return service().getNotices(location, locationId, nextId, len)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseRsp<NoticeDetail>> getNotice(long id) {
        return service().getNotice(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Where an attachment of the notice can be downloaded now (a url the server signs for a while). */
    public Observable<BaseRsp<String>> getAttachmentDownloadUrl(long id, String resourceId) {
        return service().getAttachmentDownloadUrl(id, resourceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseRsp<PrimeEvaluation>> getPrimeEvaluation(long userEvaluationId) {
        return service().getPrimeEvaluation(userEvaluationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseRsp<DailyRankList>> getDailyRanks(long userLectureId, int start, int len) {
        return service().getDailyRanks(userLectureId, start, len)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseRsp<ChallengeDetail>> getChallenge(long userChallengeId) {
        return service().getChallenge(userChallengeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseRsp<ReservationDetail>> getReservation(long userReservationId) {
        return service().getReservation(userReservationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseRsp<ReservationDetail>> confirmReservation(long userReservationId) {
        return service().confirmReservation(userReservationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseRsp<RewardedTasks>> getRewardedTasks(long pointsActivityId, int bizType, String bizId) {
        return service().getRewardedTasks(pointsActivityId, bizType, bizId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<BaseRsp<RewardedTasks>> receivePoints(long pointsActivityId, int bizType, String bizId) {
        return service().receivePoints(pointsActivityId, bizType, bizId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
