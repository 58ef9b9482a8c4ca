package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.vallenix.android.module.msfd.MsfdApis;
import com.vallenix.android.module.msfd.enroll.data.InterviewTag;
import com.vallenix.android.module.msfd.enroll.data.UserDailyInterviewGroup;
import com.vallenix.android.module.msfd.enroll.data.WeeklyInterviewHome;
import com.vallenix.android.retrofit.data.BaseRsp;

/**
 * The data of the daily interview enroll screen (module.msfd.enroll.MsfdEnrollActivity). Loading the
 * home with tag -1 only finds the chosen tag (tag data); a home loaded for a real tag goes to the home
 * data. A failed load posts null. An enrollment posts its result with the server's answer (null when
 * the request failed).
 */
public class MsfdEnrollViewModel extends ViewModel {

    /** What one enroll request asked and what the server answered (rsp null: it failed). */
    public static class EnrollResult {
        private final long dailyInterviewId;
        private final int type;
        private final BaseRsp<Boolean> rsp;

        public EnrollResult(long dailyInterviewId, int type, BaseRsp<Boolean> rsp) {
            this.dailyInterviewId = dailyInterviewId;
            this.type = type;
            this.rsp = rsp;
        }

        public long getDailyInterviewId() {
            return dailyInterviewId;
        }

        public int getType() {
            return type;
        }

        public BaseRsp<Boolean> getRsp() {
            return rsp;
        }
    }

    private final MutableLiveData<InterviewTag> tagData = new MutableLiveData<>();
    private final MutableLiveData<WeeklyInterviewHome> homeData = new MutableLiveData<>();
    private final MutableLiveData<UserDailyInterviewGroup> dailyGroupData = new MutableLiveData<>();
    private final MutableLiveData<EnrollResult> enrollResultData = new MutableLiveData<>();

    public MutableLiveData<InterviewTag> getTagData() {
        return tagData;
    }

    public MutableLiveData<WeeklyInterviewHome> getHomeData() {
        return homeData;
    }

    public MutableLiveData<UserDailyInterviewGroup> getDailyGroupData() {
        return dailyGroupData;
    }

    public MutableLiveData<EnrollResult> getEnrollResultData() {
        return enrollResultData;
    }

    /** tagId -1: find the chosen tag (the one of chosenTagId, else the first); else load that tag's home. */
    public void loadWeeklyHome(String keCourse, int tagId) {
        MsfdApis.getInstance().weeklyChoose(keCourse, tagId)
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.main())
                .subscribe(new ResponseObserver<BaseRsp<WeeklyInterviewHome>>() {
                    @Override
                    public void onNext(BaseRsp<WeeklyInterviewHome> rsp) {
                        WeeklyInterviewHome home = rsp == null ? null : rsp.getData();
                        if (tagId == -1) {
                            tagData.setValue(chosenTag(home));
                        } else {
                            homeData.setValue(home);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (tagId == -1) {
                            tagData.setValue(null);
                        } else {
                            homeData.setValue(null);
                        }
                    }
                });
    }

    static InterviewTag chosenTag(WeeklyInterviewHome home) {
        if (home == null || CollectionUtils.isEmpty(home.getInterviewTags())) {
            return null;
        }
        for (InterviewTag tag : home.getInterviewTags()) {
            if (tag.getTagId() == home.getChosenTagId()) {
                return tag;
            }
        }
        return home.getInterviewTags().get(0);
    }

    public void loadDailyInterviewGroup(String keCourse, int weeklyInterviewId, long startTime) {
        MsfdApis.getInstance().dailyInterviewGroup(keCourse, weeklyInterviewId, startTime)
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.main())
                .subscribe(new ResponseObserver<BaseRsp<UserDailyInterviewGroup>>() {
                    @Override
                    public void onNext(BaseRsp<UserDailyInterviewGroup> rsp) {
                        dailyGroupData.setValue(rsp == null ? null : rsp.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        dailyGroupData.setValue(null);
                    }
                });
    }

    /** type 1: a free/normal enrollment, 3: one paid with a remark. */
    public void enroll(String keCourse, long dailyInterviewId, int type) {
        MsfdApis.getInstance().enrollInterview(keCourse, dailyInterviewId, type)
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.main())
                .subscribe(new ResponseObserver<BaseRsp<Boolean>>() {
                    @Override
                    public void onNext(BaseRsp<Boolean> rsp) {
                        enrollResultData.setValue(new EnrollResult(dailyInterviewId, type, rsp));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        enrollResultData.setValue(new EnrollResult(dailyInterviewId, type, null));
                    }
                });
    }
}
