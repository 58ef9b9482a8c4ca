package unnamed;

import com.vallenix.android.uni.feature.weeklyreport.data.WeeklyReportItem;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/** The signed-in user's weekly reports of a course, newest first, page by page (pages count from 0). */
public class WeeklyReportListProvider extends PagingViewModel<WeeklyReportItem, Integer> {

    interface Api {
        @GET("android/{tiCourse}/weekly_reports")
        Observable<List<WeeklyReportItem>> listReports(@Path("tiCourse") String tiCourse,
                                                       @Query("toPage") int toPage, @Query("pageSize") int pageSize);
    }

    private final String tiCourse;

    public WeeklyReportListProvider(String tiCourse) {
        this.tiCourse = tiCourse;
    }

    @Override
    protected Integer getInitialCount() {
        return 0;
    }

    @Override
    protected Integer nextPage(Integer key, List<WeeklyReportItem> page) {
        return key == null ? 0 : key + 1;
    }

    @Override
    protected void loadPage(Integer key, int pageSize, PageCallback<WeeklyReportItem> callback) {
        RetrofitFactory.getInstance().create(ApiHost.getBaseUrl() + "/", Api.class)
                .listReports(tiCourse, key == null ? 0 : key, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onLoaded, callback::onFailed);
    }
}
