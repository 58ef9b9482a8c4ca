package unnamed;

import android.app.Activity;

import com.vallenix.android.business.common.model.CourseSet;
import com.vallenix.android.network.exception.ApiException;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The course sets (exam categories) the user can choose among, asked with the current course set's
 * prefix. Sent on the io threads; {@link #onSuccess} or {@link #onError}, then {@link #onFinish},
 * come on the main thread while the activity is not finishing.
 */
public abstract class CourseSetRequest {

    interface Service {
        @GET("/android/{prefix}/course_sets")
        Observable<BaseRsp<List<CourseSet>>> list(@Path("prefix") String prefix);
    }

    private final String prefix;

    public CourseSetRequest(String prefix) {
        this.prefix = prefix;
    }

    protected void onSuccess(List<CourseSet> courseSets) {
    }

    public void onError(ApiException e) {
    }

    public void onFinish() {
    }

    public void execute(Activity activity) {
        RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), Service.class).list(prefix)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rsp -> {
                    if (activity != null && activity.isFinishing()) {
                        return;
                    }
                    if (rsp.isSuccess()) {
                        onSuccess(rsp.getData());
                    } else {
                        onError(new ApiException(rsp.getMsg()));
                    }
                    onFinish();
                }, t -> {
                    if (activity != null && activity.isFinishing()) {
                        return;
                    }
                    onError(new ApiException(t));
                    onFinish();
                });
    }
}
