package unnamed;

import com.vallenix.android.module.vip.punchclock.common.PunchApis;
import com.vallenix.android.module.vip.punchclock.data.PunchAwardRecord;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.List;

/** The awards given to the member in a punch-clock activity's rankings, a page at a time from offset 0. */
public class AwardRecordsViewModel extends PagingViewModel<PunchAwardRecord, Integer> {
    /** The records of every kind of award. */
    private static final int TYPE_ALL = 0;

    private final int activityId;

    public AwardRecordsViewModel(int activityId) {
        this.activityId = activityId;
    }

    @Override
    protected Integer getInitialKey() {
        return 0;
    }

    @Override
    protected void loadData(Integer start, int pageSize, PageCallback<PunchAwardRecord> callback) {
        PunchApis.createApi().punchAwardRecords(activityId, TYPE_ALL, start, pageSize)
                .subscribe(new ApiObserverNew<BaseRsp<List<PunchAwardRecord>>>() {
                    @Override
                    public void onSuccess(BaseRsp<List<PunchAwardRecord>> rsp) {
                        callback.onLoaded(rsp.getData());
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        super.onFailed(throwable);
                        callback.onFailed(throwable);
                    }
                });
    }
}
