package unnamed;

import com.vallenix.android.module.vip.punchclock.common.PunchApis;
import com.vallenix.android.module.vip.punchclock.data.PunchTask;
import com.vallenix.android.retrofit.data.BaseRsp;
import com.vallenix.android.retrofit.observer.ApiObserverNew;

import java.util.List;

/** The tasks of a punch-clock activity's earlier periods, a page at a time from offset 0. */
public class PunchTaskLoader extends PagedLoader<PunchTask, Integer> {
    private final int activityId;

    public PunchTaskLoader(int activityId) {
        this.activityId = activityId;
    }

    @Override
    protected Integer getInitialKey() {
        return 0;
    }

    @Override
    protected void loadData(Integer start, int pageSize, PageCallback<PunchTask> callback) {
        PunchApis.createApi().punchTaskBeforePeriod(activityId, start, pageSize)
                .subscribe(new ApiObserverNew<BaseRsp<List<PunchTask>>>() {
                    @Override
                    public void onSuccess(BaseRsp<List<PunchTask>> rsp) {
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
