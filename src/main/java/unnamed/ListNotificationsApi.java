package unnamed;

import android.app.Activity;

import com.vallenix.android.module.feed.model.Notification;
import com.vallenix.android.retrofit.data.BaseRsp;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Asks for the article notifications after the score cursor (-1: the first page), only the unread
 * ones when unread is 1; the list comes to onSuccess.
 */
public class ListNotificationsApi extends FavoriteArticlesCall {
    private Activity activity;

    public ListNotificationsApi(long score, int unread) {
        super(RetrofitFactory.getInstance().create(ApiHost.getBaseUrl(), Service.class).list(score, unread));
    }

    @Override
    public void call(Activity activity) {
        this.activity = activity;
        super.call(activity);
    }

    /** The screen this request was called for. */
    public Activity getActivity() {
        return activity;
    }

    interface Service {
        @GET("/android/article/notification/list")
        Observable<BaseRsp<List<Notification>>> list(@Query("score") long score, @Query("unread") int unread);
    }
}
