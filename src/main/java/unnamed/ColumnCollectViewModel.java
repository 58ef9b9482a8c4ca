package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.moment.data.Post;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The user's collected posts, newest first, paged by offset from the community server. */
public class ColumnCollectViewModel extends PagingViewModel<Post, Integer> {
    public static final String URL = "/android/moment/collect/posts";

    @Override
    protected Integer getInitialKey() {
        return 0;
    }

    @Override
    protected void loadData(Integer offset, int pageSize, PageCallback<Post> callback) {
        Observable.fromCallable(() -> {
            ApiParams params = new ApiParams();
            params.addParam("offset", offset);
            params.addParam("num", pageSize);
            List<Post> page = ApiClient.get(ApiUrls.build(URL), params, new TypeToken<List<Post>>() { }.getType(), true);
            return page;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onLoaded, callback::onFailed);
    }
}
